package di;

import android.content.Context;

/** Stand-in for the data transport's module that provides the application context. */
public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
