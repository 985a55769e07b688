/*
 * Groupie section that clears itself when it is constructed, so it starts with no items.
 */
package com.dradatro.android.results.features.editworkout.list

import com.xwray.groupie.Section

class EditWorkoutAddExerciseSection(
    private val clickListener: EditWorkoutAddExerciseItem.OnAddExerciseItemClickListener
) : Section() {
    init {
        clear()
    }
}
