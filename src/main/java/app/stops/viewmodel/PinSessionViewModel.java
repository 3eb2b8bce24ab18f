package app.stops.viewmodel;

import android.app.Application;

import androidx.lifecycle.a_2;

public class PinSessionViewModel extends a_2 {
    /**
     * The constructor leaves this null, so it must be assigned before any use.
     */
    public PinViewModel pinViewModel;

    public PinSessionViewModel(Application application) {
        super(application);
    }
}
