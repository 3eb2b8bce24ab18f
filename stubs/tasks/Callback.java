// Stand-in for a Play services connection that is released when its task succeeds.
package tasks;

public interface Callback {
    void release();
}
