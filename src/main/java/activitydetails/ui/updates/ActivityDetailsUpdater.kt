/*
 * Runs one UI update on ActivityDetailsActivity, chosen by kind. For kind 0, value is the module
 * list: the adapter is refreshed, and if the launch bundle sets shouldScrollToCommentSection the
 * list smooth-scrolls to the first SOCIAL_INTERACTIONS item. For any other kind, value is a
 * ViewState. Its ordinal decides which of the adapter's last three modules are shown, and whether
 * the list or the full-screen error is visible. Both paths read activity.adapter and
 * activity.binding, so those must be set before run is called.
 */
package activitydetails.ui.updates

import android.view.View
import com.dradatro.android.activitydetails.databinding.ActivityActivityDetailsBinding
import com.dradatro.android.activitydetails.ui.ActivityDetailListAdapter
import com.dradatro.android.activitydetails.ui.ActivityDetailsActivity
import com.dradatro.android.activitydetails.ui.ActivityDetailsViewModel
import com.dradatro.android.activitydetails.ui.ModuleViewItem

internal class ActivityDetailsUpdater(
    val activity : ActivityDetailsActivity,

    val value : Any?,

    val kind : Int
) : Runnable {
    
    /**
     * A value of the wrong type for the chosen kind fails its cast with ClassCastException.
     */
    override fun run() : Unit = when (kind) {
        0 -> run {
            // Scroll to the social interactions module when the launching intent asks for it
            val list : List<ModuleViewItem>? = (value as List<ModuleViewItem>?)
            // The refresh happens before the scroll check, so the list is redrawn even when no
            // scroll is requested.
            activity.adapter.notifyDataSetChanged()
            var index : Int = -1
            // The list is only dereferenced when the bundle flag is true. In that case a null list
            // throws NullPointerException.
            if (activity.intent.getBundleExtra("param_bundle")?.getBoolean("shouldScrollToCommentSection",
                        false) == true && list!!.isNotEmpty()) {
                // Counts positions while scanning. For keys HEADER, MAP, SOCIAL_INTERACTIONS the
                // scroll target becomes 2.
                var index0 : Int = 0
                val iterator : Iterator<ModuleViewItem> = list.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().key == "SOCIAL_INTERACTIONS") {
                        // If no item has the key SOCIAL_INTERACTIONS, index stays -1 and no scroll
                        // happens.
                        index = index0
                        break
                    }

                    index0++
                }

                if (index >= 0) {
                    activity.binding.list.smoothScrollToPosition(index)
                }
            }

        }

        else -> run {
            // Show list or error and toggle the last three modules for the view state
            when ((value as
                    ActivityDetailsViewModel.ViewState).ordinal) {
                // The ViewState is matched by ordinal, so reordering that enum changes which
                // branch runs. Ordinal 0 shows the third-to-last and second-to-last modules, hides
                // the last one, and shows the list in place of the error.
                0 -> run {
                    val adapter : ActivityDetailListAdapter = activity.adapter
                    // Modules are addressed from the end, and items.size is re-read before each
                    // call. With 10 items the positions are 7, 8 and 9.
                    val index : Int = adapter.items.size-3
                    adapter.setModuleVisibility(index, true)
                    val index0 : Int = adapter.items.size-2
                    adapter.setModuleVisibility(index0, true)
                    val index1 : Int = adapter.items.size-1
                    adapter.setModuleVisibility(index1, false)
                    val binding : ActivityActivityDetailsBinding = activity.binding
                    binding.list.setVisibility(View.VISIBLE)
                    binding.fullscreenError.setVisibility(View.GONE)
                }

                // Ordinal 1 hides all three trailing modules and leaves the list and error
                // visibility as they were.
                1 -> run {
                    val adapter : ActivityDetailListAdapter = activity.adapter
                    val index : Int = adapter.items.size-3
                    adapter.setModuleVisibility(index, false)
                    val index0 : Int = adapter.items.size-2
                    adapter.setModuleVisibility(index0, false)
                    val index1 : Int = adapter.items.size-1
                    adapter.setModuleVisibility(index1, false)
                }

                // Ordinal 2 swaps the list for the full-screen error and leaves module visibility
                // untouched.
                2 -> run {
                    val binding : ActivityActivityDetailsBinding = activity.binding
                    binding.list.setVisibility(View.GONE)
                    binding.fullscreenError.setVisibility(View.VISIBLE)
                }

                // Ordinal 3 hides the third-to-last module and shows the second-to-last. The last
                // module keeps its current state.
                3 -> run {
                    val adapter : ActivityDetailListAdapter = activity.adapter
                    val index : Int = adapter.items.size-3
                    adapter.setModuleVisibility(index, false)
                    val index0 : Int = adapter.items.size-2
                    adapter.setModuleVisibility(index0, true)
                }

                // Ordinal 4 shows only the last module. Ordinals above 4 change nothing.
                4 -> run {
                    val adapter : ActivityDetailListAdapter = activity.adapter
                    val index : Int = adapter.items.size-3
                    adapter.setModuleVisibility(index, false)
                    val index0 : Int = adapter.items.size-2
                    adapter.setModuleVisibility(index0, false)
                    val index1 : Int = adapter.items.size-1
                    adapter.setModuleVisibility(index1, true)
                }

                else -> {}

            }
        }

    }
}
