package androidx.lifecycle;

import kotlin.jvm.functions.Function0;

import app.journey.JourneyDao;

import org.calrera.db.CoreDatabase_Impl;

/**
 * A small value holder that is also a lazy value's initializer: y is the value it was made with.
 * Kind 5, the database's, makes the journeys DAO of database y when invoked.
 */
public final class w0 implements Function0<Object> {
    public final int kind;
    public final Object y;

    public w0(int kind, Object y) {
        this.kind = kind;
        this.y = y;
    }

    @Override
    public Object invoke() {
        return new JourneyDao((CoreDatabase_Impl) y);
    }
}
