/*
 * Copies each list of rows that a flow emits into the libraries screen's card list, replacing
 * everything the list showed before.
 */
package collectors

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.aboutlibraries.R
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the libraries screen (mode 1): each emitted list of rows replaces the rows of the
 * fragment's list.
 */
class FragmentFlowCollector(
    private val mode: Int,
    private val fragment: LibsSupportFragment,
) : FlowCollector<List<IItem<out RecyclerView.ViewHolder>>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: List<IItem<out RecyclerView.ViewHolder>>) {
        // requireView throws while the fragment has no view, so emissions may only arrive while
        // that view exists.
        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.cardListView)
        // Assumes the list's adapter is a FastAdapter whose first sub-adapter is an ItemAdapter;
        // set then swaps in the whole list.
        val adapter = list.adapter as FastAdapter<IItem<out RecyclerView.ViewHolder>>
        (adapter.adapter(0) as ItemAdapter<IItem<out RecyclerView.ViewHolder>>).set(value)
    }
}
