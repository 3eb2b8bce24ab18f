package app.ui3;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Shows the button again once it has been hidden, so a changed icon appears with the show
 * animation. Every mode, including 0, makes the same call on the button.
 */
public final class FabVisibilityAction extends FloatingActionButton.OnVisibilityChangedListener {

    public final int mode;

    public FabVisibilityAction(int mode) {
        this.mode = mode;
    }

    @Override
    public void onHidden(FloatingActionButton fab) {
        switch (mode) {
            case 0:
                fab.show();
                break;
            default:
                fab.show();
        }
    }
}
