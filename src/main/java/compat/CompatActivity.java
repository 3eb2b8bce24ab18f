package compat;

import androidx.appcompat.app.AppCompatActivity;

import actionbar.ActionBarHelper;

/**
 * Base of the app's screens: AppCompat's activity, with the support action bar wrapped for the
 * screens that set it up through ActionBarHelper.
 */
public abstract class CompatActivity extends AppCompatActivity {

    public ActionBarHelper getActionBarHelper() {
        return new ActionBarHelper(getSupportActionBar());
    }
}
