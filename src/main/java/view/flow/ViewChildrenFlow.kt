package view.flow

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/**
 * Yields the view followed by all of its descendants.
 */
class ViewChildrenFlow(
    val view: View,
) {

    operator fun invoke(): Sequence<View> = sequence {
        yield(view)
        // A plain View yields only itself; the sequence ends after that first element.
        val collectionGroup = (view as? ViewGroup) ?: return@sequence
        val extension = collectionGroup.descendants.iterator()
        yieldAll(extension)
    }

}
