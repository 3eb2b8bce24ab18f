/*
 * Filters the owner adapter's alert list in two stages: a text match over stop ids, routes,
 * description and header, then a date or keyword stage chosen by FilterSettings for the owner's
 * display mode. performFiltering runs off the main thread and reads owner.filteredAlerts and the
 * owner's comparator; publishResults then stores the result and the text on the owner and redraws
 * it.
 */
package alerts;

import android.widget.Filter;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.stream.Collectors;

import settings.FilterSettings;
import org.calrera.retrieval.AlertDetails;

public final class AlertFilter extends Filter {

    public final AlertsAdapter owner;

    public AlertFilter(AlertsAdapter adapter) {
        owner = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String queryLower = constraint.toString().toLowerCase();

        ArrayList<AlertDetails.AlertDetail> unifiedList = new ArrayList<>();

        // Text shorter than two characters skips matching and uses owner.filteredAlerts itself,
        // not a copy, so with no date stage the displayed list is that same object.
        if (!queryLower.isEmpty() && queryLower.length() >= 2) {
            for (AlertDetails.AlertDetail fa : owner.filteredAlerts) {
                if (AlertsAdapter.containsKeyword(queryLower, fa.stopids) ||
                        AlertsAdapter.containsKeyword(queryLower, fa.routes) ||
                        (fa.description != null && fa.description.toLowerCase().contains(queryLower)) ||
                        (fa.header != null && fa.header.toLowerCase().contains(queryLower))) {
                    unifiedList.add(fa);
                }
            }
            try {
                // The owner's comparator reads its query field during the sort, so it is set
                // first; an exception from sorting is ignored and the list keeps whatever order
                // the sort left.
                owner.alertFilter.query = queryLower;
                Collections.sort(unifiedList, owner.alertFilter);
            } catch (Exception ignored) {
            }
        } else {
            unifiedList = owner.filteredAlerts;
        }


        final int alertDateFilter = FilterSettings
                .getDateFilter(owner.displayMode);

        final ArrayList<AlertDetails.AlertDetail> finalFiltered;

        // Mode 1 keeps alerts overlapping today, mode 2 those overlapping tomorrow, mode 3 those
        // containing a keyword, and any other mode keeps every match.
        switch (alertDateFilter) {
            case 1:
                final ZoneId zoneId = ZoneId.systemDefault();
                final LocalDate today = LocalDate.now(zoneId);
                final ZonedDateTime startDateTime = today
                        .atStartOfDay(zoneId);

                // The day ends one nanosecond before the next midnight in the system zone;
                // toEpochMilli truncates, so the range runs from 00:00:00.000 to 23:59:59.999
                // local time.
                final ZonedDateTime endDateTime = today
                        .plusDays(1)
                        .atStartOfDay(zoneId)
                        .minusNanos(1);
                final long startMillis = startDateTime.toInstant().toEpochMilli();
                final long endMillis = endDateTime.toInstant().toEpochMilli();
                finalFiltered = new ArrayList<>(unifiedList.stream()
                        .filter(new DateRangePredicate(startMillis,
                                0, endMillis))
                        .collect(Collectors.toList()));
                break;
            case 2:
                final ZoneId zoneId2 = ZoneId.systemDefault();
                final LocalDate today2 = LocalDate.now(zoneId2).plusDays(1);
                final ZonedDateTime startDateTime2 = today2
                        .atStartOfDay(zoneId2);
                final ZonedDateTime endDateTime2 = today2
                        .plusDays(1)
                        .atStartOfDay(zoneId2)
                        .minusNanos(1);
                final long startMillis2 = startDateTime2.toInstant().toEpochMilli();
                final long endMillis2 = endDateTime2.toInstant().toEpochMilli();
                finalFiltered = new ArrayList<>(unifiedList.stream()
                        .filter(new DateRangePredicate(startMillis2,
                                1, endMillis2))
                        .collect(Collectors.toList()));
                break;
            case 3:
                finalFiltered = new ArrayList<>(unifiedList.stream()
                        .filter(new KeywordMatchPredicate())
                        .collect(Collectors.toList()));
                break;
            default:
                finalFiltered = unifiedList;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = finalFiltered;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        //noinspection unchecked
        owner.displayedAlerts = (ArrayList<AlertDetails.AlertDetail>) results.values;
        // Both fields are set before the list is redrawn.
        owner.filterText = constraint.toString();
        owner.notifyDataSetChanged();
    }
}
