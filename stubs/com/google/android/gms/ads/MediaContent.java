package com.google.android.gms.ads;

/** Stand-in for the ads SDK's media content of a native ad (only its type is used). */
public interface MediaContent {
}
