/*
 * Builds square map-marker bitmaps: a marker drawable in the centre, an optional direction arrow
 * rotated around it, and either short white text or a bus icon on top. Sizes and paints are
 * computed once in the static initialiser from the application context. The two shared paints are
 * recoloured on each call.
 */
package org.calrera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.util.AppUtils;

import org.calrera.ProbusApp;
import org.calrera.R;

public abstract class MarkerBitmapFactory {
    public static final int markerSize;
    public static final Typeface boldTypeface;
    public static final Paint strokePaint;
    public static final Paint fillPaint;

    public static final int textSize;

    static {
        // The static block reads ProbusApp.instance, so the class must not be loaded before that
        // instance exists.
        Context context = ProbusApp.instance.getApplicationContext();

        markerSize = context.getResources().getDimensionPixelSize(R.dimen.cabify_marker_size);
        boldTypeface = Typeface.create("sans-serif-black", Typeface.NORMAL);
        strokePaint = new Paint();
        fillPaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.0F);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        textSize = AppUtils.dpToPx(context, 11.0F);
    }

    public static Bitmap createMarkerBitmap(Context context, String text, int rotation) {
        int strokeColor = context.getColor(R.color.cabify_green_stroke);
        // The paints are shared static state, so each call sets their colours before using them.
        MarkerBitmapFactory.strokePaint.setColor(strokeColor);
        int fillColor = context.getColor(R.color.cabify_green);
        MarkerBitmapFactory.fillPaint.setColor(fillColor);

        // A rotation of -1 means no arrow; any other value is passed as degrees to
        // Matrix.postRotate.
        boolean rotated = rotation != -1;
        float bodySize = (float) MarkerBitmapFactory.markerSize;
        float headSize = bodySize / 1.7F;
        float headHeight = bodySize / 2.5F;
        float margin = headHeight - bodySize / 30.0F;
        // The margin on every side leaves room for the arrow; for a 60 px marker the head is 35.3
        // wide and 24 high, the margin is 24 - 2 = 22, and the bitmap side is 60 + 44 = 104.
        int size = (int) (bodySize + margin * 2.0F);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Drawable background = context.getDrawable(R.drawable.marker);
        background.setBounds((int) margin, (int) margin, (int) (bodySize + margin), (int) (bodySize + margin));

        Canvas canvas = new Canvas(bitmap);
        if (rotated) {
            // direction arrow above the marker, rotated around the bitmap centre
            Path path = new Path();
            float midWidth = width / 2F;
            float midHeadSizeW = headSize / 2F;
            path.setFillType(Path.FillType.EVEN_ODD);
            // The tip sits at the top edge, exactly half the bitmap's side from the centre, and
            // the base corners are closer, so the arrow path stays inside the bitmap at any
            // rotation.
            path.moveTo(midWidth, 0);
            path.lineTo(midWidth - midHeadSizeW, headHeight);
            // The middle point is raised bodySize / 12 above the base, which notches the arrow's
            // back; that is 5 px for a 60 px marker.
            path.lineTo(midWidth, headHeight - bodySize / 12);
            path.lineTo(midWidth + midHeadSizeW, headHeight);
            path.lineTo(midWidth, 0);
            path.close();

            Matrix matrix = new Matrix();
            matrix.postRotate(rotation, midWidth, height / 2F);

            path.transform(matrix);
            // Filling and then stroking gives the arrow an outline; it is drawn before the marker,
            // so the marker covers any overlap.
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        background.draw(canvas);

        if (!TextUtils.isEmpty(text)) {
            Paint textPaint = new Paint();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTypeface(MarkerBitmapFactory.boldTypeface);
            textPaint.setTextSize((float) textSize);
            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);

            textPaint.setTextAlign(Paint.Align.CENTER);

            // Offset from the centre line to the baseline that centres the glyphs vertically; with
            // ascent -11 and descent 3 it is 14 / 2 - 3 = 4.
            float yPos = (textPaint.descent() - textPaint.ascent()) / 2F - textPaint.descent();
            float xPos = 0F;

            // With left at 0, centerX is width / 2, so the centre-aligned text sits on the
            // vertical midline.
            RectF rectF = new RectF(xPos, 0, width, width);
            canvas.drawText(text, rectF.centerX(), height / 2F + yPos, textPaint);
        } else {
            Bitmap busIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.busicon);
            // decodeResource returns null when it cannot decode the image, and then no icon is
            // drawn.
            if (busIcon != null) {
                int iconX = (width - busIcon.getWidth()) / 2;
                int iconY = (height - busIcon.getHeight()) / 2;
                canvas.drawBitmap(busIcon, iconX, iconY, null);
            }
        }
        return bitmap;
    }
}
