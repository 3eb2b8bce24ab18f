package app.ui;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The statuses of the items of a list diff, worked out from its diagonals. Each status holds a
 * flag in its low 4 bits (1 unchanged, 2 changed, 4 moved and changed, 8 moved unchanged) and the
 * item's position in the other list above them. The two status arrays are reused from the caller.
 */
public final class DiffResult {
    public static final int FLAG_NOT_CHANGED = 1;
    public static final int FLAG_CHANGED = 2;
    public static final int FLAG_MOVED_CHANGED = 4;
    public static final int FLAG_MOVED_NOT_CHANGED = 8;
    public static final int FLAG_OFFSET = 4;

    public final DiffUtil.Callback callback;
    public final List<Diagonal> diagonals;
    public final int[] oldItemStatuses;
    public final Object newItemStatuses;
    public final int oldListSize;
    public final int newListSize;

    public DiffResult(DiffUtil.Callback callback, List diagonals, int[] oldItemStatuses, int[] newItemStatuses) {
        this.callback = callback;
        this.diagonals = diagonals;
        this.oldItemStatuses = oldItemStatuses;
        this.newItemStatuses = newItemStatuses;
        Arrays.fill(oldItemStatuses, 0);
        Arrays.fill(newItemStatuses, 0);
        this.oldListSize = callback.getOldListSize();
        this.newListSize = callback.getNewListSize();
        // Empty diagonals at both ends let the dispatch walk the lists from end to start.
        Diagonal first = this.diagonals.isEmpty() ? null : this.diagonals.get(0);
        if (first == null || first.x != 0 || first.y != 0) {
            this.diagonals.add(0, new Diagonal(0, 0, 0));
        }
        this.diagonals.add(new Diagonal(oldListSize, newListSize, 0));
        for (Diagonal diagonal : this.diagonals) {
            for (int offset = 0; offset < diagonal.size; offset++) {
                int posX = diagonal.x + offset;
                int posY = diagonal.y + offset;
                int flag = callback.areContentsTheSame(posX, posY) ? FLAG_NOT_CHANGED : FLAG_CHANGED;
                oldItemStatuses[posX] = (posY << FLAG_OFFSET) | flag;
                newItemStatuses[posY] = (posX << FLAG_OFFSET) | flag;
            }
        }
        findMoves(newItemStatuses);
    }

    /** Pairs each removed item with an inserted one that is the same item, as a move. */
    private void findMoves(int[] newStatuses) {
        int posX = 0;
        for (Diagonal diagonal : diagonals) {
            for (; posX < diagonal.x; posX++) {
                if (oldItemStatuses[posX] == 0) {
                    findMatchingAddition(posX, newStatuses);
                }
            }
            posX = diagonal.endX();
        }
    }

    private void findMatchingAddition(int posX, int[] newStatuses) {
        int posY = 0;
        for (Diagonal diagonal : diagonals) {
            for (; posY < diagonal.y; posY++) {
                if (newStatuses[posY] == 0 && callback.areItemsTheSame(posX, posY)) {
                    int flag = callback.areContentsTheSame(posX, posY) ? FLAG_MOVED_NOT_CHANGED : FLAG_MOVED_CHANGED;
                    oldItemStatuses[posX] = (posY << FLAG_OFFSET) | flag;
                    newStatuses[posY] = (posX << FLAG_OFFSET) | flag;
                    return;
                }
            }
            posY = diagonal.endY();
        }
    }

    /**
     * Takes the waiting end of the move for pos out of updates, and shifts the current positions
     * of the updates queued after it by the item just removed or inserted.
     */
    public static PostponedUpdate findPostponedUpdate(Collection updates, int pos, boolean removal) {
        PostponedUpdate found = null;
        Iterator it = updates.iterator();
        while (it.hasNext()) {
            PostponedUpdate update = (PostponedUpdate) it.next();
            if (update.posInOwnerList == pos && update.removal == removal) {
                found = update;
                it.remove();
                break;
            }
        }
        while (it.hasNext()) {
            PostponedUpdate update = (PostponedUpdate) it.next();
            update.currentPos += removal ? -1 : 1;
        }
        return found;
    }
}
