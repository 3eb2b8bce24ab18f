package f5;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in for Play services' handler executor: runs each task on the looper's thread. */
public final class a_2 implements Executor {
    public final Handler handler;

    public a_2(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
