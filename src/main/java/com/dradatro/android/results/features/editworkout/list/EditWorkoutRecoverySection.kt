/*
 * A Groupie section for the recovery row; it starts empty until updateData supplies an item.
 */
package com.dradatro.android.results.features.editworkout.list

import com.xwray.groupie.Section

class EditWorkoutRecoverySection(
    listener: EditWorkoutRecoveryItem.OnEditRecoveryDurationItemClickListener
) : Section() {
    init {
        update(emptyList())
    }
}
