package consent;

import consentform.FormError;

/** Kind 1 passes the result of a consent form on to the listener it wraps. */
public final class ConsentCallback implements ConsentListener {
    public final Object target;
    public final int kind;

    public ConsentCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onConsentResult(FormError error) {
        ((ConsentListener) target).onConsentResult(error);
    }
}
