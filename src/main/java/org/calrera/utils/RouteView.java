/*
 * Draws one segment of a vertical route line with a round marker or, in the middle position, a
 * right-pointing triangle. Sizes and colours come from RouteView XML attributes read once in the
 * constructor; position, triangle and dot choose what onDraw paints. onSizeChanged stores the
 * bounds that onDraw reads, so a size must be set before the first draw.
 */
package org.calrera.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.calrera.R;

public class RouteView extends View {

    public int lineWidth;
    public int triangleHeight = 0;
    public float dotRadius = 0f;
    public float triangleRadius = 0f;
    public Position position = Position.CENTER;
    public boolean triangle = false;
    public boolean dot = true;
    public final Paint trianglePaint;
    public final Path trianglePath;
    public final Paint linePaint;
    public final Paint dotPaint;

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setTriangle(boolean triangle) {
        this.triangle = triangle;
        invalidate();
    }

    public void setDot(boolean dot) {
        this.dot = dot;
        invalidate();
    }

    public RouteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RouteView, 0, 0);
        try {
            // getDimension returns pixels. The line width is truncated to an int and defaults to
            // 1.
            lineWidth = (int) a.getDimension(R.styleable.RouteView_vlinewidth, 1);
            final int lineColor = a.getColor(R.styleable.RouteView_vlinecolor, Color.BLACK);
            dotRadius = a.getDimension(R.styleable.RouteView_bigcircleradius, 0f);
            triangleRadius = a.getDimension(R.styleable.RouteView_smallcircleradius, 0f);
            triangleHeight = (int) a.getDimension(R.styleable.RouteView_triangleBaseHeight, 0f);
            final int markerColor = a.getColor(R.styleable.RouteView_smallcirclecolor, Color.WHITE);
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setColor(lineColor);
            trianglePaint = new Paint();
            trianglePaint.setStyle(Paint.Style.FILL);
            trianglePaint.setColor(lineColor);
            trianglePaint.setAntiAlias(true);
            trianglePaint.setStrokeWidth(4);
            trianglePath = new Path();
            dotPaint = new Paint();
            dotPaint.setAntiAlias(true);
            dotPaint.setColor(markerColor);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading a value throws.
            a.recycle();
        }
    }

    public RectF bounds;

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.bounds = new RectF(0, 0, w, h);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = (int) bounds.width();
        int h = (int) bounds.height();

        // the line width is given the same parity as the view width
        boolean widthIsOdd = (w & 1) > 0;
        int lineWidth = this.lineWidth;
        boolean dotWidthIsOdd = (lineWidth & 1) > 0;

        // A local copy of lineWidth is adjusted for this draw only; the field keeps its value. For
        // w=41 and lineWidth 6, it becomes 5.
        if (widthIsOdd) { //width is odd
            if (!dotWidthIsOdd) { //dot width is even
                lineWidth--;
            }
        } else { //width is even
            if (dotWidthIsOdd) {
                lineWidth--;
            }
        }

        // Continuing the w=41 example: (41 - 5) / 2 is integer division giving 18. The line then
        // spans x 18 to 23, r is 2, and the circles are centred at x 20.
        final float startX = (w - lineWidth) / 2;
        final float endX = startX + lineWidth;
        final float centerY = h / 2;
        final int r = lineWidth/2;
        float startY;
        float endY;
        final float dotY = startX + r;
        // TOP and BOTTOM draw a radius-r circle at the centre to round the line's inner end and
        // use dotRadius for the marker. The middle position uses triangleRadius.
        float tooDrawDotY = dotRadius;
        if (position == Position.TOP) {
            canvas.drawCircle(dotY, centerY, r, linePaint);
            startY = centerY;
            endY = h;
        } else if (position == Position.BOTTOM) {
            canvas.drawCircle(dotY, centerY, r, linePaint);
            startY = 0;
            endY = centerY;
        } else {
            startY = 0;
            endY = h;
            tooDrawDotY = triangleRadius;
        }
        canvas.drawRect(startX, startY, endX, endY, linePaint);

        // A marker radius of 0 or less draws nothing beyond the line.
        if (tooDrawDotY > 0) {
            // The triangle is drawn only in the middle position. Its base lies on the line's left
            // edge from centerY - triangleHeight to centerY + triangleHeight, and its tip is at
            // the view's right edge. Otherwise the dot is drawn, if enabled.
            if (triangle && triangleHeight > 0 && position != Position.TOP && position != Position.BOTTOM) {
                trianglePath.reset();
                trianglePath.moveTo(startX, centerY - triangleHeight);
                trianglePath.lineTo(w, centerY);
                trianglePath.lineTo(startX, centerY + triangleHeight);
                trianglePath.lineTo(startX, centerY - triangleHeight);
                final Path mPath11 = trianglePath;
                final Paint mPaint11 = trianglePaint;
                canvas.drawPath(mPath11, mPaint11);
            } else if (dot) {
                canvas.drawCircle(dotY, centerY, tooDrawDotY, dotPaint);
            }
        }

    }

}
