/*
 * Static helpers that call Android framework APIs directly. applySystemBarTheme colours the
 * AboutLibraries screen's system bars according to night mode, and the two resolveThemeColor
 * variants read a colour attribute from a theme. applyPaddingInsets connects a view group to
 * window insets, and applyAboutLibrariesStyle lends a styled TypedArray to a callback. Every other
 * method forwards to a single framework call on Handler, Icon, DisplayCutout, TextView or a
 * similar class.
 */
package util.compat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.R;
import com.google.android.material.internal.ViewUtils;
import com.mikepenz.aboutlibraries.ui.LibsActivity;

import insets.InsetsPaddingListener;

import listeners.AttachStateListener;


import kotlin.jvm.functions.Function1;

public abstract class AndroidCompat {
   public static void applySystemBarTheme(LibsActivity activity) {
      // 48 is Configuration.UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES, so only active night
      // mode takes the dark branch; undefined or off take the light one.
      int nightModeFlags = activity.getResources().getConfiguration().uiMode & 48;
      if (nightModeFlags == 32) {
         // OR-ing keeps the existing flags while letting content draw behind the status and
         // navigation bars.
         activity.getWindow().getDecorView().setSystemUiVisibility(
            activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
         );
         // Colours resolved from this Material theme are applied first and then overwritten by the
         // AboutLibraries colours below, so after the method returns the bars show the latter.
         ContextThemeWrapper context = new ContextThemeWrapper(activity, R.style.Theme_MaterialComponents);
         activity.getWindow().setStatusBarColor(resolveThemeColor(context, R.attr.colorSurface));
         activity.getWindow().setNavigationBarColor(resolveThemeColor(context, android.R.attr.colorBackground));
         // setNavigationBarDividerColor exists only from API 28, hence the version check.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().setNavigationBarDividerColor(resolveThemeColor(context, android.R.attr.colorControlHighlight));
         }

         activity.getWindow().setStatusBarColor(activity.getColor(com.mikepenz.aboutlibraries.R.color.dark_immersive_bars));
         activity.getWindow().setNavigationBarColor(activity.getColor(com.mikepenz.aboutlibraries.R.color.dark_nav_bar));
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().setNavigationBarDividerColor(activity.getColor(com.mikepenz.aboutlibraries.R.color.dark_nav_bar));
         }
      } else {
         activity.getWindow().getDecorView().setSystemUiVisibility(
            activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
         );
         // Runs the same sequence as the dark branch, with the light Material theme and the light
         // AboutLibraries colours.
         ContextThemeWrapper context = new ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light);
         activity.getWindow().setStatusBarColor(resolveThemeColor(context, R.attr.colorSurface));
         activity.getWindow().setNavigationBarColor(resolveThemeColor(context, android.R.attr.colorBackground));
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().setNavigationBarDividerColor(resolveThemeColor(context, android.R.attr.colorControlHighlight));
         }

         activity.getWindow().setStatusBarColor(activity.getColor(com.mikepenz.aboutlibraries.R.color.immersive_bars));
         activity.getWindow().setNavigationBarColor(activity.getColor(com.mikepenz.aboutlibraries.R.color.nav_bar));
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().setNavigationBarDividerColor(activity.getColor(com.mikepenz.aboutlibraries.R.color.nav_bar));
         }
      }

   }

   /**
    * Handler.createAsync requires API 28; messages it posts are asynchronous, so synchronization
    * barriers do not hold them back.
    */
   public static Handler createAsyncHandler(Looper looper) {
      return Handler.createAsync(looper);
   }

   /**
    * Makes the same call as createAsyncHandler.
    */
   public static Handler createAsyncHandlerCompat(Looper looper) {
      return Handler.createAsync(looper);
   }

   /**
    * Captures the group's padding at call time and hands it, with the mask, to an
    * InsetsPaddingListener set as the group's insets listener, replacing any earlier one.
    */
   public static final void applyPaddingInsets(ViewGroup group, int... mask) {
      final ViewUtils.RelativePadding padding = new ViewUtils.RelativePadding(group.getPaddingLeft(), group.getPaddingTop(), group.getPaddingRight(), group.getPaddingBottom());
      group.setOnApplyWindowInsetsListener(new InsetsPaddingListener(mask, padding));
      // Insets are dispatched only through attached views, so an attached group requests them now
      // and a detached one adds AttachStateListener(1).
      if (group.isAttachedToWindow()) {
         group.requestApplyInsets();
      } else {
         group.addOnAttachStateChangeListener(new AttachStateListener(1));
      }
   }

   public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
      return symbols.getDigitStrings();
   }

   public static long getLongVersionCode(PackageInfo packageInfo) {
      return packageInfo.getLongVersionCode();
   }

   /**
    * The Icon accessors need an android.graphics.drawable.Icon or the cast throws
    * ClassCastException; getResId, getResPackage and getUri also throw IllegalStateException for
    * icons of another type.
    */
   public static int getIconResId(Object icon) {
      return ((Icon) icon).getResId();
   }

   public static String getIconResPackage(Object icon) {
      return ((Icon) icon).getResPackage();
   }

   public static int getSafeInsetBottom(DisplayCutout cutout) {
      return cutout.getSafeInsetBottom();
   }

   public static int getSafeInsetLeft(DisplayCutout cutout) {
      return cutout.getSafeInsetLeft();
   }

   public static int getSafeInsetRight(DisplayCutout cutout) {
      return cutout.getSafeInsetRight();
   }

   public static int getSafeInsetTop(DisplayCutout cutout) {
      return cutout.getSafeInsetTop();
   }

   public static PrecomputedText.Params getTextMetricsParams(TextView textView) {
      return textView.getTextMetricsParams();
   }

   /**
    * Follows references when resolving attr: a colour resource id is loaded with getColor, an
    * inline colour comes from data, and an unresolved attribute gives 0, which is fully
    * transparent.
    */
   public static final int resolveThemeColor(Context context, int attr) {
      TypedValue value = new TypedValue();
      boolean isResolved = context.getTheme().resolveAttribute(attr, value, true);
      if (isResolved) {
         return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
      }
      return 0;
   }

   /**
    * Uses the same lookup as resolveThemeColor, except that a missing attribute returns
    * defaultColor instead of 0.
    */
   public static final int resolveThemeColorOr(Context context, int attr, int defaultColor) {
      TypedValue value = new TypedValue();
      boolean isResolved = context.getTheme().resolveAttribute(attr, value, true);
      if (isResolved) {
         if (value.resourceId != 0) {
            // Touches the holder so its static state is initialised
            return context.getResources().getColor(value.resourceId, context.getTheme());
         }
         return value.data;
      }
      return defaultColor;
   }

   public static int getIconType(Object icon) {
      return ((Icon) icon).getType();
   }

   public static Uri getIconUri(Object icon) {
      return ((Icon) icon).getUri();
   }

   public static ClassLoader getWebViewClassLoader() {
      return WebView.getWebViewClassLoader();
   }

   /**
    * Reads the AboutLibraries styleable through the aboutLibrariesStyle theme attribute, with
    * AboutLibrariesStyle as the fallback, lets styleApplier read it and then recycles it, so
    * styleApplier must not keep the TypedArray.
    */
   public static void applyAboutLibrariesStyle(Context context, Function1 styleApplier) {
      TypedArray attributes = context.obtainStyledAttributes(null, com.mikepenz.aboutlibraries.R.styleable.AboutLibraries, com.mikepenz.aboutlibraries.R.attr.aboutLibrariesStyle, com.mikepenz.aboutlibraries.R.style.AboutLibrariesStyle);
      styleApplier.invoke(attributes);
      attributes.recycle();
   }

   public static void setFirstBaselineHeight(TextView view, int height) {
      view.setFirstBaselineToTopHeight(height);
   }

   public static boolean shouldShowMenuShortcuts(ViewConfiguration config) {
      return config.shouldShowMenuShortcutsWhenKeyboardPresent();
   }
}
