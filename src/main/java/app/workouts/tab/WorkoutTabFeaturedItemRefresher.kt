package app.workouts.tab

import com.dradatro.android.results.features.main.workoutstab.featured.WorkoutTabFeaturedWorkoutsItem
import com.xwray.groupie.Item

class WorkoutTabFeaturedItemRefresher(
    val item: WorkoutTabFeaturedWorkoutsItem,
    val mode: Int
) : Runnable {

    override fun run() {
        // Every mode sends the same change for position 0; nothing is sent while a_3 is null.
        val target: Item = item
        when (mode) {
            0 -> target.a_3?.onItemChanged(target, 0)
            else -> {
                target.a_3?.onItemChanged(target, 0)
            }
        }
    }
}
