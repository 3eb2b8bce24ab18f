package org.chromium.support_lib_boundary;

/** Stand-in for the WebView support library's Statics boundary (only its type is used). */
public interface StaticsBoundaryInterface {
}
