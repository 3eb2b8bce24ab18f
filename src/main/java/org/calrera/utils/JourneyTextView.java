/*
 * A text view that leaves touches on its trailing edge unconsumed.
 */
package org.calrera.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.AppUtils;

public class JourneyTextView extends AppCompatTextView {

    public JourneyTextView(Context context, AttributeSet ats) {
        super(context, ats);
    }

    public final int trailingInset = AppUtils.dpToPx(getContext(), 44);

    @Override public final boolean onTouchEvent(MotionEvent event) {
        // Touches in the rightmost trailingInset pixels (44 dp passed through AppUtils.dpToPx)
        // return false. For example, width 300 and an inset of 88 ignore any x from 212 on.
        if (event.getX() < this.getWidth() - trailingInset) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }
}
