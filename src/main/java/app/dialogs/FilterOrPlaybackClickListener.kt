/*
 * Packs the arguments of either public constructor into shared untyped fields and tags them with a
 * mode: the filter-menu constructor stores 0, the workout-adapter constructor 1. onClick casts the
 * fields back to the types that mode's constructor put there, so the modes and the field layout
 * must change together.
 */
package app.dialogs

import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import com.dradatro.android.leaderboard.feature.filter.FilterMenuCreator
import com.dradatro.android.leaderboard.model.filter.Filter
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.workout.preworkout.WorkoutDetailAdapter

/**
 * Mode 0 selects a filter option and moves the check mark to it.
 * Mode 1 starts playback of an exercise; at position 3 the second exercise is used instead
 * when the first one's id is in the adapter's collection.
 */
internal class FilterOrPlaybackClickListener private constructor(
  val mode: Int,
  val owner: Any,
  val item: Parcelable?,
  val extra: Any?,
  val index: Int
) : View.OnClickListener {

  constructor(
    owner: FilterMenuCreator,
    filter: Filter,
    checkMark: ImageView,
    which: Int
  ) : this(0, owner, filter, checkMark, which)

  /**
   * The current exercise goes into item, the previous one into extra and the adapter position into
   * index.
   */
  constructor(
    owner: WorkoutDetailAdapter,
    position: Int,
    currentExercise: Exercise?,
    previousExercise: Exercise?
  ) : this(1, owner, currentExercise, previousExercise, position)

  override fun onClick(view: View) {
    when (mode) {
      0 -> {
        val creator = owner as FilterMenuCreator
        val filter = item as Filter
        val checkMark = extra as ImageView
        // Null when no marks are stored for this filter; then only the tapped mark is shown.
        val checkhmarks = creator.checkMarks[filter]

        checkhmarks?.forEach {
          it.visibility = View.INVISIBLE
        }
        // Hiding every registered mark first leaves only the tapped one visible.
        checkMark.visibility = View.VISIBLE
        filter.setSelectedIndex(index)
      }
      else -> {
        val adapter = owner as WorkoutDetailAdapter
        var exercise = item as Exercise?
        val previousExercise = extra as Exercise?
        adapter.onItemClickCallback?.apply {
          // Without a click callback on the adapter nothing plays; the swap to the previous
          // exercise happens only at position 3.
          if (index == 3 && adapter.regressionExercisesRepo.contains(exercise!!.exerciseId)) {
            exercise = previousExercise
          }

          // A null exercise, such as a null previous exercise chosen at position 3, starts no
          // playback.
          exercise?.let { onStartPlaybackClicked(it) }
        }
      }
    }
  }
}
