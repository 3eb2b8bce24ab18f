package w5;

import android.os.Looper;

/** Stand-in for Play services' task executors. */
public final class i_2 {
    public static final f5.a_2 a = new f5.a_2(Looper.getMainLooper());
}
