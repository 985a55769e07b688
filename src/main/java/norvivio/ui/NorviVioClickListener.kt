package norvivio.ui

import android.view.View
import com.dradatro.android.socialfeed.feeditems.norvivio.presentation.NorviVioFeedItemViewModel
import com.dradatro.android.socialfeed.feeditems.norvivio.ui.NorviVioViewHolder

/**
 * Click handler for a premium promotion feed item. Any value of kind posts the same
 * OpenNorviVioPaywall event to the holder's view model.
 */
class NorviVioClickListener(
    val holder : NorviVioViewHolder,

    val kind : Int
) : View.OnClickListener {
    
    override fun onClick(view : View) : Unit = when (kind) {
        0 -> run {
            val argument0 : NorviVioFeedItemViewModel.Event =
                NorviVioFeedItemViewModel.Event.OpenNorviVioPaywall
            val model : NorviVioFeedItemViewModel = holder.viewModel
            model.mutableEvents.tryEmit(argument0)
        }

        else -> run {
            val argument0 : NorviVioFeedItemViewModel.Event =
                NorviVioFeedItemViewModel.Event.OpenNorviVioPaywall
            val model : NorviVioFeedItemViewModel = holder.viewModel
            model.mutableEvents.tryEmit(argument0)
        }

    }
}
