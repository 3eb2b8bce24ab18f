/*
 * LiveData that holds a data retriever; constructing it immediately starts a new thread running
 * DeferredAction with code 13 and this instance.
 */
package app.stops.viewmodel;

import androidx.lifecycle.MutableLiveData;

import org.calrera.retrieval.BaseDataRetriever;

import app.billing.DeferredAction;

public final class PinViewModel extends MutableLiveData {
    public final BaseDataRetriever pinRepository;

    public PinViewModel(BaseDataRetriever pinRepository) {
        this.pinRepository = pinRepository;
        new Thread(new DeferredAction(13, this)).start();
    }
}
