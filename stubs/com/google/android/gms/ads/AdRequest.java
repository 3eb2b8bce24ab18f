package com.google.android.gms.ads;

/** Stand-in for the ads SDK's AdRequest. */
public final class AdRequest {
    public final long createdAt;

    private AdRequest(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * This Builder only stamps the creation time, while the ads SDK's Builder can also set
     * keywords and a content URL before building.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest(System.currentTimeMillis());
        }
    }
}
