// Stand-in for the consent SDK's ConsentDebugSettings.Builder.
package prompts;

import android.content.Context;

public final class DebugSettingsBuilder {
    public final Context context;
    public final int geography;

    public DebugSettingsBuilder(Context context, int geography) {
        this.context = context;
        this.geography = geography;
    }

    public DebugSettings build() {
        return new DebugSettings(geography);
    }
}
