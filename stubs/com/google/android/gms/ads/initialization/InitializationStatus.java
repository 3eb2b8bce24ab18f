package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

/** Stand-in for the ads SDK's InitializationStatus: the app it was made for, with no adapters. */
public final class InitializationStatus {
    public final String appId;
    public final Map<String, Object> adapterStatus = Collections.emptyMap();

    public InitializationStatus(String appId) {
        this.appId = appId;
    }
}
