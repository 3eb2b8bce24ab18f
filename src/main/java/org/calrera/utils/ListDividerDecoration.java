/*
 * RecyclerView decoration that draws the theme's list divider under rows of a vertical list. It
 * uses the adapter's view types and positions to decide which rows get a divider and how wide it
 * is. getItemOffsets reserves the divider's height under each item, and onDraw paints the dividers
 * beneath the item views.
 */
package org.calrera.utils;


import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.calrera.activities.WaitingTimeActivity;

public final class ListDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Read from the theme in the constructor; if the theme lacks it, divider is null, and then no
     * space is reserved and nothing is drawn.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public Drawable divider;
    /**
     * Set to 1 by the constructor, the vertical case, so dividers run horizontally under rows.
     */
    public final int orientation;
    public final Rect bounds;
    /**
     * Pixel indent applied to both the left and right ends of most dividers.
     */
    public final int inset;

    public ListDividerDecoration(WaitingTimeActivity context, int inset) {
        super();
        this.bounds = new Rect();
        this.inset = inset;
        TypedArray a = context.obtainStyledAttributes(ListDividerDecoration.ATTRS);
        this.divider = a.getDrawable(0);
        if (divider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }

        a.recycle();

        this.orientation = 1;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            if (orientation == 1) {
                // Space is reserved under every row, including rows that onDraw leaves without a
                // divider.
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {
        if (parent.getLayoutManager() != null && divider != null) {
            if (orientation == 1) {
                if (parent.getAdapter() == null) {
                    return;
                }

                canvas.save();
                int paddingLeft;
                int right;
                // With clipToPadding on, drawing is clipped to the padded area and dividers start
                // and end inside the padding.
                if (parent.getClipToPadding()) {
                    paddingLeft = parent.getPaddingLeft();
                    right = parent.getWidth() - parent.getPaddingRight();
                    canvas.clipRect(paddingLeft, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
                } else {
                    right = parent.getWidth();
                    paddingLeft = 0;
                }

                int childCount = parent.getChildCount();
                int itemCount = parent.getAdapter().getItemCount();

                for (int index = 0; index < childCount; ++index) {
                    View child = parent.getChildAt(index);
                    RecyclerView.ViewHolder baseViewHolder = parent.getChildViewHolder(child);
                    int position;
                    if (baseViewHolder != null) {
                        // getAdapterPosition gives -1 (RecyclerView.NO_POSITION) for a holder with
                        // no current adapter position; those rows are skipped.
                        position = baseViewHolder.getAdapterPosition();
                    } else {
                        position = -1;
                    }

                    if (position != -1) {
                        int viewType = parent.getAdapter().getItemViewType(position);
                        // Only view types 0 and 3 get dividers, and the last item never gets one.
                        if (viewType == 3 || viewType == 0) {
                            if (position != itemCount - 1) {
                                // the divider above the last row spans the full width
                                int left = inset;
                                // For example, with 5 items, position 3 gets left 0 while
                                // positions 0 to 2 keep the inset.
                                if (itemCount > 1 && position == itemCount - 2) {
                                    left = 0;
                                }

                                parent.getDecoratedBoundsWithMargins(child, this.bounds);
                                // Adding the translation makes the divider follow a row while it
                                // is animated.
                                int bottom = this.bounds.bottom + Math.round(child.getTranslationY());
                                // The divider covers the lower half of its intrinsic height and
                                // ends at the row's decorated bottom; for an intrinsic height of 2
                                // it spans bottom-1 to bottom.
                                int top = bottom - divider.getIntrinsicHeight() / 2;
                                // A 1 px divider halves to 0, so bottom is moved down by one to
                                // keep it visible.
                                if (top == bottom) {
                                    bottom++;
                                }

                                // Example: a width of 1080, no padding and an inset of 48 give a
                                // divider from 48 to 1032.
                                divider.setBounds(paddingLeft + left, top, right - left, bottom);
                                divider.draw(canvas);
                            }
                        }
                    }
                }

                canvas.restore();
            } else {
                canvas.save();
                int top;
                int bottom;
                if (parent.getClipToPadding()) {
                    top = parent.getPaddingTop();
                    bottom = parent.getHeight() - parent.getPaddingBottom();
                    canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
                } else {
                    bottom = parent.getHeight();
                    top = 0;
                }

                int childCount = parent.getChildCount();

                for (int index = 0; index < childCount; ++index) {
                    View child = parent.getChildAt(index);
                    parent.getLayoutManager().getDecoratedBoundsWithMargins(child, this.bounds);

                    // In this branch each divider stands at the right edge of a column and spans
                    // the clipped height.
                    int right = this.bounds.right + Math.round(child.getTranslationX());
                    int left = right - divider.getIntrinsicWidth();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }

                canvas.restore();
            }
        }
    }
}
