/*
 * No-op completion callback that AdInitTask passes to MobileAds.initialize; the follow-up work
 * runs without waiting for it.
 */
package org.calrera.utils;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
