package app.workouts.tab

import com.dradatro.android.results.features.main.workoutstab.featured.WorkoutTabFeaturedWorkoutsItem
import com.xwray.groupie.Item

internal class WorkoutTabFeaturedItemRefresher(
    val item: WorkoutTabFeaturedWorkoutsItem,
    val mode: Int
) : Runnable {

    override fun run() {
        // Every mode sends the same change for position 0; nothing is sent while the item has no observer.
        val target: Item<*> = item
        when (mode) {
            0 -> target.notifyChanged()
            else -> {
                target.notifyChanged()
            }
        }
    }
}
