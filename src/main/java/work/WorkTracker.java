package work;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.motion.TaskRunnable;

/** Runs tasks one after another on a backing executor; each finished task starts the next. */
public final class WorkTracker implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public WorkTracker(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable runnable) {
        tasks.add(new TaskRunnable(8, this, runnable));
        if (active == null) {
            finish();
        }
    }

    /** Called when a task ends: hands the next waiting task, if any, to the executor. */
    public synchronized void finish() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
