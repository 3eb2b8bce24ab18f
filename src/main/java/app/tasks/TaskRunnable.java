/*
 * Deferred action on the journey address screen. It refilters and adds search results with empty
 * text, sets the empty view's visibility from the adapter's item count, then redraws the list.
 */
package app.tasks;

import android.view.View;

import app.ui3.JourneyAddressTextWatcher;
import org.calrera.activities.JourneyAddressActivity;

/** Deferred actions of the journey screens; kind 8 shows the unfiltered address list. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            // Every kind, 8 included, reaches this default branch.
            default: {
                JourneyAddressActivity activity = ((JourneyAddressTextWatcher) target).activity;
                activity.filterItems("");
                activity.addSearchResults("");
                activity.emptyView.setVisibility(activity.adapter.items.size() > 0 ? View.VISIBLE : View.GONE);
                activity.adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
