/*
 * Static view and window helpers. One group attaches a BadgeDrawable to an action-menu item: its
 * accessibility delegate, spoken description and drawing position. Others layer and tint
 * drawables, switch a window to edge-to-edge, and pick an API-specific way to set decor fitting
 * and outline paths. Most methods branch on Build.VERSION.SDK_INT and hand newer-API calls to
 * small helper classes. setupEdgeToEdge relies on setDecorFitsSystemWindows below, and the badge
 * methods read the BadgeDrawable's state, its context reference and its parent reference.
 */
package app.ui.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Insets;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Trace;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.ActionMenuItemView;

import com.google.android.material.badge.BadgeState;

import java.lang.ref.Reference;
import java.util.Arrays;
import java.util.Objects;

import badge.BadgeAccessibilityDelegate;
import badge.BadgeDrawable;
import badge.BadgeDrawableState;
import layout.LayoutParamsCompat;
import outline.OutlineApi30Helper;
import outline.OutlineCompat;
import view.flow.ViewCompatHelper;
import windowcompat.WindowCompatHelper;

public abstract class ViewHelper {
    public static void setupAccessibility(ActionMenuItemView view, BadgeDrawable badgeDrawable) {
        // On API 29+ with a delegate already set, view.getAccessibilityDelegate() is passed into
        // the new BadgeAccessibilityDelegate; otherwise the delegate is built from the view and
        // badge alone.
        if (Build.VERSION.SDK_INT >= 29 && ViewCompatHelper.getAccessibilityDelegate(view) != null) {
            ViewCompatHelper.setAccessibilityDelegate(view, new BadgeAccessibilityDelegate(view.getAccessibilityDelegate(), view, badgeDrawable));
        } else {
            ViewCompatHelper.setAccessibilityDelegate(view, new BadgeAccessibilityDelegate(view, badgeDrawable));
        }
    }

    /**
     * Chooses the spoken text for the badge and falls back to the view's own content description
     * whenever the badge is hidden or the chosen text is null.
     */
    public static CharSequence getBadgeContentDescription(ActionMenuItemView view, BadgeDrawable badgeDrawable) {
        CharSequence charSequence;
        BadgeDrawableState badgeDrawableState = badgeDrawable.state;
        if (badgeDrawable.isVisible()) {
            boolean hasText = badgeDrawableState.hasText();
            BadgeState.State badgeState = badgeDrawableState.currentState;
            // A badge with text uses field O, or field J when O is null.
            if (hasText) {
                charSequence = badgeState.O;
                if (charSequence == null) {
                    charSequence = badgeDrawableState.currentState.J;
                }
            } else if (badgeDrawable.hasNumber()) {
                // A numeric badge needs a nonzero plural resource Q and a context that can still
                // be fetched; otherwise the text is null.
                if (badgeState.Q != 0) {
                    Context context = (Context) badgeDrawable.contextRef.get();
                    if (context != null) {
                        int maxNumber = badgeDrawable.maxBadgeNumber;
                        // A maxBadgeNumber of −2 means no cap, so the plural form is used for any
                        // number. Otherwise a number above the cap uses string R formatted with
                        // the cap; for example, a cap of 99 and a number of 150 give R with 99.
                        if (maxNumber != -2) {
                            int number = badgeDrawable.getNumber();
                            int maxBadgeNumber = badgeDrawable.maxBadgeNumber;
                            if (number > maxBadgeNumber) {
                                charSequence = context.getString(badgeState.R, Integer.valueOf(maxBadgeNumber));
                            } else {
                                charSequence = context.getResources().getQuantityString(badgeState.Q, badgeDrawable.getNumber(), Integer.valueOf(badgeDrawable.getNumber()));
                            }
                        } else {
                            charSequence = context.getResources().getQuantityString(badgeState.Q, badgeDrawable.getNumber(), Integer.valueOf(badgeDrawable.getNumber()));
                        }
                    } else {
                        charSequence = null;
                    }
                } else {
                    charSequence = null;
                }
            } else {
                // A visible badge with neither text nor a number uses field P.
                charSequence = badgeState.P;
            }
        } else {
            charSequence = null;
        }
        return charSequence != null ? charSequence : view.getContentDescription();
    }

    public static void attachBadgeDrawable(BadgeDrawable badgeDrawable, View view) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        // Bounds are set to the view's drawing rect before updateBadgeCoordinates positions the
        // badge.
        badgeDrawable.setBounds(rect);
        badgeDrawable.updateBadgeCoordinates(view, null);
        Reference reference = badgeDrawable.parentRef;
        // When the badge has a FrameLayout parent, it becomes that parent's foreground; otherwise
        // it is added to the view's overlay.
        if ((reference != null ? (FrameLayout) reference.get() : null) != null) {
            Reference parentReference = badgeDrawable.parentRef;
            (parentReference != null ? (FrameLayout) parentReference.get() : null).setForeground(badgeDrawable);
        } else {
            view.getOverlay().add(badgeDrawable);
        }
    }

    /**
     * Stacks drawable centered over imageCover, and a null on either side returns the other. A
     * width or height of −1 means the drawable's intrinsic size, or the cover's when that is also
     * −1.
     */
    public static Drawable combineDrawables(Drawable imageCover, Drawable drawable, int width, int height) {
        if (imageCover == null) {
            return drawable;
        }
        if (drawable == null) {
            return imageCover;
        }
        if (width == -1) {
            width = drawable.getIntrinsicWidth();
            if (width == -1) {
                width = imageCover.getIntrinsicWidth();
            }
        }
        if (height == -1) {
            int intrinsicHeight = drawable.getIntrinsicHeight();
            height = intrinsicHeight == -1 ? imageCover.getIntrinsicHeight() : intrinsicHeight;
        }
        // Shrink the overlay to fit inside the cover while keeping its aspect ratio.
        if (width > imageCover.getIntrinsicWidth() || height > imageCover.getIntrinsicHeight()) {
            // For example, with a cover of 100×50 and an overlay of 200×200, the ratio 1 is less
            // than 2, so the height becomes 50 and the width 50.
            float aspectRatio = (float) width / height;
            if (aspectRatio >= (float) imageCover.getIntrinsicWidth() / imageCover.getIntrinsicHeight()) {
                width = imageCover.getIntrinsicWidth();
                height = (int) (width / aspectRatio);
            } else {
                height = imageCover.getIntrinsicHeight();
                width = (int) (aspectRatio * height);
            }
        }
        // Layer 1 is the overlay; gravity 17 is Gravity.CENTER.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{imageCover, drawable});
        layerDrawable.setLayerSize(1, width, height);
        layerDrawable.setLayerGravity(1, 17);
        return layerDrawable;
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (drawable == null) {
            return null;
        }
        if (colorStateList != null) {
            // mutate() comes first so the tint does not reach other drawables sharing the same
            // constant state. A null list leaves the drawable untouched, and a null mode keeps the
            // current tint mode.
            drawable = drawable.mutate();
            drawable.setTintList(colorStateList);
            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }
        return drawable;
    }

    public static void setupEdgeToEdge(Window window) {
        Objects.requireNonNull(window);
        // getDecorView() is called for its side effect of creating the decor before its flags are
        // changed.
        window.getDecorView();
        setDecorFitsSystemWindows(window, false);
        // Color 0 makes both system bars fully transparent so content shows behind them.
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        if (Build.VERSION.SDK_INT >= 28) {
            // Let the content extend into the display cutout area.
            int cutoutMode = Build.VERSION.SDK_INT >= 30 ? 3 : 1;
            WindowManager.LayoutParams attributes = window.getAttributes();
            int currentMode = LayoutParamsCompat.getCutoutMode(attributes);
            if (currentMode != cutoutMode) {
                LayoutParamsCompat.setCutoutMode(attributes, cutoutMode);
                window.setAttributes(attributes);
            }
        }
        if (Build.VERSION.SDK_INT >= 29) {
            // Turns off the system's contrast scrim so the transparent bars stay transparent.
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(false);
        }
    }

    /**
     * Scanning in order, a state_checked entry returns the array itself. Otherwise the first 0 is
     * replaced in a clone, or state_checked is appended in a copy one longer, so the input is
     * never modified. For example, {a,0} becomes {a,checked} and {a} becomes {a,checked}.
     */
    public static int[] addCheckedState(int[] drawableState) {
        for (int i = 0; i < drawableState.length; i++) {
            int state = drawableState[i];
            if (state == android.R.attr.state_checked) {
                return drawableState;
            }
            if (state == 0) {
                int[] newState = (int[]) drawableState.clone();
                newState[i] = android.R.attr.state_checked;
                return newState;
            }
        }
        int[] copyOf = Arrays.copyOf(drawableState, drawableState.length + 1);
        copyOf[drawableState.length] = android.R.attr.state_checked;
        return copyOf;
    }

    /**
     * Only a ColorDrawable, or a ColorStateListDrawable on API 29+, yields a list; anything else
     * returns null.
     */
    public static ColorStateList toColorStateList(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= 29 && (drawable instanceof ColorStateListDrawable)) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        return null;
    }

    public static boolean isTracingEnabled() {
        return Trace.isEnabled();
    }

    public static Insets createInsets(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFits) {
        // API 35 and API 30+ each hand off to their own WindowCompatHelper method; older versions
        // edit the decor view's system UI visibility flags.
        if (Build.VERSION.SDK_INT >= 35) {
            WindowCompatHelper.setDecorFitsSystemWindowsApi35(window, decorFits);
        } else if (Build.VERSION.SDK_INT >= 30) {
            WindowCompatHelper.setDecorFitsSystemWindowsApi30(window, decorFits);
        } else {
            View decorView = window.getDecorView();
            // When the decor fits, the flags are cleared with & −1793 (that is, ~1792); when it
            // does not, they are set.
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // 1792 = layout-stable, layout-hide-navigation and layout-fullscreen flags.
            decorView.setSystemUiVisibility(decorFits ? systemUiVisibility & -1793 : systemUiVisibility | 1792);
        }
    }

    public static void setOutlinePath(Outline outline, Path path) {
        // On API 30+ any path is set. On API 29 an IllegalArgumentException from the setter is
        // caught and the outline stays as it was. Below 29 only convex paths are applied, and any
        // other path leaves the outline unchanged.
        if (Build.VERSION.SDK_INT >= 30) {
            OutlineApi30Helper.setPath(outline, path);
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                OutlineCompat.setPath(outline, path);
            } catch (IllegalArgumentException ignored) {
            }
        } else if (path.isConvex()) {
            OutlineCompat.setPath(outline, path);
        }
    }
}
