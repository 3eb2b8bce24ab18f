package bars;

/** Shows the overflow items of a toolbar menu; h() tells whether they are showing now. */
public interface OverflowPresenter {
    boolean h();
}
