/*
 * Equality is identity here, but Play services' Scope compares scope URIs.
 */
package com.google.android.gms.common.api;

import android.os.Parcelable;

import lorrirex.TypedParcelCreator;

/** Stand-in for Play services' OAuth Scope. */
public final class Scope {
    public static final Parcelable.Creator CREATOR = new TypedParcelCreator(24);
    public final int versionCode;
    public final String scopeUri;

    public Scope(int versionCode, String scopeUri) {
        this.versionCode = versionCode;
        this.scopeUri = scopeUri;
    }
}
