package versions;

import android.content.Context;

/** Stand-in for Firebase's library version reader. */
public interface VersionReader {
    String read(Context context);
}
