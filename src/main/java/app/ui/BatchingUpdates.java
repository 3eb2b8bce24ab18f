package app.ui;

import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * Merges consecutive list updates of one kind into one event before handing them on. Event types:
 * 0 none, 1 insertion, 2 removal, 3 change.
 */
public final class BatchingUpdates {
    public final ListUpdateCallback target;
    public int lastEventType;
    public int lastEventPosition = -1;
    public int lastEventCount = -1;

    public BatchingUpdates(ListUpdateCallback target) {
        this.target = target;
    }

    /** Hands the pending merged event on. */
    public void dispatchLastEvent() {
        switch (lastEventType) {
            case 1:
                target.onInserted(lastEventPosition, lastEventCount);
                break;
            case 2:
                target.onRemoved(lastEventPosition, lastEventCount);
                break;
            case 3:
                target.onChanged(lastEventPosition, lastEventCount, null);
                break;
            default:
                return;
        }
        lastEventType = 0;
    }

    public void onMoved(int fromPosition, int toPosition) {
        dispatchLastEvent();
        target.onMoved(fromPosition, toPosition);
    }

    /** A change next to or overlapping the pending one widens it. */
    public void onChanged(int position, int count) {
        if (lastEventType == 3 && position <= lastEventPosition + lastEventCount && position + count >= lastEventPosition) {
            int end = Math.max(lastEventPosition + lastEventCount, position + count);
            lastEventPosition = Math.min(position, lastEventPosition);
            lastEventCount = end - lastEventPosition;
            return;
        }
        dispatchLastEvent();
        lastEventPosition = position;
        lastEventCount = count;
        lastEventType = 3;
    }
}
