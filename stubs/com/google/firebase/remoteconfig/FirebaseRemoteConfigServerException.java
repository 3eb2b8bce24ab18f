package com.google.firebase.remoteconfig;

/** Stand-in for remote config's server error: the HTTP status, an error code and the message. */
public final class FirebaseRemoteConfigServerException extends Exception {
    public final int httpStatusCode;
    public final int code;

    public FirebaseRemoteConfigServerException(int httpStatusCode, int code, String message) {
        super(message);
        this.httpStatusCode = httpStatusCode;
        this.code = code;
    }
}
