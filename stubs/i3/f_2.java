package i3;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import w5.p;

/** Stand-in for Play services' Tasks helper. */
public final class f_2 {
    /** A task completed with the callable's result, which runs on the executor. */
    public static p h(Callable callable, Executor executor) {
        p task = new p();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }
}
