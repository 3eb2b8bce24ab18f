package consent;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.consent_sdk.d7_2;
import com.google.android.gms.internal.consent_sdk.d_2;
import com.google.android.gms.internal.consent_sdk.g0_2;
import com.google.android.gms.internal.consent_sdk.p;
import com.google.android.gms.internal.consent_sdk.q_2;
import com.google.android.gms.internal.consent_sdk.z2_2;
import com.google.android.gms.internal.consent_sdk.z5_2;

import org.calrera.utils.EmptyInitListener;

/**
 * The consent state of a screen: whether ads may be requested, starting the ads SDK once they
 * may, and the privacy options form.
 */
public final class ConsentManager {
    public final Activity activity;
    public final Object consentInformation;
    public boolean adsStarted;

    public ConsentManager(Activity activity) {
        this.activity = activity;
        this.consentInformation = ((d7_2) d_2.r(activity).h).zzb();
    }

    public boolean isAllowed() {
        return ((z2_2) consentInformation).a();
    }

    /** Starts the ads SDK the first time consent allows ads. */
    public void enable() {
        if (!adsStarted) {
            adsStarted = true;
            MobileAds.initialize(activity, new EmptyInitListener());
        }
    }

    /** Loads the privacy options form and shows it; the listener hears when it closes or fails. */
    public void showPrivacyOptionsForm(Activity activity, ConsentListener listener) {
        q_2 formLoader = (q_2) ((d7_2) d_2.r(activity).e).zzb();
        g0_2.a();
        formLoader.a(new p(activity, listener), new z5_2(2, listener), false);
    }
}
