/*
 * On the executor, completes result with the continuation's value or its thrown exception.
 */
package w5;

import java.util.concurrent.Executor;

/** Stand-in for Play services' continue-with listener: feeds the finished task to a continuation. */
public final class m_2 implements TaskListener {
    public final Executor executor;
    public final a_2 continuation;
    public final p result;

    public m_2(Executor executor, a_2 continuation, p result) {
        this.executor = executor;
        this.continuation = continuation;
        this.result = result;
    }

    @Override
    public void d(p task) {
        executor.execute(() -> {
            try {
                result.setResult(continuation.t(task));
            } catch (Exception e) {
                result.setException(e);
            }
        });
    }
}
