/*
 * Orders StopListAdapter2's stop items by distance from the current position, nearest first. As a
 * side effect, it marks each compared item active when its distance is 0 to 700 metres. With
 * sortByDistance off, every item gets -1, so all compare equal and none becomes active.
 */
package alerts;

import java.util.Comparator;

import org.calrera.StopListManager$StopItem;

public final class StopDistanceComparator implements Comparator {
    public final StopListAdapter2 adapter;

    public StopDistanceComparator(StopListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object left, Object right) {
        StopListManager$StopItem leftItem = (StopListManager$StopItem) left;
        StopListManager$StopItem rightItem = (StopListManager$StopItem) right;

        Integer leftDistance = -1;
        Integer rightDistance = -1;

        if (adapter.sortByDistance) {
            leftDistance = StopListAdapter2.distanceOf(leftItem);
            rightDistance = StopListAdapter2.distanceOf(rightItem);
        }

        boolean leftActive = leftDistance >= 0 && leftDistance <= 700;
        boolean rightActive = rightDistance >= 0 && rightDistance <= 700;

        leftItem.active = leftActive;
        rightItem.active = rightActive;

        // For example, 350 against 900 returns a negative value. An unknown distance (-1) sorts
        // ahead of every known one.
        return leftDistance.compareTo(rightDistance);
    }
}
