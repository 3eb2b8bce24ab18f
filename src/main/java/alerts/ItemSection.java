/*
 * A RowItem carrying a list of string entries; expanded goes straight to RowItem.
 */
package alerts;

import java.util.ArrayList;

public final class ItemSection extends RowItem {
    public ArrayList<String> entries;

    public ItemSection(boolean expanded) {
        super(expanded);
    }
}
