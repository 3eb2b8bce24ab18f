/*
 * Confirm handler for the direction-filter dialog on the waiting time screen. It builds a
 * comma-separated list of the items left unchecked. It stores that list as the direction of the
 * first selected stop's saved record and pushes the record to the shared stop-list view model. It
 * then sets the same filter on the activity and refreshes its directions and menu.
 */
package app.ui3;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import app.stops.StopListStore;
import app.stops.viewmodel.StopListViewModel;
import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;
import org.calrera.activities.WaitingTimeActivity;

public final class StopSelectionDialogListener implements DialogInterface.OnClickListener {
    public final WaitingTimeActivity activity;
    public final CharSequence[] items;
    public final boolean[] checked;
    public final StopListStore stopStore;

    public StopSelectionDialogListener(WaitingTimeActivity activity,
                                       CharSequence[] items, boolean[] checked, StopListStore stopStore) {
        this.activity = activity;
        this.items = items;
        this.checked = checked;
        this.stopStore = stopStore;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringBuilder filter = new StringBuilder();
        // items and checked are parallel arrays, and checked must be at least as long as items.
        // Items A, B, C with only B checked give "A,C".
        for (int i = 0; i < items.length; i++) {
            if (!checked[i]) {
                filter.append(items[i]).append(",");
            }
        }
        // When every item is checked, the filter stays empty and is stored as an empty string.
        if (filter.length() > 0) {
            // chop terminating ,
            filter = new StringBuilder(filter.substring(0, filter.length() - 1));
        }
        WaitingTimeActivity context = activity;
        // stopIds must hold at least one entry; only the first stop's saved record is updated.
        StopID primary = (StopID) context.stopIds.get(0);
        StopListManager$StopItem si = stopStore.getStopOrNull(primary);
        if (si != null) {
            si.direction = filter.toString();
            // The provider is built from the activity's own store and factory, so under the
            // default key for the class name it returns the instance the activity already holds.
            ViewModelStore viewModelStore = context.getViewModelStore();
            ViewModelProvider.Factory factory = context.getDefaultViewModelProviderFactory();
            CreationExtras extras = context.getDefaultViewModelCreationExtras();
            ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, extras);
            KClass modelClass = Reflection.getOrCreateKotlinClass(StopListViewModel.class);
            String qualifiedName = modelClass.getQualifiedName();
            // A class without a qualified name returns here, before the activity's filter is set.
            if (qualifiedName == null) {
                r0.b_2.h("Local and anonymous classes can not be ViewModels");
                return;
            }
            StopListViewModel model = (StopListViewModel) provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
            model.updateStop(si);
        }
        // The activity takes the filter even when the stop has no saved record.
        context.directions = filter.toString();
        context.refreshDirections();
        context.invalidateOptionsMenu();
    }
}
