/*
 * Static helpers shared by the screens, holding no state of their own. They convert units, case
 * and join names, format distances and journey texts, draw label and scaled bitmaps, read the
 * saved places, configuration and location, and start settings, map, store and mail intents. The
 * text helpers build on toTitleCase, and formatName, joinTitleCase and formatDirections each
 * lower-case with the UK locale before calling it. Some methods only forward to another with the
 * same arguments, such as capitalize, isNetworkAvailable, closeKeyboard, showPermissionSettings
 * and logEvent.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import app.journey2.NamedLocation;
import org.calrera.R;

/** Small helpers shared by the screens: units, text, toasts, keyboard, permissions and intents. */
public final class AppUtils {
    /**
     * Private, so the class is never instantiated and holds only static members.
     */
    private AppUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Scales dp by the display metrics, then rounds to whole pixels; 13 dp at density 2.0
        // gives 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** Upper-cases the first letter of every word; the rest of the text is left as it is. */
    public static String toTitleCase(String text) {
        // Null gives the empty string rather than null, so callers can concatenate the result.
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        boolean start = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(start ? Character.toTitleCase(c) : c);
            // After whitespace, a hyphen, slash, opening parenthesis, dot or apostrophe the next
            // character is title-cased. "santa maria-nuova (est)" becomes "Santa Maria-Nuova
            // (Est)". Capitals elsewhere are kept, which is why callers lower-case first.
            start = Character.isWhitespace(c) || c == '-' || c == '/' || c == '(' || c == '.' || c == '\'';
        }
        return sb.toString();
    }

    public static String formatName(String name) {
        // Lower-cases with the UK locale and trims before title-casing, so " VIA ROMA " gives "Via
        // Roma".
        return name == null ? "" : toTitleCase(name.toLowerCase(Locale.UK).trim());
    }

    public static String capitalizeFirst(String text) {
        // Null gives the empty string and the empty string comes back as it is; otherwise only the
        // first character is upper-cased, in the default locale.
        if (TextUtils.isEmpty(text)) {
            return text == null ? "" : text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public static String capitalize(String text) {
        return capitalizeFirst(text);
    }

    /** Title-cased names joined with commas, e.g. the stops a line passes. */
    public static String joinTitleCase(Context context, List<String> names) {
        StringBuilder sb = new StringBuilder();
        // No entry may be null, as each is lower-cased; an empty list gives the empty string.
        for (String name : names) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(toTitleCase(name.toLowerCase(Locale.UK)));
        }
        return sb.toString();
    }

    /** Directions joined with the word "or": "Termini or Flaminio". */
    public static String formatDirections(Context context, List<String> directions) {
        // The separator word comes from a string resource, so it follows the app's language.
        String or = " " + context.getString(R.string.or) + " ";
        StringBuilder sb = new StringBuilder();
        for (String direction : directions) {
            if (sb.length() > 0) {
                sb.append(or);
            }
            sb.append(toTitleCase(direction.toLowerCase(Locale.UK)));
        }
        return sb.toString();
    }

    /** "25 min, 1 change": the journey time and its changes. */
    public static String formatTransfersText(Context context, int minutes, int transfers) {
        StringBuilder sb = new StringBuilder();
        sb.append(minutes).append(' ').append(context.getString(R.string.min_short));
        // Changes appear only when above zero; one change takes the singular resource, more take
        // the plural, each appended right after the count.
        if (transfers > 0) {
            sb.append(", ").append(transfers).append(context.getString(transfers == 1 ? R.string.space_change : R.string.space_changes));
        }
        return sb.toString();
    }

    /**
     * The part of the subtitle that does not repeat the title: its first comma-separated piece
     * other than the title itself.
     */
    public static String extractFirstPart(String title, String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            return "";
        }
        // Each part is trimmed and compared with the trimmed title, ignoring case. Title "Termini"
        // and subtitle "Termini, Rome, Italy" give "Rome". When every part is empty or equals the
        // title, the result is empty.
        for (String part : subtitle.split(",")) {
            String p = part.trim();
            if (!p.isEmpty() && !p.equalsIgnoreCase(title == null ? "" : title.trim())) {
                return p;
            }
        }
        return "";
    }

    /** Unit 2 gives yards and miles, any other unit metres and kilometres. */
    public static String formatDistance(int unit, int meters, boolean abbreviated) {
        // 1609 m is 1759.6 yd, which rounds to 1760, so it shows as "1.0 mi"; below that whole
        // yards are shown. Metric gives "999 m" for 999 and "1.5 km" for 1500. The US locale makes
        // the decimal mark a dot.
        if (unit == 2) {
            double yards = meters * 1.0936133;
            if (Math.round(yards) < 1760) {
                return Math.round(yards) + (abbreviated ? " yd" : " yards");
            }
            return String.format(Locale.US, "%.1f", yards / 1760.0) + (abbreviated ? " mi" : " miles");
        }
        if (meters < 1000) {
            return meters + (abbreviated ? " m" : " metres");
        }
        return String.format(Locale.US, "%.1f", meters / 1000.0) + (abbreviated ? " km" : " kilometres");
    }

    /** The parts joined into one text, with every span laid over all of it. */
    public static SpannableStringBuilder joinWithSpans(CharSequence[] parts, Object... spans) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (CharSequence part : parts) {
            sb.append(part);
        }
        for (Object span : spans) {
            // Spans are set after all parts are appended, so each covers the final full length.
            sb.setSpan(span, 0, sb.length(), 0);
        }
        return sb;
    }

    public static SpannableStringBuilder boldJoin(CharSequence... parts) {
        return joinWithSpans(parts, new StyleSpan(Typeface.BOLD));
    }

    /** A rounded label in the given colour with white text, drawn as an image span. */
    public static ImageSpan createLabelIcon(Context context, String text, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(dpToPx(context, 13.0f));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int pad = dpToPx(context, 2.0f);
        // The width is the bare text width with no side padding. The height is ascent to descent
        // plus 2 dp above and below. Both are at least 1, because createBitmap rejects sizes of
        // zero.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent) + pad * 2);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint back = new Paint(Paint.ANTI_ALIAS_FLAG);
        back.setColor(color);
        float radius = dpToPx(context, 4.0f);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, back);
        paint.setColor(0xFFFFFFFF);
        // The ascent is negative, so a baseline at pad minus ascent puts the top of the text 2 dp
        // below the top of the label.
        canvas.drawText(text, 0, pad - fm.ascent, paint);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // ImageSpan sizes itself from the drawable's bounds, so they are set to the bitmap size.
        drawable.setBounds(0, 0, width, height);
        return new ImageSpan(drawable);
    }

    /** The drawable drawn into a bitmap of its size times the factor. */
    public static Drawable scaleDrawable(Context context, Drawable drawable, float factor) {
        // Sizes are rounded and kept at least 1 pixel, so a drawable without an intrinsic size
        // (-1) scaled by a positive factor gives a 1 by 1 bitmap.
        int width = Math.max(1, Math.round(drawable.getIntrinsicWidth() * factor));
        int height = Math.max(1, Math.round(drawable.getIntrinsicHeight() * factor));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This sets the bounds of the passed drawable itself, and they stay at the scaled size
        // after the call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static String formatAddress(Address address) {
        StringBuilder sb = new StringBuilder();
        // getMaxAddressLineIndex is -1 when there are no lines, so the loop does not run and the
        // thoroughfare is used if present.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(address.getAddressLine(i));
        }
        if (sb.length() == 0 && address.getThoroughfare() != null) {
            sb.append(address.getThoroughfare());
        }
        return sb.toString();
    }

    /**
     * The saved home (true) or work (false) place, as the journey address screen stores it; an
     * empty name without coordinates when none is saved.
     */
    public static NamedLocation getSavedAddress(boolean home) {
        // Reads the default preferences through the current application, so no Context is needed;
        // the method never returns null.
        String json = PreferenceManager.getDefaultSharedPreferences(ActivityThread.currentApplication())
                .getString(home ? "org.calrera.home_address" : "org.calrera.work_address", null);
        NamedLocation location = null;
        try {
            // Gson throws a runtime exception on malformed JSON; it is swallowed and the empty
            // place is returned instead.
            location = json == null ? null : new Gson().fromJson(json, NamedLocation.class);
        } catch (RuntimeException ignored) {
        }
        // A parsed place without a name counts as not saved.
        return location != null && location.name != null ? location : new NamedLocation("", null);
    }

    public static boolean isNightMode(Context context) {
        // Only the night bits of uiMode are compared, so the other mode bits have no effect.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static Locale getAppLocale(Context context) {
        // Takes the first locale in the configuration's locale list.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static String getLanguageCode(Context context) {
        return getAppLocale(context).getLanguage();
    }

    public static boolean hasLocationPermission(Context context) {
        // Either a fine or a coarse location grant is enough.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The newest last-known position of any provider, or null without permission or fix. */
    public static Location getFallbackLocation(Context context) {
        if (!hasLocationPermission(context)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // getProviders(false) includes disabled providers too. Fixes are compared by time
            // only, so the newest wins even if it is less accurate. A SecurityException ends the
            // loop and keeps the best fix found so far.
            for (String provider : manager.getProviders(false)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException ignored) {
        }
        return best;
    }

    /** True when the app runs on Firebase Test Lab's devices. */
    public static boolean isFirebaseTestLab(Context context) {
        // A missing setting reads as null, which gives false.
        return "true".equals(Settings.System.getString(context.getContentResolver(), "firebase.test.lab"));
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isOnline(context);
    }

    public static void setKeyboardVisible(Context context, View view, boolean visible) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or a missing input method manager makes the call do nothing.
        if (imm == null || view == null) {
            return;
        }
        if (visible) {
            // Focus is requested first, as the soft keyboard is shown for the view that has focus.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding uses the view's window token, so any view in the same window works.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void closeKeyboard(Context context, View view, boolean visible) {
        setKeyboardVisible(context, view, visible);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showSnackbar(Activity activity, String text) {
        Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
    }

    /** Shows the text as the view's tooltip at once. */
    public static void showTooltip(View view, CharSequence text) {
        view.setTooltipText(text);
        // performLongClick runs the view's long-click handling, which shows the tooltip just set.
        view.performLongClick();
    }

    public static void openAppSettings(Activity activity) {
        // The package URI opens this app's own details page; NEW_TASK starts it in a separate
        // task.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void showPermissionSettings(Activity activity) {
        openAppSettings(activity);
    }

    /** Opens Street View at the point in an outside app; nothing happens when none is installed. */
    public static void openStreetView(Activity activity, double latitude, double longitude) {
        // The coordinates go into the URI in Java's default double formatting.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.streetview:cbll=" + latitude + "," + longitude));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void openStoreListing(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void sendFeedbackEmail(Activity activity) {
        // The address and subject come from resources; the chooser lets the user pick the mail
        // app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.app_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.email_feedback_subject));
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.email_chooser)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /** Records a screen action for analytics. */
    public static void logAnalyticsEvent(String event, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        // Only writes to the log: the event name and the bundle's text form.
        Log.i("Analytics", event + " " + bundle);
    }

    public static void logEvent(String event, String action) {
        logAnalyticsEvent(event, action);
    }

    /** Throws when [start, end) is no valid range of a sequence of the given size. */
    public static void checkStartEndIndex(int start, int end, int size) {
        // Bounds are checked before order. An end equal to size passes. Start 3, end 2, size 5
        // passes the bounds check and then throws IllegalArgumentException.
        if (start < 0 || end > size) {
            throw new IndexOutOfBoundsException("startIndex: " + start + ", endIndex: " + end + ", size: " + size);
        }
        if (start > end) {
            throw new IllegalArgumentException("startIndex: " + start + " > endIndex: " + end);
        }
    }
}
