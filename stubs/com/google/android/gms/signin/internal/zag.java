package com.google.android.gms.signin.internal;

import java.util.List;

/** Stand-in for Play services' sign-in token with its scopes. */
public final class zag {
    public final String token;
    public final List<String> grantedScopes;

    public zag(String token, List<String> grantedScopes) {
        this.token = token;
        this.grantedScopes = grantedScopes;
    }
}
