// Stand-in for Firebase's thread factory: each thread runs its task at the given priority and
// StrictMode policy.
package executors;

import android.os.StrictMode;

import java.util.concurrent.ThreadFactory;

import app.motion.TaskRunnable;

public final class PriorityThreadFactory implements ThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityThreadFactory(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(new TaskRunnable(14, this, runnable));
    }
}
