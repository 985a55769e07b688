/*
 * Gives the presenter the content resolver and the training plan overview interactor from Locator,
 * plus a mutable week index.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik

import android.content.ContentResolver
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor

class ObbeVikInteractor {
    val contentResolver: ContentResolver = Locator.appContext.contentResolver
    val trainingPlanInteractor: TrainingPlanOverviewInteractor = Locator.trainingPlanLocator.trainingPlanOverviewInteractor
    /**
     * The presenter writes this on each week status.
     */
    var currentWeekIndex = 0L
}
