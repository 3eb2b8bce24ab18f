/*
 * Reacts to animation callbacks for the ActionBarContextView held in contextView; hiding is set on
 * start and cleared on the hidden callback.
 */
package app.ui;

import androidx.appcompat.widget.ActionBarContextView;

import app.animation.ViewAnimationListener;

public final class ActionModeCallback implements ViewAnimationListener {
    public int visibility;
    public Object contextView;
    public boolean hiding;

    @Override
    public void onActionModeFinished() {
        // While hiding is true, a finish callback is ignored, leaving F and the view untouched.
        if (!this.hiding) {
            ActionBarContextView view = (ActionBarContextView) this.contextView;
            view.F = null;
            ActionBarContextView.b(view, this.visibility);
        }
    }

    @Override
    public void onActionModeHidden() {
        ActionBarContextView.a((ActionBarContextView) this.contextView);
        this.hiding = false;
    }

    @Override
    public void onActionModeStarted() {
        this.hiding = true;
    }
}
