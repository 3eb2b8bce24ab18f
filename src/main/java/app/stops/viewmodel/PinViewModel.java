package app.stops.viewmodel;

import androidx.lifecycle.h0_2;

import org.calrera.retrieval.BaseDataRetriever;

import app.billing.DeferredAction;

public final class PinViewModel extends h0_2 {
    public final BaseDataRetriever pinRepository;

    public PinViewModel(BaseDataRetriever pinRepository) {
        this.pinRepository = pinRepository;
        // Starts a background thread as soon as the repository is assigned, so the constructor
        // returns without waiting for it.
        new Thread(new DeferredAction(13, this)).start();
    }
}
