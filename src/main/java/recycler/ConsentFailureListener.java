package recycler;

import consent.ConsentListener;
import consentform.FormError;

/** Kind 14: a failed consent information update goes to the listener waiting for the form. */
public final class ConsentFailureListener implements ConsentListener {
    public final int kind;
    public final ConsentListener listener;

    public ConsentFailureListener(int kind, ConsentListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onConsentResult(FormError error) {
        listener.onConsentResult(error);
    }
}
