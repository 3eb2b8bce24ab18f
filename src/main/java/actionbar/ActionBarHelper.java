/*
 * A thin forwarder to a support ActionBar: each method passes its argument straight to one
 * ActionBar setter, so screens can change the home, up-button and title display through one
 * object.
 */
package actionbar;

import androidx.appcompat.app.ActionBar;

/** Wraps the support action bar of a screen under the short names the screens call. */
public class ActionBarHelper {
    public final ActionBar actionBar;

    public ActionBarHelper(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setHomeAsUp(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setShowHome(boolean enabled) {
        actionBar.setDisplayShowHomeEnabled(enabled);
    }

    public void enableHomeButton(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    public void showTitle(boolean show) {
        actionBar.setDisplayShowTitleEnabled(show);
    }

    /**
     * setTitleRes and setTitle(int) make the identical call, and both take a string resource id.
     */
    public void setTitleRes(int resId) {
        actionBar.setTitle(resId);
    }

    public void setTitle(int resId) {
        actionBar.setTitle(resId);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }
}
