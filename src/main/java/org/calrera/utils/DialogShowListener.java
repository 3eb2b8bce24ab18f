package org.calrera.utils;

import android.content.DialogInterface;

// Registra il callback del tasto indietro quando il dialogo di caricamento viene mostrato
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final LoadingDialog owner;

    public DialogShowListener(final LoadingDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(final DialogInterface dialog) {
        // This listener is installed only on API 33 and later, where the back-invoked dispatcher
        // exists.
        LoadingDialog.registerBackCallback(owner);
    }
}
