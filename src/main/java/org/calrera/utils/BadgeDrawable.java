/*
 * Draws the drawer-arrow icon, then, when visible is true, a filled badge circle near the
 * top-right corner, sized and placed as fractions of the bounds.
 */
package org.calrera.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

// Implementazione di Badge fatta "a manina" con Drawable
public final class BadgeDrawable extends DrawerArrowDrawable {
    /**
     * Needs setting before a visible draw.
     */
    public Paint paint;
    public boolean visible;

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        if (!visible)
            return;

        Rect bounds = getBounds();
        float x = bounds.width() * 0.856f;
        float y = bounds.height() * 0.18f;

        // For 100x100 bounds the badge centre ends at (85.6, 21.6) with radius 18.
        float radius = bounds.width() * 0.18f;

        // Move the badge down slightly
        y += (0.036000002f * bounds.height());

        canvas.drawCircle(x, y, radius, paint);
    }

    public BadgeDrawable(final Context context) {
        super(context);

    }
}
