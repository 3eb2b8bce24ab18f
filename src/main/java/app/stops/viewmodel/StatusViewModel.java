package app.stops.viewmodel;

import android.app.Application;

import androidx.lifecycle.a_2;
import androidx.lifecycle.i0_2;

public final class StatusViewModel extends a_2 {
    public final i0_2 errorState;
    public final i0_2 loadingState;

    public final i0_2 exposedErrorState;
    public final i0_2 exposedLoadingState;

    public StatusViewModel(Application application) {
        super(application);
        i0_2 loading = new i0_2();
        this.loadingState = loading;
        i0_2 error = new i0_2();
        this.errorState = error;
        // Each exposed field refers to the same object as its counterpart, so an update through
        // either one is seen through both.
        this.exposedErrorState = error;
        this.exposedLoadingState = loading;
    }
}
