package app.journey;

import android.app.Dialog;

import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands a picked list option to onSelected, then closes the dialog that lists them (kind 2). */
public final class SelectAndDismissCallback implements Function1<Object, Unit> {
    public final int kind;
    public final Consumer onSelected;
    public final Dialog dialog;

    public SelectAndDismissCallback(int kind, Consumer onSelected, Dialog dialog) {
        this.kind = kind;
        this.onSelected = onSelected;
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(Object option) {
        onSelected.accept(option);
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
