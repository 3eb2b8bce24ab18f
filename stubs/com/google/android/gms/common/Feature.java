package com.google.android.gms.common;

/** Stand-in for Play services' Feature: an API feature and its version. */
public final class Feature {
    public final String name;
    public final int oldVersion;
    public final long version;
    public final boolean supported;

    public Feature(String name, int oldVersion, long version, boolean supported) {
        this.name = name;
        this.oldVersion = oldVersion;
        this.version = version;
        this.supported = supported;
    }
}
