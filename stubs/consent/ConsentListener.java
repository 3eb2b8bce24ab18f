package consent;

import consentform.FormError;

/** Stand-in for the consent SDK's form-dismissed listener; a null error means success. */
public interface ConsentListener {
    void onConsentResult(FormError error);
}
