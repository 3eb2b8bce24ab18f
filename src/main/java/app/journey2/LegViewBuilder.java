/*
 * Builds one row view per journey leg for a JourneyResultActivity, choosing an icon from each
 * SearchEntry's item ordinal and chaining the rows' texts with ">" separators.
 */
package app.journey2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import alerts.SearchEntry;
import app.util.AppUtils;
import org.calrera.activities.JourneyResultActivity;

public abstract class LegViewBuilder {

    public static View[] buildLegViews(final JourneyResultActivity owner, final ViewGroup parentView, final ArrayList identities) {
        // Sized to every entry, but only entries with ordinals 0 to 6 get a view; views fill the
        // array from index 0, so skipped entries leave null slots at the end.
        final View[] array = new View[identities.size()];
        final Iterator<SearchEntry> iterator = identities.iterator();
        int i = 0;
        TextView prevTextView = null;
        StringBuilder prevText = null;
        while (iterator.hasNext()) {
            final SearchEntry searchEntry = iterator.next();
            // n == 0: the icon is drawn scaled down, otherwise as is
            int n = 0;
            int resourceID = -1;
            // Ordinals 0 and 1 keep n at 0 and go through AppUtils.scaleDrawable with factor 0.85;
            // ordinals 2 to 6 are set unscaled, with 3, 4 and 5 sharing one icon.
            switch (searchEntry.item.ordinal()) {
                case 0:
                    resourceID = 2131231065;
                    break;
                case 1:
                    resourceID = 2131231059;
                    break;
                case 2:
                    resourceID = 2131231041;
                    n = 1;
                    break;
                case 3:
                case 4:
                case 5:
                    resourceID = 2131231056;
                    n = 1;
                    break;
                case 6:
                    resourceID = 2131231057;
                    n = 1;
                    break;
            }

            if (resourceID != -1) {
                final View inflate = LayoutInflater.from(owner).inflate(2131558487, parentView, false);
                final ImageView imageView = (ImageView) inflate.findViewById(2131362228);
                final TextView textView = (TextView) inflate.findViewById(2131362671);
                if (n == 0) {
                    imageView.setImageDrawable(AppUtils.scaleDrawable(owner, owner.getResources().getDrawable(resourceID, null), 0.85f));
                } else {
                    imageView.setImageResource(resourceID);
                }
                final StringBuilder sb2 = new StringBuilder();
                // Only the icon shared by ordinals 3 to 5 shows the entry's text, followed by
                // three spaces; every other row starts with empty text.
                if (resourceID == 2131231056) {
                    final String text = searchEntry.text;
                    if (text != null) {
                        sb2.append(text);
                        sb2.append("   ");
                    }
                }
                // Every view but the last one built gets a trailing arrow, added once the next
                // view is built.
                if (prevTextView != null) {
                    // Worked example, ordinals 0, 3, 1 with text "12" on the second entry: the
                    // rows end up as ">", "12   >" and empty.
                    prevText.append(">");
                    prevTextView.setText(prevText);
                }
                textView.setText(sb2);
                prevTextView = textView;
                prevText = sb2;
                // i only advances for built views, which is why the filled slots stay contiguous.
                array[i] = inflate;
                ++i;
            }
        }
        return array;
    }
}
