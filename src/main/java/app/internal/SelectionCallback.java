package app.internal;

import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands a picked list option to onSelected (kind 7: the option list of a dialog). */
public final class SelectionCallback implements Function1<Object, Unit> {
    public final int kind;
    public final Consumer onSelected;

    public SelectionCallback(int kind, Consumer onSelected) {
        this.kind = kind;
        this.onSelected = onSelected;
    }

    @Override
    public Unit invoke(Object option) {
        onSelected.accept(option);
        return Unit.INSTANCE;
    }
}
