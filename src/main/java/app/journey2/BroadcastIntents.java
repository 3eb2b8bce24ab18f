/*
 * Static helpers that wrap a status code in an intent and send it through LocalBroadcastManager,
 * so only receivers registered in this app process see it.
 */
package app.journey2;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import settings.FilterSettings;

public abstract class BroadcastIntents
{

    public static final String LOCATION_UPDATED_ACTION;

    public static final String BROADCAST_TOKEN_ACTION;

    public static void sendBroadcast(final Context context, final int errorCode)
    {
        final Intent intent = buildIntent(errorCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static Intent buildIntent(final int errorCode)
    {
        final Intent intent = new Intent(BroadcastIntents.BROADCAST_TOKEN_ACTION);
        // The extra holds FilterSettings.ordinalOf(errorCode), not the raw code, so receivers must
        // read it with that mapping in mind.
        intent.putExtra("BROADCAST_CODE", FilterSettings.ordinalOf(errorCode));
        return intent;
    }

    static
    {
        // Built from the canonical class name, e.g.
        // app.journey2.BroadcastIntents.LOCATION_UPDATED.
        LOCATION_UPDATED_ACTION = BroadcastIntents.class.getCanonicalName() + ".LOCATION_UPDATED";
        BROADCAST_TOKEN_ACTION = BroadcastIntents.class.getCanonicalName() + ".BROADCAST_TOKEN";
    }
}
