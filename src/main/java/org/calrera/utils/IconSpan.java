/*
 * Draws an image span whose drawable is vertically centred on the text's ascent–descent range, and
 * widens the line metrics so the icon fits.
 */
package org.calrera.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class IconSpan extends ImageSpan {
    @Override public void draw(Canvas canvas, CharSequence text, int start, int end,
                               float x, int top, int y, int bottom, Paint paint) {
        final Drawable b = getDrawable();
        canvas.save();
        final Paint.FontMetricsInt pfmi = paint.getFontMetricsInt();
        // Example: ascent -20, descent 6 and a 16 px drawable give y + 6 - 13 - 8, so the
        // drawable's top lands 15 px above the baseline. save and restore keep the translate from
        // reaching later drawing.
        final int transY = y + pfmi.descent - (pfmi.descent - pfmi.ascent) / 2
                - (b.getBounds().bottom - b.getBounds().top) / 2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override public int getSize(Paint paint, CharSequence text, int start, int end,
                                 Paint.FontMetricsInt fm) {
        final Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            final Paint.FontMetricsInt pfmi = paint.getFontMetricsInt();
            // With the same numbers midY is -7 and halfH is 8, so ascent and top become -15, and
            // descent and bottom become 1.
            final int midY = (pfmi.descent - pfmi.ascent) / 2 + pfmi.ascent;
            final int halfH = (bounds.bottom - bounds.top) / 2;
            fm.ascent = fm.top = midY - halfH;
            fm.descent = fm.bottom = midY + halfH;
        }
        // The width is bounds.right, which equals the drawable width when its bounds start at 0.
        return bounds.right;
    }

    public IconSpan(Drawable b) {
        super(b);
    }
}
