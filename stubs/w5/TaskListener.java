package w5;

/** Stand-in for a Play services task completion listener. */
public interface TaskListener {
    void d(p task);
}
