/*
 * Holds two LiveData channels, one for loading and one for error, each created once in the
 * constructor. Each exposed field is the very same object as its plain counterpart, so a value set
 * through either field is observed through both.
 */
package app.stops.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public final class StatusViewModel extends AndroidViewModel {
    public final MutableLiveData errorState;
    public final MutableLiveData loadingState;

    public final MutableLiveData exposedErrorState;
    public final MutableLiveData exposedLoadingState;

    public StatusViewModel(Application application) {
        super(application);
        MutableLiveData loading = new MutableLiveData();
        this.loadingState = loading;
        MutableLiveData error = new MutableLiveData();
        this.errorState = error;
        this.exposedErrorState = error;
        this.exposedLoadingState = loading;
    }
}
