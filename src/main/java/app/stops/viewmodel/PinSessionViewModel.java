/*
 * An Android view model whose only state is a public PinViewModel field, which the constructor
 * leaves null.
 */
package app.stops.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class PinSessionViewModel extends AndroidViewModel {
    public PinViewModel pinViewModel;

    public PinSessionViewModel(Application application) {
        super(application);
    }
}
