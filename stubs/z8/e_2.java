package z8;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import w5.p;

/**
 * Stand-in for Firebase messaging's service starter: hands the message intent to the app's
 * messaging service and completes with -1 when it was started, 404 when no service took it.
 */
public final class e_2 {
    public static p a(Context context, Intent intent, boolean ordered) {
        p task = new p();
        Intent message = new Intent(intent).setAction("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        ComponentName started = context.startService(message);
        task.setResult(started != null ? -1 : 404);
        return task;
    }
}
