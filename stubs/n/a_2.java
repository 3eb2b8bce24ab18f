package n;

import java.util.concurrent.Executor;

/** Stand-in for Firebase's executors; kind 1 runs each task at once on the calling thread. */
public final class a_2 implements Executor {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
