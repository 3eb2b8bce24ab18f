/*
 * Scroll listener that hides a view while the list sits exactly at its top and shows it once the
 * list moves away from there. Hiding needs two checks to pass together: the chosen first row is
 * position 0, and the first child's top edge is at 0 pixels. Only onScrolled changes visibility.
 * The state-change callback and onScrollEmpty do nothing.
 */
package app.ui3;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Toggles a view by list position. Mode 0 and any mode of 2 or more use the first completely
 * visible row, while mode 1 uses the first visible row.
 */
public final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    public final int mode;
    public final View view;

    public ScrollVisibilityListener(View view, int mode) {
        super();
        this.mode = mode;
        this.view = view;
    }

    private final void onScrollEmpty(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int mode = this.mode;
    }

    // hides the view while the list is scrolled to its very top
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean isEmptyTop;
        boolean isEmptyBottom;
        switch (mode) {
            case 0:
                // With no laid-out children, the view's visibility is left as it was.
                if (recyclerView.getChildCount() > 0) {
                    // The layout manager must be a LinearLayoutManager or a subclass, or this cast
                    // throws ClassCastException.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    View childTop = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());

                    // A missing view counts as position -1, so the view stays visible.
                    if ((childTop == null ? -1 : layoutManager.getPosition(childTop)) == 0) {
                        isEmptyTop = true;
                    } else {
                        isEmptyTop = false;
                    }
                    // Position 0 alone is not enough; row 0's top edge must also be at 0. For
                    // example, if the list has 8 px of top padding, row 0's top stays at 8 and the
                    // view never hides.
                    boolean emptyList = recyclerView.getChildAt(0).getTop() == 0;
                    int visibility;
                    boolean isEmpty = isEmptyTop && emptyList;
                    if (isEmpty) {
                        visibility = View.GONE;
                    } else {
                        visibility = View.VISIBLE;
                    }
                    this.view.setVisibility(visibility);
                }
                break;

            case 1:
                if (recyclerView.getChildCount() > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Mode 1 counts a partly visible row 0 as well, so only the top-edge check
                    // decides. Row 0 scrolled up by 10 px has a top of -10, which keeps the view
                    // visible.
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    isEmptyBottom = firstVisibleItemPosition == 0;

                    boolean isEmptyFirst = recyclerView.getChildAt(0).getTop() == 0;
                    int visibility;
                    boolean isEmpty = isEmptyBottom && isEmptyFirst;
                    if (isEmpty) {
                        visibility = View.GONE;
                    } else {
                        visibility = View.VISIBLE;
                    }
                    this.view.setVisibility(visibility);
                }
                break;

            default:
                // Repeats mode 0's check for every mode value other than 0 and 1.
                if (recyclerView.getChildCount() > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    View childTop = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());

                    if ((childTop == null ? -1 : layoutManager.getPosition(childTop)) == 0) {
                        isEmptyTop = true;
                    } else {
                        isEmptyTop = false;
                    }
                    boolean emptyList = recyclerView.getChildAt(0).getTop() == 0;
                    int visibility;
                    boolean isEmpty = isEmptyTop && emptyList;
                    if (isEmpty) {
                        visibility = View.GONE;
                    } else {
                        visibility = View.VISIBLE;
                    }
                    this.view.setVisibility(visibility);
                }
                break;
        }
    }
}
