package com.google.android.gms.internal.consent_sdk;

/** A route found on the server: a its id, b its short name, c its agency id. */
public final class w_2 {
    public String a;
    public String b;
    public String c;
}
