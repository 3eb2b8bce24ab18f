/*
 * A row widget with an optional left icon, a text and an optional right icon, inflated from
 * R.layout.icon_text_view into this RelativeLayout. The constructor finds the three children and
 * applies any IconTextView XML attributes through the public setters, which other code can also
 * call. Each icon is hidden with GONE while it has no drawable. onMeasure gives all three children
 * one height: the largest of the icon drawables' intrinsic heights and the text's measured height.
 */
package org.calrera.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import org.calrera.R;

public final class IconTextView extends RelativeLayout {

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Attaches the layout's views to this view; this must happen before the findViewById calls
        // below.
        inflate(context, R.layout.icon_text_view, this);

        View icon = findViewById(R.id.leftIcon);
        //noinspection ConstantConditions
        leftIcon = (ImageView) icon;
        View t = findViewById(R.id.text);
        //noinspection ConstantConditions
        text = (TextView) t;
        View rightIcon1 = findViewById(R.id.rightIcon);
        //noinspection ConstantConditions
        rightIcon = (ImageView) rightIcon1;

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.IconTextView);

            //noinspection ConstantConditions
            text.setText(ta.getString(R.styleable.IconTextView_text));

            // getDimension returns pixels, which setTextSize passes on with COMPLEX_UNIT_PX. The
            // -1 default, or any value not above 0, keeps the layout's size.
            float textSize = ta.getDimension(R.styleable.IconTextView_android_textSize, -1);
            if (textSize > 0) setTextSize(textSize);

            setLeftIcon(ta.getDrawable(R.styleable.IconTextView_leftIcon));

            int leftIconSize = ta.getDimensionPixelSize(R.styleable.IconTextView_leftIconSize, -1);
            if (leftIconSize > 0) setLeftIconSize(leftIconSize);

            // A tint is applied only when its attribute is present, since a missing one would
            // otherwise read as colour 0.
            if (ta.hasValue(R.styleable.IconTextView_leftIconTint)) {
                setLeftIconTint(ta.getColor(R.styleable.IconTextView_leftIconTint, 0));
            }

            setRightIcon(ta.getDrawable(R.styleable.IconTextView_rightIcon));

            int rightIconSize = ta.getDimensionPixelSize(R.styleable.IconTextView_rightIconSize, -1);
            if (rightIconSize > 0) setRightIconSize(rightIconSize);

            if (ta.hasValue(R.styleable.IconTextView_rightIconTint)) {
                setRightIconTint(ta.getColor(R.styleable.IconTextView_rightIconTint, 0));
            }

            // The TypedArray must be recycled after its last read.
            ta.recycle();
        }
    }

    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView text;

    public void setText(CharSequence newText) {
        text.setText(newText);
    }

    public void setTextColor(@ColorInt int textColour) {
        text.setTextColor(textColour);
    }

    public void setTextSize(float size) {
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        invalidate();
    }

    public void setLeftIconSize(int newSize) {
        // The existing layout params are changed in place and set back, so the icon is laid out
        // again at newSize by newSize pixels.
        ViewGroup.LayoutParams p = leftIcon.getLayoutParams();
        p.width = newSize;
        p.height = newSize;
        leftIcon.setLayoutParams(p);
    }

    public void setLeftIconTint(@ColorInt int newTint) {
        leftIcon.setImageTintList(ColorStateList.valueOf(newTint));
    }

    public void setLeftIcon(Drawable drawable) {
        leftIcon.setImageDrawable(drawable);
        leftIcon.setVisibility(drawable != null ? VISIBLE : GONE);
    }

    public void setRightIconSize(int newSize) {
        ViewGroup.LayoutParams p = rightIcon.getLayoutParams();
        p.width = newSize;
        p.height = newSize;
        rightIcon.setLayoutParams(p);
    }

    public void setRightIconTint(@ColorInt int newTint) {
        rightIcon.setImageTintList(ColorStateList.valueOf(newTint));
    }

    public void setRightIcon(Drawable drawable) {
        rightIcon.setImageDrawable(drawable);
        rightIcon.setVisibility(drawable != null ? VISIBLE : GONE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass gives the text its measured height, which the calculation below needs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable leftIconD = leftIcon.getDrawable();
        int leftIconH = leftIconD != null ? leftIconD.getIntrinsicHeight(): 0;
        Drawable rightIconD = rightIcon.getDrawable();
        int rightIconH = rightIconD != null ? rightIconD.getIntrinsicHeight(): 0;
        // Example: a 24 px left icon, no right icon (0) and text measured at 19 give h = 24. The
        // drawable's intrinsic height is used, not a size set through setLeftIconSize.
        int h = Math.max(leftIconH, Math.max(rightIconH, text.getMeasuredHeight()));

        leftIcon.getLayoutParams().height = h;
        rightIcon.getLayoutParams().height = h;
        text.getLayoutParams().height = h;

        // The second pass forces this view to exactly h and keeps the given width spec.
        int heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
