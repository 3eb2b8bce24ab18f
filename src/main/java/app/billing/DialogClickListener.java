/*
 * Routes clicks in SubscriptionDialogFragment either to dismissal or to its SubscriptionListener,
 * with the behaviour fixed at construction. The fragment passes 0 for the retry button, 1 for the
 * close button, 2 for the buy button and 3 for the loading button shown in GDPR mode.
 */
package app.billing;

import android.app.Dialog;
import android.view.View;

import app.ui.WaitingTimeAdapter;

import java.util.List;

/**
 * action selects the behaviour: 0 dismisses the dialog, 1 dismisses it allowing state loss, 2 buys the first
 * listed offer, and any other value calls onClose and then dismisses.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final SubscriptionDialogFragment fragment;

    public DialogClickListener(SubscriptionDialogFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // getDialog is null before the dialog exists or after it is torn down, and the
                // click then does nothing.
                Dialog dialog = this.fragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                    break;
                }
                break;
            case 1:
                // Dismisses even after the host state has been saved, where a plain dismiss would
                // throw.
                this.fragment.dismissAllowingStateLoss();
                break;
            case 2:
                SubscriptionDialogFragment subscriptionDialogFragment = this.fragment;
                WaitingTimeAdapter waitingTimeAdapter = subscriptionDialogFragment.adapter;
                // Buys only the first offer in the adapter's list. Nothing happens before any
                // result has been shown, while the list is empty, or when the fragment is detached
                // and its listener is null.
                if (waitingTimeAdapter != null && ((List) waitingTimeAdapter.payload).size() > 0) {
                    SubscriptionInfo subscriptionInfo =
                            (SubscriptionInfo) ((List) subscriptionDialogFragment.adapter.payload).get(0);
                    SubscriptionListener subscriptionListener = subscriptionDialogFragment.listener;
                    if (subscriptionListener != null) {
                        // gdprMode is passed as the resubscribe argument of purchase.
                        subscriptionListener.purchase(subscriptionInfo.offerToken, subscriptionDialogFragment.gdprMode);
                        break;
                    }
                }
                break;
            default:
                SubscriptionDialogFragment subDialog = this.fragment;
                SubscriptionListener subscriptionListener2 = subDialog.listener;
                if (subscriptionListener2 != null) {
                    // The listener is told first, so onClose runs even when the dialog is already
                    // gone.
                    subscriptionListener2.onClose();
                }
                Dialog subDialog2 = subDialog.getDialog();
                if (subDialog2 != null) {
                    subDialog2.dismiss();
                    break;
                }
                break;
        }
    }
}
