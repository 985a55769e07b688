/*
 * Runs one deferred UI step chosen by action, casting target to the type that step needs and
 * passing value as its argument; a target of the wrong type throws ClassCastException.
 */
package ui.actions

import androidx.core.content.res.ResourcesCompat
import com.google.android.material.sidesheet.SideSheetBehavior
import com.dradatro.android.partneraccounts.presentation.features.overview.view.PartnerAccountsOverviewTagsFilterView
import com.dradatro.android.results.features.exercisev2.detail.ExerciseDetailFragment
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity

class ViewActionRunnable(private val value: Int,private val action: Int,private val target: Any): Runnable {
    override fun run() {
        when(action){
            0->{
                (target as ResourcesCompat.FontCallback).onFontRetrievalFailed(value)
            }
            1->{
                SideSheetBehavior.b(target as SideSheetBehavior, value)
            }
            2->{
                with(target as PartnerAccountsOverviewTagsFilterView) {

                    // Here value is a child index into tagFilterChips; an index out of range makes
                    // getChildAt return null, and reading left then throws.
                    val adjacentItem = binding.tagFilterChips.getChildAt(value)
                    val scrollX = adjacentItem
                        .left
                    // Scrolls to the chip's left edge as the x position, keeping y at 0.
                    binding.tagFilterList.smoothScrollTo(scrollX, 0)
                }
            }
            3->{
                ExerciseDetailFragment.postInitAppBarHeight(target as ExerciseDetailFragment, value)
            }
            else->{
                (target as DuringWorkoutActivity).binding.pager.selectPage(value, true, false, true, 0)
            }
        }
    }
}
