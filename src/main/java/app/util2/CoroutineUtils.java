/*
 * Static helpers with no shared state: building a coroutine channel from a capacity and an
 * overflow policy, byte-range and bounds checks, hex formatting, comparisons of parenthesised
 * strings, a dynamic proxy factory, a Play services availability check and a list-picker dialog.
 * No method keeps fields, so calls can happen in any order.
 */
package app.util2;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alertdialog.AlertDialogFactory;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ConflatedBufferedChannel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import dialogparams.DialogFieldHolder;
import app.dialogs.CancelListener;
import app.dialogs.OptionAdapter;
import app.error.AppErrorHandler;
import app.hex.HexDigits;
import app.internal.SelectionCallback;
import app.journey.SelectAndDismissCallback;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonEncoder;
import app.playservices.PlayServicesChecker;
import app.playservices.PlayServicesErrors;
import app.playservices.PlayServicesVersion;
import app.ui.CrashReportHelper;
import app.util.AppUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Consumer;

import app.dialogs.OptionItem;

public abstract class CoroutineUtils {
    // Picks a channel for the requested capacity; -1 asks for a conflated one.
    public static BufferedChannel createChannel(int capacity, BufferOverflow onBufferOverflow, int mask) {
        BufferOverflow suspend = BufferOverflow.SUSPEND;
        // When bit 2 of mask is set, the onBufferOverflow passed in is ignored and SUSPEND is used
        // instead.
        if ((mask & 2) != 0) {
            onBufferOverflow = suspend;
        }
        // Capacity -2 takes the library's default capacity under SUSPEND; any other policy gets a
        // one-slot ConflatedBufferedChannel with that policy.
        if (capacity != -2) {
            if (capacity != -1) {
                if (capacity != 0) {
                    // For an ordinary size, capacity 10 with SUSPEND gives BufferedChannel(10),
                    // and with DROP_LATEST gives ConflatedBufferedChannel(10, DROP_LATEST).
                    if (capacity != Integer.MAX_VALUE) {
                        if (onBufferOverflow == suspend) {
                            return new BufferedChannel(capacity, null);
                        }
                        return new ConflatedBufferedChannel(capacity, onBufferOverflow, null);
                    }
                    // Integer.MAX_VALUE always yields an unbounded BufferedChannel, whatever the
                    // overflow policy.
                    return new BufferedChannel(Integer.MAX_VALUE, null);
                }
                // Capacity 0 under SUSPEND is a zero-buffer BufferedChannel; any other policy is
                // given one slot so that it has something to drop.
                if (onBufferOverflow == suspend) {
                    return new BufferedChannel(0, null);
                }
                return new ConflatedBufferedChannel(1, onBufferOverflow, null);
            }
            // For -1, only SUSPEND is accepted, and it becomes a one-slot DROP_OLDEST channel;
            // other policies are routed to AppErrorHandler.fail.
            if (onBufferOverflow == suspend) {
                BufferOverflow dropOldest = BufferOverflow.DROP_OLDEST;
                return new ConflatedBufferedChannel(1, dropOldest, null);
            }
            AppErrorHandler.fail("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            return null;
        }
        if (onBufferOverflow == suspend) {
            return new BufferedChannel(Channel.Factory.getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core(), null);
        }
        return new ConflatedBufferedChannel(1, onBufferOverflow, null);
    }

    /**
     * Does nothing for a JsonEncoder; otherwise CrashReportHelper receives the message together
     * with the encoder's Kotlin class.
     */
    public static final void requireJsonEncoder(Encoder encoder) {
        if (!(encoder instanceof JsonEncoder)) {
            CrashReportHelper.throwIllegalStateWithMessage("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ", Reflection.getOrCreateKotlinClass(encoder.getClass()));
            return;
        }
    }

    /**
     * Compares length bytes of other, starting at otherOffset, with buffer starting at thisOffset;
     * a length of 0 returns true. Nothing is bounds-checked here, so both ranges must lie inside
     * their arrays or an ArrayIndexOutOfBoundsException escapes.
     */
    public static final boolean regionMatches(int otherOffset, int thisOffset, int length, byte[] other, byte[] buffer) {
        for (int i = 0; i < length; ++i) {
            if (other[otherOffset + i] != buffer[thisOffset + i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null for a null handler. Otherwise the proxy implements only clazz and is defined in
     * CoroutineUtils' class loader, so clazz must be an interface visible to that loader.
     * ReflectiveInvocationHandler fits the handler parameter.
     */
    public static Object newProxy(Class<?> clazz, InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        final Class<?> aClass = CoroutineUtils.class;
        ClassLoader classLoader = aClass.getClassLoader();
        Object ins = Proxy.newProxyInstance(classLoader, new Class<?>[] {clazz}, invocationHandler);
        // clazz.cast checks the type without changing the object and returns the proxy as given.
        Object cast = clazz.cast(ins);
        return cast;
    }

    // Returns false after showing an error dialog or a toast when Play services is unavailable.
    public static boolean checkPlayServices(FragmentActivity activity) {
        // A null activity skips the check entirely and counts as available.
        if (activity != null) {
            PlayServicesChecker checker = PlayServicesChecker.INSTANCE;
            int status = checker.checkAvailability(activity, PlayServicesVersion.MIN_VERSION);
            // Only status 0 is treated as available; every other status leads to false.
            if (status != 0) {
                int clientVersion = PlayServicesErrors.CLIENT_VERSION;
                if (PlayServicesErrors.isResolvable(status)) {
                    // For a resolvable status, 18 passes through unchanged, status 1 is swapped
                    // for 18 while isUpdating reports true, and any other status is used as-is for
                    // the dialog.
                    checker.createErrorDialog(activity, true == (status == 18 ? true : status == 1 ? PlayServicesErrors.isUpdating(activity) : false) ? 18 : status, 0, null).show();
                    return false;
                }
                // A status that cannot be resolved gets a long toast built from a string resource
                // instead of a dialog.
                Toast.makeText(activity, 2132017628, Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    public static final void checkBounds(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount is negative if either is negative. Writing the last test as
        // size - offset avoids overflowing offset + byteCount. For example, size 10, offset 8 and
        // byteCount 3 throws because 10 - 8 < 3.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Nulls sort first: null against a non-null value gives -1, and the same reference, including
     * two nulls, gives 0. Otherwise the comparison delegates to i.compareTo(j).
     */
    public static int compareNullable(Comparable i, Comparable j) {
        if (i == j) return 0;
        if (i == null) return -1;
        if (j == null) return 1;
        return i.compareTo(j);
    }

    // True when expected equals actual, or is actual wrapped in one outer pair of parentheses.
    public static final boolean matchesParenthesized(final String expected, final String actual) {
        if (expected.equals(actual)) {
            return true;
        }
        // Reached only when the strings differ, so an empty expected string never matches.
        if (expected.length() == 0) {
            return false;
        }
        int parenthesisCount = 0;
        // The first character must be '(' and the depth may first return to zero only at the last
        // character. For example, "(a)(b)" fails at its first ')', at index 2.
        for (int i = 0; i < expected.length(); i++) {
            char current = expected.charAt(i);
            if (i == 0 && current != '(') {
                return false;
            }
            if (current == '(') {
                parenthesisCount++;
            } else if ((current == ')' && --parenthesisCount == 0 && i != expected.length() - 1)) {
                return false;
            }
        }
        // Leftover open parentheses, as in "((a)", end with a depth of 1 and fail.
        if (parenthesisCount != 0) {
            return false;
        }
        // Drops the outer pair and any whitespace inside it, so "( x )" matches an actual value of
        // "x".
        String trimmed = StringsKt.trim((CharSequence) expected.substring(1, expected.length() - 1)).toString();
        return trimmed.equals(actual);
    }

    public static final String joinLines(Collection<String> entries) {
        if (!entries.isEmpty()) {
            // The limit of -1 disables truncation. trimIndent removes the blank first and last
            // lines added by the prefix and postfix and strips common indentation, so ["a","b"]
            // becomes "a,\nb" and then "a,\nb},".
            String body = StringsKt.trimIndent(CollectionsKt.joinToString(entries, ",\n", "\n", "\n", -1, "...", null));
            String result = body + "},";
            return result;
        } else {
            return " }";
        }
    }


    public static final void showListDialog(Context context, ArrayList<OptionItem> options, String title, Consumer<? super OptionItem> onSelected, Runnable onDismiss) {
        RecyclerView recyclerView = new RecyclerView(context, null);
        // MATCH_PARENT width and WRAP_CONTENT height, with vertical padding of 20dp at the top and
        // 16dp at the bottom converted to pixels.
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
        recyclerView.setLayoutParams(layoutParams);
        int padding = AppUtils.dpToPx(context, 20.0f);
        final int padding2 = AppUtils.dpToPx(context, 16.0f);
        recyclerView.setPadding(0, padding, 0, padding2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The first adapter can only forward the selection, because the dialog that a dismissing
        // callback needs does not exist until create() runs below.
        OptionAdapter initialAdapter = new OptionAdapter(options, new SelectionCallback(7, onSelected));
        recyclerView.setAdapter(initialAdapter);
        AlertDialogFactory alertDialogFactory = new AlertDialogFactory(context, 0);
        DialogFieldHolder dfh = (DialogFieldHolder) alertDialogFactory.params;
        dfh.title = title;
        dfh.view = recyclerView;
        // onDismiss goes into the dialog parameters before create(), alongside the title and the
        // list view.
        CancelListener listener = new CancelListener(0, onDismiss);
        dfh.cancelListener = listener;
        Dialog dialog = alertDialogFactory.create();

        RecyclerView.Adapter existingAdapter = recyclerView.getAdapter();
        final OptionAdapter adapter = (OptionAdapter) existingAdapter;

        // rebind the options so that picking one also dismisses the dialog
        OptionAdapter updatedAdapter = new OptionAdapter(options, new SelectAndDismissCallback(2, onSelected, dialog));
        recyclerView.setAdapter(updatedAdapter);

        // show() runs only after the dismissing adapter is in place, so every selection the user
        // can make passes through SelectAndDismissCallback.
        dialog.show();
    }

    public static final String toHexByte(byte b) {
        char[] digits = HexDigits.DIGITS;
        char[] hexChars = new char[2];
        // The high nibble comes first. Masking after the sign-extending shift keeps the index in 0
        // to 15, so (byte) -1 gives DIGITS[15] twice.
        hexChars[0] = digits[(b >> 4) & 0xF];
        hexChars[1] = digits[b & 0xF];
        String str = new String(hexChars);
        String result = str;
        return result;
    }
    public static final String toHexString(int i) {
        if (i == 0) {
            return "0";
        }
        char[] array = HexDigits.DIGITS;

        // Each shift-and-mask extracts one nibble, from most to least significant. The mask keeps
        // negative inputs in range, so -1 yields DIGITS[15] eight times.
        char a = array[(i >> 28) & 0x0F];
        char b = array[(i >> 24) & 0x0F];
        char c = array[(i >> 20) & 0x0F];
        char d = array[(i >> 16) & 0x0F];
        char e = array[(i >> 12) & 0x0F];
        char d2 = array[(i >> 8) & 0x0F];
        char e2 = array[(i >> 4) & 0x0F];
        char f = array[i & 0x0F];

        char[] hexChars = new char[8]; // int produces at most 8 hex symbols
        hexChars[0] = a;
        hexChars[1] = b;
        hexChars[2] = c;
        hexChars[3] = d;
        hexChars[4] = e;
        hexChars[5] = d2;
        hexChars[6] = e2;
        hexChars[7] = f;

        // Remove leading hex zeros
        int startIndex = 0;
        // The bound on startIndex stops the loop at the end of the array, so it cannot run past
        // the eight characters.
        while (startIndex < hexChars.length && hexChars[startIndex] == '0') {
            startIndex++;
        }

        AppUtils.checkStartEndIndex(startIndex, hexChars.length, 8);
        // Copies from startIndex to the end, so the resulting length is 8 - startIndex.
        String result = new String(hexChars, startIndex, hexChars.length - startIndex);
        return result;
    }
}
