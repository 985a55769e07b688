/*
 * Runs the sharing flow for a workout image. It creates a background-selection step backed by a
 * training background presenter that receives this presenter, the interactor and the lifecycle
 * scope, and it starts that step right after construction.
 */
package com.dradatro.android.sharing.training

import androidx.lifecycle.LifecycleCoroutineScope
import com.dradatro.android.sharing.screen.presenter.SharingPresenter
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundStep
import com.dradatro.android.sharing.steps.selectbackground.training.SelectTrainingBackgroundPresenter
import io.reactivex.Scheduler

class TrainingSharingPresenter(
    override val parameters: TrainingSharingParams,
    override val interactor: TrainingSharingInteractor,
    override val scheduler: Scheduler,
    scope: LifecycleCoroutineScope,
    usageInteractionType: String
) : SharingPresenter<TrainingSharingParams, TrainingImageLayoutProvider>(
    parameters,
    interactor,
    scheduler,
    usageInteractionType
) {

    override val backgroundStep =
        SelectBackgroundStep(SelectTrainingBackgroundPresenter(this, interactor, scope))

    /**
     * This block is placed after the backgroundStep initializer so that, under Kotlin's
     * declaration-order initialization, the step exists before it is run.
     */
    init {
        view.runStep(backgroundStep)
    }
}
