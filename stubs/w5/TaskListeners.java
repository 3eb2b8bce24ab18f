package w5;

import java.util.ArrayDeque;

/** Stand-in for the listener queue of a Play services task; each listener runs once. */
public final class TaskListeners {
    private final p task;
    private final ArrayDeque<TaskListener> queue = new ArrayDeque<>();

    public TaskListeners(p task) {
        this.task = task;
    }

    public void g(TaskListener listener) {
        synchronized (queue) {
            queue.add(listener);
        }
    }

    public void flush() {
        while (true) {
            TaskListener next;
            synchronized (queue) {
                next = queue.poll();
            }
            if (next == null) {
                return;
            }
            next.d(task);
        }
    }
}
