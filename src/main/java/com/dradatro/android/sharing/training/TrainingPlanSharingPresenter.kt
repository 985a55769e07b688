/*
 * Runs the sharing flow for a training plan image. It builds a background-selection step whose
 * presenter receives this presenter, the interactor and the lifecycle scope, and it starts that
 * step as soon as the presenter is constructed.
 */
package com.dradatro.android.sharing.training

import androidx.lifecycle.LifecycleCoroutineScope
import com.dradatro.android.sharing.screen.presenter.SharingPresenter
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundStep
import com.dradatro.android.sharing.steps.selectbackground.training.SelectTrainingPlanBackgroundPresenter
import io.reactivex.Scheduler

class TrainingPlanSharingPresenter(
    override val parameters: TrainingPlanSharingParams,
    override val interactor: TrainingSharingInteractor,
    override val scheduler: Scheduler,
    scope: LifecycleCoroutineScope,
    usageInteractionType: String
) : SharingPresenter<TrainingPlanSharingParams, TrainingPlanImageLayoutProvider>(
    parameters,
    interactor,
    scheduler,
    usageInteractionType
) {

    override val backgroundStep =
        SelectBackgroundStep(SelectTrainingPlanBackgroundPresenter(this, interactor, scope))

    /**
     * This block must follow the backgroundStep declaration, because Kotlin runs initializers in
     * declaration order and the step would otherwise still be null here.
     */
    init {
        view.runStep(backgroundStep)
    }
}
