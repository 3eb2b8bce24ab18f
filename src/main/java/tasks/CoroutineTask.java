/*
 * A suspend lambda that reads the picker screen's map centre and writes a place name for it into
 * the address view. create makes a fresh copy with the same target and kind for each new
 * completion. invoke runs that copy at once. The body never suspends, so the blocking geocoder
 * lookup runs on whatever dispatcher started the coroutine.
 */
package tasks;

import android.location.Address;
import android.location.Geocoder;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

import app.util.AppUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.calrera.R;
import org.calrera.activities.PlacePickerActivity;

/**
 * Coroutine bodies of the journey screens. Kind 22 names the place under the picker's map centre:
 * the geocoder's first address, else the coordinates.
 */
public final class CoroutineTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object target;
    public final int kind;

    public CoroutineTask(Object target, Continuation completion, int kind) {
        super(2, completion);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new CoroutineTask(target, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((CoroutineTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, this rethrows it before any work is done.
        ResultKt.throwOnFailure(result);
        PlacePickerActivity activity = (PlacePickerActivity) target;
        LatLng center = activity.mapCenter;
        TextView addressView = activity.findViewById(R.id.place_picker_address);
        // Nothing is shown while there is no map centre yet or no address view.
        if (center == null || addressView == null) {
            return Unit.INSTANCE;
        }
        // The coordinates are the fallback text. Locale.UK keeps a point as the decimal mark, so a
        // centre of 51.5, -0.12 reads "51.50000, -0.12000".
        String text = String.format(Locale.UK, "%.5f, %.5f", center.latitude, center.longitude);
        try {
            // At most one address is asked for. Any exception, such as a missing geocoder or no
            // network, leaves the coordinate text.
            List<Address> found = new Geocoder(activity, Locale.getDefault()).getFromLocation(center.latitude, center.longitude, 1);
            // An address that formats to an empty string also keeps the coordinates.
            if (found != null && !found.isEmpty() && !AppUtils.formatAddress(found.get(0)).isEmpty()) {
                text = AppUtils.formatAddress(found.get(0));
            }
        } catch (Exception ignored) {
        }
        addressView.setText(text);
        return Unit.INSTANCE;
    }
}
