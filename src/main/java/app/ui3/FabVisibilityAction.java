package app.ui3;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Every mode, including 0, makes the same call on the button.
 */
public final class FabVisibilityAction extends m7.a_2 {

    public final int mode;

    public FabVisibilityAction(int mode) {
        this.mode = mode;
    }

    @Override
    public void r(FloatingActionButton fab) {
        switch (mode) {
            case 0:
                fab.h(true);
                break;
            default:
                fab.h(true);
        }
    }
}
