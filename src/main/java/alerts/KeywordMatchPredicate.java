/*
 * Passes alerts whose lower-cased description or header contains any entry of
 * AlertsAdapter.KEYWORDS.
 */
package alerts;

import java.util.function.Predicate;

import org.calrera.retrieval.AlertDetails;

public final class KeywordMatchPredicate implements Predicate<AlertDetails.AlertDetail> {
    @Override
    public boolean test(AlertDetails.AlertDetail details) {
        boolean isTargeted = false;
        if (details.description != null) {
            isTargeted = AlertsAdapter.KEYWORDS
                    .stream()
                    .anyMatch(details.description.toLowerCase()::contains);
        }
        // The header is checked only when the description is missing or has no keyword; an alert
        // with neither text fails.
        if (!isTargeted) {
            if (details.header != null) {
                isTargeted = AlertsAdapter.KEYWORDS
                        .stream()
                        .anyMatch(details.header.toLowerCase()::contains);
            }
        }
        return isTargeted;
    }
}
