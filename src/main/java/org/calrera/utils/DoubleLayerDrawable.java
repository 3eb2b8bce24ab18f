/*
 * Drawable that paints a bike background tinted with tintColor and then an untinted overlay on
 * top, with both layers sharing the same bounds.
 */
package org.calrera.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.calrera.R;
import org.calrera.activities.JourneyResultActivity;

public final class DoubleLayerDrawable extends Drawable {
    /**
     * Its bounds define both the offscreen layer and the area this drawable really covers, because
     * setBounds forwards to the layers and never to the superclass.
     */
    public final Drawable backgroundDrawable;
    public final Drawable overlayDrawable;

    public int tintColor;

    public DoubleLayerDrawable(JourneyResultActivity context) {
        super();
        this.tintColor = -1;
        this.backgroundDrawable = context.getDrawable(R.drawable.bike_solid_background);
        this.overlayDrawable = context.getDrawable(R.drawable.bike_solid_overlay);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect layerBounds = this.backgroundDrawable.getBounds();
        // The offscreen layer limits the tint to this area and keeps it from recolouring whatever
        // is already on the canvas.
        int saveCount = canvas.saveLayer(layerBounds.left, layerBounds.top, layerBounds.right, layerBounds.bottom, null);
        this.backgroundDrawable.draw(canvas);
        // SRC_IN recolours only pixels already drawn in this layer, so the background's shape
        // takes the tint. The default of -1 is opaque white.
        canvas.drawColor(this.tintColor, PorterDuff.Mode.SRC_IN);
        canvas.restoreToCount(saveCount);
        // Drawn after the layer is restored, so the overlay keeps its own colours.
        this.overlayDrawable.draw(canvas);
    }

    @Override
    public final void setAlpha(int alpha) {
        // Alpha and colour filters are not supported; callers change the colour through tintColor.
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setBounds(Rect bounds) {
        this.backgroundDrawable.setBounds(bounds);
        this.overlayDrawable.setBounds(bounds);
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        this.backgroundDrawable.setBounds(left, top, right, bottom);
        this.overlayDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public final boolean getPadding(Rect padding) {
        // Padding comes from the background layer alone.
        return this.backgroundDrawable.getPadding(padding);
    }
}
