/*
 * Keeps only the gender from each status and gender pair, so every plan status emission also
 * re-runs the plans lookup.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import com.dradatro.android.constants.Gender
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus

internal object InitGenderCombiner : Function2<TrainingPlanStatus.Row?, Gender, Gender> {
    override fun invoke(p1: TrainingPlanStatus.Row?, p2: Gender) =
        p2
}
