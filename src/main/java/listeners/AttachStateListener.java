package listeners;

import android.view.View;

/**
 * Attach-state listener; kind 1 asks for the window insets again once the view is attached, then
 * removes itself.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int kind;

    public AttachStateListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        view.requestApplyInsets();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // The request waits for the next attach.
    }
}
