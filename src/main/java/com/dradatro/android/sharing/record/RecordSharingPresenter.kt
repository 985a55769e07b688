/*
 * Wires record sharing: construction builds the background step around a RecordBackgroundPresenter
 * that reads this presenter's params, and init then starts that step on the view.
 */
package com.dradatro.android.sharing.record

import androidx.lifecycle.LifecycleCoroutineScope

import com.dradatro.android.sharing.screen.presenter.SharingPresenter
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundStep

import io.reactivex.Scheduler

class RecordSharingPresenter(
    val params: RecordSharingParams,
    override val interactor: RecordSharingInteractor,
    override val scheduler: Scheduler,
    scope: LifecycleCoroutineScope,
    usageInteractionType: String,
) : SharingPresenter<RecordSharingParams, RecordImageLayoutProvider>(
    params,
    interactor,
    scheduler,
    usageInteractionType
) {

    /**
     * Initialized before the init block below, so backgroundStep is already set when runStep
     * receives it.
     */
    override val backgroundStep: SelectBackgroundStep<RecordSharingParams, RecordImageLayoutProvider> = SelectBackgroundStep(RecordBackgroundPresenter(this, scope))

    init {
        view.runStep(backgroundStep)
    }
}
