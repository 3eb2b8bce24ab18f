/*
 * A RowItem for one journey's details with a header flag. It always passes false to RowItem and
 * keeps its own expanded flag, which starts false.
 */
package alerts;

import org.calrera.retrieval.JourneyInfo;

public final class JourneyDetailsItem extends RowItem {
    public boolean expanded;
    public final JourneyInfo.JourneyItem.JourneyDetails details;
    public final boolean showHeader;

    public JourneyDetailsItem(JourneyInfo.JourneyItem.JourneyDetails details, boolean showHeader) {
        super(false);
        this.details = details;
        this.showHeader = showHeader;
        this.expanded = false;
    }
}
