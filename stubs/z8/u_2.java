package z8;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for Firebase messaging's own preferences file. */
public final class u_2 {
    public static SharedPreferences e(Context context) {
        return context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }
}
