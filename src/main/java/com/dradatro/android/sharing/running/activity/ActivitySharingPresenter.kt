/*
 * Presenter for sharing a single activity. It exposes its ActivitySharingParams as the generic
 * sharing parameters and, when constructed, starts the sharing view on a background selection
 * step. That step's presenter gets this presenter, the interactor and the lifecycle coroutine
 * scope.
 */
package com.dradatro.android.sharing.running.activity

import androidx.lifecycle.LifecycleCoroutineScope
import com.dradatro.android.sharing.data.SharingParameters
import com.dradatro.android.sharing.running.RunningImageLayoutProvider
import com.dradatro.android.sharing.screen.SharingContract
import com.dradatro.android.sharing.screen.presenter.SharingPresenter
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundStep
import com.dradatro.android.sharing.steps.selectbackground.running.activity.SelectActivityBackgroundPresenter
import io.reactivex.Scheduler

class ActivitySharingPresenter(
    internal val params: ActivitySharingParams,
    override val interactor: ActivitySharingInteractor,
    override val scheduler: Scheduler,
    coroutineScope: LifecycleCoroutineScope,
    usageInteractionType: String
) : SharingPresenter<ActivitySharingParams, RunningImageLayoutProvider>(params, interactor, scheduler, usageInteractionType) {

    override val parameters: SharingParameters = params

    override val backgroundStep =
        SelectBackgroundStep<ActivitySharingParams, RunningImageLayoutProvider>(
            SelectActivityBackgroundPresenter(this, interactor, coroutineScope)
        )

    /**
     * This block must stay below backgroundStep, because Kotlin runs initializers in declaration
     * order and the step would otherwise still be null here.
     */
    init {
        view.runStep(backgroundStep)
    }

}
