/*
 * Base activity that sets a fixed theme and edge-to-edge display in onCreate, and offers a static
 * helper that adds a tagged scrim view to the top of the decor view, installs an insets listener
 * on the decor view and sets the status-bar icon appearance. Instances also hold a loading dialog,
 * with synchronized accessors, and a dialog task that clearLoadTask resets.
 */
package app.ui3;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;

import app.util.AppUtils;
import compat.CompatActivity;
import org.calrera.utils.DialogAsyncTask;
import org.calrera.utils.LoadingDialog;
import view.flow.ViewTreeHelper;
import view.flow.WindowInsetsHelperApi30;
import view.flow.WindowInsetsHelperApi35;
import view.flow.WindowInsetsHelperBase;

public abstract class BaseActivity extends CompatActivity {
    public static void applyStatusBarScrim(Activity screenActivityIn, boolean preferLight, boolean notScrollingContent) {
        final Activity screenActivity = screenActivityIn;
        Window window = screenActivity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();

        // The scrim is looked up by its tag first, so repeated calls on the same window reuse one
        // view instead of stacking new ones.
        View scrim = decorView.findViewWithTag("statusBarScrim");
        if (scrim == null) {
            scrim = new View(screenActivity);
            scrim.setTag("statusBarScrim");
            scrim.setBackgroundColor(screenActivity.getColor(2131099697));

            // The scrim starts with full width and a height of 0; this method never changes that
            // height.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            lp.gravity = Gravity.TOP;

            decorView.addView(scrim, lp);
        }

        ViewGroup contentFrame = decorView.findViewById(android.R.id.content);
        // Only the first child of the content frame is used; it is null when the frame has no
        // children yet, and then the appearance step below is skipped.
        View contentView = contentFrame.getChildCount() > 0 ? contentFrame.getChildAt(0) : null;

        // The flags are 131 when preferLight is true and 129 otherwise, and are handed to the
        // insets listener together with the scrim and content view.
        int flags = preferLight ? 131 : 129;
        final View contentViewFinal = contentView;
        InsetsListener insetsListener = new InsetsListener(
                flags,
                scrim,
                contentView,
                notScrollingContent
        );
        ViewTreeHelper.setOnApplyWindowInsetsListener(decorView, insetsListener);

        // status bar icons are dark unless the night mode is active
        if (contentViewFinal != null) {
            // The helper is chosen by API level: the API 35 helper from 35 up, the API 30 helper
            // for 30 to 34, and the base helper below 30.
            int sdk = Build.VERSION.SDK_INT;
            (sdk >= 35 ? new WindowInsetsHelperApi35(window, contentViewFinal)
                    : sdk >= 30 ? new WindowInsetsHelperApi30(window, contentViewFinal)
                    : new WindowInsetsHelperBase(window, contentViewFinal))
                    .setAppearanceLightStatusBars(!AppUtils.isNightMode(screenActivity));
        }
    }

    public LoadingDialog uiState;

    public synchronized LoadingDialog getUiState() {
        return uiState;
    }

    public synchronized void setUiState(LoadingDialog uiState) {
        this.uiState = uiState;
    }

    public DialogAsyncTask loadTask;

    public void clearLoadTask() {
        loadTask = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is already in place when the activity's
        // window and views are created.
        setTheme(2132083458);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
    }

}
