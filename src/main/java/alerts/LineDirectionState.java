/*
 * Mutable state for one line direction row: the direction plus expanded, favorite and selected
 * flags.
 */
package alerts;

import org.calrera.models.LineDirection;

public final class LineDirectionState {
    public LineDirection lineDirection;
    public boolean isExpanded;
    public boolean isFavorite;
    public boolean isSelected;
}
