/*
 * Holds the swipe-gesture settings of a MotionLayout, read once from the OnSwipe styleable
 * attributes of the XML element the parser is positioned on. Two integer settings are turned into
 * vectors through the static tables. touchAnchorSide picks the anchor point as fractions of a
 * view's size, and dragDirection picks a unit drag vector, or rotation mode from 6 on. The tables
 * are static and shared by every instance, so setReversed rewrites their start and end rows for
 * all instances before re-deriving this instance's own anchor and vector. getPadding and
 * getTouchRegion resolve stored view ids to frames on demand.
 */
package app.motion;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.R;

public final class OnSwipeConfig {
    /**
     * Rows are {x, y} fractions of a view, indexed by touchAnchorSide; side 3 gives (0.5, 1), the
     * bottom centre. Rows 5 and 6 are the start and end sides that setReversed overwrites.
     */
    public static final float[][] ANCHOR_POSITIONS = {
            {0.5F, 0F}, {0F, 0.5F}, {1F, 0.5F}, {0.5F, 1F},
            {0.5F, 0.5F}, {0F, 0.5F}, {1F, 0.5F}};
    /**
     * Rows are unit {x, y} drag vectors indexed by dragDirection, with y growing downward;
     * direction 2 gives (-1, 0), a leftward drag. Rows 4 and 5 are the start and end directions
     * rewritten by setReversed, and there is no row for 6 or above.
     */
    public static final float[][] DRAG_DIRECTIONS = {
            {0F, -1F}, {0F, 1F}, {-1F, 0F}, {1F, 0F}, {-1F, 0F}, {1F, 0F}};
    public final float[] location = new float[2];
    public final MotionLayout motionLayout;
    public final int[] anchorLocation = new int[2];
    public float maxVelocity = 4.0f;
    public float maxAcceleration = 1.2f;
    public float dragScale = 1;
    public float dragThreshold = 10;
    public float limitBoundsTop = 0;
    public float limitBoundsBottom = 0;
    public int touchAnchorSide = 0;
    public boolean moveWhenScrollAtTop = true;
    public int dragDirection;
    public int onTouchUp;
    public boolean isRotateMode = false;
    public int touchAnchorId = -1;
    public int touchRegionId = -1;
    public int limitBoundsTo = -1;
    public int rotationCenterId = -1;
    public float anchorY = 0.5f;
    public float anchorX = 0.5f;
    /**
     * Defaults to (0, 1), a downward drag, until dragDirection is parsed; both become NaN in
     * rotation mode.
     */
    public float dragVectorX = 0, dragVectorY = 1;
    public boolean isEnabled = false;
    public int nestedScrollFlags = 0;
    public float springDamping = 10;
    public float springMass = 1;
    /**
     * Both spring values stay NaN unless the XML sets them.
     */
    public float springStiffness = Float.NaN;
    public float springStopThreshold = Float.NaN;
    public int springBoundary = 0;
    public int autoCompleteMode = 0;

    public OnSwipeConfig(Context context, MotionLayout layout, XmlResourceParser parser) {
        this.motionLayout = layout;
        // The index loop visits only attributes present in the XML, so every field keeps its
        // initializer unless its attribute appears.
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.OnSwipe);
        final int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);

            if (attr == R.styleable.OnSwipe_touchAnchorId) {
                touchAnchorId = a.getResourceId(attr, touchAnchorId);
            } else if (attr == R.styleable.OnSwipe_touchAnchorSide) {
                touchAnchorSide = a.getInt(attr, touchAnchorSide);
                // The anchor is derived from the table rows as they stand at parse time; a later
                // setReversed call recomputes it.
                anchorX = ANCHOR_POSITIONS[touchAnchorSide][0];
                anchorY = ANCHOR_POSITIONS[touchAnchorSide][1];
            } else if (attr == R.styleable.OnSwipe_dragDirection) {
                dragDirection = a.getInt(attr, dragDirection);
                if (dragDirection < 6) {
                    dragVectorX = DRAG_DIRECTIONS[dragDirection][0];
                    dragVectorY = DRAG_DIRECTIONS[dragDirection][1];
                } else {
                    // directions from 6 on are rotations and have no drag vector
                    dragVectorX = dragVectorY = Float.NaN;
                    isRotateMode = true;
                }
            } else if (attr == R.styleable.OnSwipe_maxVelocity) {
                maxVelocity = a.getFloat(attr, maxVelocity);
            } else if (attr == R.styleable.OnSwipe_maxAcceleration) {
                maxAcceleration = a.getFloat(attr, maxAcceleration);
            } else if (attr == R.styleable.OnSwipe_moveWhenScrollAtTop) {
                moveWhenScrollAtTop = a.getBoolean(attr, moveWhenScrollAtTop);
            } else if (attr == R.styleable.OnSwipe_dragScale) {
                dragScale = a.getFloat(attr, dragScale);
            } else if (attr == R.styleable.OnSwipe_dragThreshold) {
                dragThreshold = a.getFloat(attr, dragThreshold);
            } else if (attr == R.styleable.OnSwipe_touchRegionId) {
                touchRegionId = a.getResourceId(attr, touchRegionId);
            } else if (attr == R.styleable.OnSwipe_onTouchUp) {
                onTouchUp = a.getInt(attr, onTouchUp);
            } else if (attr == R.styleable.OnSwipe_nestedScrollFlags) {
                nestedScrollFlags = a.getInteger(attr, 0);
            } else if (attr == R.styleable.OnSwipe_limitBoundsTo) {
                limitBoundsTo = a.getResourceId(attr, 0);
            } else if (attr == R.styleable.OnSwipe_rotationCenterId) {
                rotationCenterId = a.getResourceId(attr, rotationCenterId);
            } else if (attr == R.styleable.OnSwipe_springDamping) {
                springDamping = a.getFloat(attr, springDamping);
            } else if (attr == R.styleable.OnSwipe_springMass) {
                springMass = a.getFloat(attr, springMass);
            } else if (attr == R.styleable.OnSwipe_springStiffness) {
                springStiffness = a.getFloat(attr, springStiffness);
            } else if (attr == R.styleable.OnSwipe_springStopThreshold) {
                springStopThreshold = a.getFloat(attr, springStopThreshold);
            } else if (attr == R.styleable.OnSwipe_springBoundary) {
                springBoundary = a.getInt(attr, springBoundary);
            } else if (attr == R.styleable.OnSwipe_autoCompleteMode) {
                autoCompleteMode = a.getInt(attr, autoCompleteMode);
            }
        }
        // The TypedArray is returned to the system pool here and must not be read after this call.
        a.recycle();
    }

    /**
     * Fills the caller's rect with the limit-bounds view's frame in its parent's coordinates and
     * returns that same rect. Returns null, leaving rect untouched, when no id is set or no view
     * with that id is found under viewGroup.
     */
    public final RectF getPadding(ViewGroup viewGroup, RectF rect) {
        if (limitBoundsTo != -1) {
            View limitBounds = viewGroup.findViewById(limitBoundsTo);
            if (limitBounds != null) {
                rect.set(limitBounds.getLeft(), limitBounds.getTop(), limitBounds.getRight(), limitBounds.getBottom());
                return rect;
            }
        }
        return null;
    }

    /**
     * Same lookup as getPadding, but for the touch-region view.
     */
    public final RectF getTouchRegion(ViewGroup viewGroup, RectF rect) {
        if (touchRegionId != -1) {
            View touchRegion = viewGroup.findViewById(touchRegionId);

            if (touchRegion != null) {
                rect.set(touchRegion.getLeft(), touchRegion.getTop(), touchRegion.getRight(), touchRegion.getBottom());
                return rect;
            }
        }
        return null;
    }

    public final void setReversed(boolean reversed) {
        // the start/end entries swap between the left and right values
        if (reversed) {
            // Whole row arrays are assigned, not copied, so index 4 and index 3 now refer to one
            // array. Reversed, start drags right (1, 0) and end drags left (-1, 0); the start
            // anchor moves to the right edge (1, 0.5) and the end anchor to the left edge (0,
            // 0.5).
            OnSwipeConfig.DRAG_DIRECTIONS[4] = OnSwipeConfig.DRAG_DIRECTIONS[3];
            OnSwipeConfig.DRAG_DIRECTIONS[5] = OnSwipeConfig.DRAG_DIRECTIONS[2];
            OnSwipeConfig.ANCHOR_POSITIONS[5] = OnSwipeConfig.ANCHOR_POSITIONS[2];
            OnSwipeConfig.ANCHOR_POSITIONS[6] = OnSwipeConfig.ANCHOR_POSITIONS[1];
        } else {
            // These restore the initial values: start is (-1, 0) with anchor (0, 0.5), and end is
            // (1, 0) with anchor (1, 0.5).
            OnSwipeConfig.DRAG_DIRECTIONS[4] = OnSwipeConfig.DRAG_DIRECTIONS[2];
            OnSwipeConfig.DRAG_DIRECTIONS[5] = OnSwipeConfig.DRAG_DIRECTIONS[3];
            OnSwipeConfig.ANCHOR_POSITIONS[5] = OnSwipeConfig.ANCHOR_POSITIONS[1];
            OnSwipeConfig.ANCHOR_POSITIONS[6] = OnSwipeConfig.ANCHOR_POSITIONS[2];
        }
        // Only this instance's cached anchor and vector are refreshed. Other instances keep their
        // old values until they call setReversed themselves, even though the tables they read have
        // changed.
        anchorX = ANCHOR_POSITIONS[touchAnchorSide][0];
        anchorY = ANCHOR_POSITIONS[touchAnchorSide][1];
        // Rotation directions have no table row, so the NaN vector is kept.
        if (dragDirection >= 6) {
            return;
        }
        dragVectorX = DRAG_DIRECTIONS[dragDirection][0];
        dragVectorY = DRAG_DIRECTIONS[dragDirection][1];
    }

    @Override
    public final String toString() {
        // A NaN dragVectorX marks rotation mode, set while parsing a direction of 6 or more.
        return Float.isNaN(dragVectorX) ? "rotation" : dragVectorX + " , " + dragVectorY;
    }
}
