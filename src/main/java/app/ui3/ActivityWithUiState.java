/*
 * Overrides the base activity's UI-state accessors and load-task clearing so they act on this
 * class's own fields, uiState2 and loadTask2, rather than the inherited ones.
 */
package app.ui3;

import org.calrera.utils.DialogAsyncTask;
import org.calrera.utils.LoadingDialog;

public abstract class ActivityWithUiState extends BaseActivity {
    public LoadingDialog uiState2 = null;

    @Override
    public final synchronized LoadingDialog getUiState() {
        return uiState2;
    }

    @Override
    public final synchronized void setUiState(LoadingDialog uiState) {
        uiState2 = uiState;
    }

    public DialogAsyncTask loadTask2 = null;

    /**
     * Only loadTask2 is cleared; the inherited loadTask keeps its value.
     */
    @Override
    public final void clearLoadTask() {
        loadTask2 = null;
    }
}
