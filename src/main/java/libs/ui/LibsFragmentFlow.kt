package libs.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.whenStarted
import collectors.FragmentFlowCollector
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment
import com.mikepenz.aboutlibraries.viewmodel.LibsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * Mode 0 collects the fragment's list items on the main dispatcher, mode 1 switches to the
 * main dispatcher first and any other mode waits until the view lifecycle is started.
 */
class LibsFragmentFlow(
    private val fragment: LibsSupportFragment,
    private val mode: Int,
) {

    suspend operator fun invoke() {
        // Any other mode waits for the view lifecycle to start, then runs mode 1, which switches
        // to Main and runs mode 0.
        when (mode) {
            0 -> {
                // collect suspends until the libraries flow completes or is cancelled; flowOn only
                // moves the upstream work.
                ViewModelProvider(fragment.requireActivity())[LibsViewModel::class.java].listItems.flowOn(Dispatchers.Main).collect(FragmentFlowCollector(1, fragment))
            }
            1 -> {
                withContext(Dispatchers.Main) { LibsFragmentFlow(fragment, mode = 0)() }
            }
            else -> fragment.viewLifecycleOwner.lifecycle.whenStarted { LibsFragmentFlow(fragment, mode = 1)() }
        }
    }

}
