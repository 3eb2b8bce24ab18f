/*
 * Clickable text span whose action picks the target: 0 and 1 forward terms and privacy clicks to a
 * SubscriptionDialogFragment's listener, and any other value opens FaqActivity from an
 * AboutDialogFragment. The host is cast on each click, so an action that does not match the host
 * type throws ClassCastException at that point.
 */
package app.billing;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.dialogs.AboutDialogFragment;

import org.calrera.activities.FaqActivity;

public final class LinkSpan extends ClickableSpan {
    public final int action;
    public final DialogFragment host;

    public LinkSpan(DialogFragment fragment, int i) {
        this.action = i;
        this.host = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                view.getClass();
                SubscriptionDialogFragment subDialog = (SubscriptionDialogFragment) this.host;
                SubscriptionListener subscriptionListener = subDialog.listener;
                // A detached dialog has a null listener, and the click is then ignored.
                if (subscriptionListener != null) {
                    subscriptionListener.onTermsClick();
                    break;
                }
                break;
            case 1:
                view.getClass();
                SubscriptionDialogFragment fragment = (SubscriptionDialogFragment) this.host;
                SubscriptionListener subscriptionListener2 = fragment.listener;
                if (subscriptionListener2 != null) {
                    subscriptionListener2.onPrivacyClick();
                    break;
                }
                break;
            default:
                AboutDialogFragment fragment2 = (AboutDialogFragment) this.host;
                // Any exception from starting the FAQ activity is swallowed, so the click just has
                // no effect.
                try {
                    fragment2.startActivity(new Intent(fragment2.getActivity(), FaqActivity.class));
                    break;
                } catch (Exception e) {
                    break;
                }
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        switch (this.action) {
            // Only action 2 is drawn underlined and bold on top of the default link styling; the
            // other actions keep the default ClickableSpan look.
            case 2:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                textPaint.setFakeBoldText(true);
                break;
            default:
                super.updateDrawState(textPaint);
                break;
        }
    }
}
