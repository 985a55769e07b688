/*
 * Sharing presenter for challenges that narrows the inherited parameters, interactor and scheduler
 * to challenge types and, on creation, runs a background-selection step backed by
 * ChallengeBackgroundPresenter.
 */
package com.dradatro.android.sharing.challenges

import androidx.lifecycle.LifecycleCoroutineScope
import com.dradatro.android.sharing.screen.presenter.SharingPresenter
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundStep
import io.reactivex.Scheduler

class ChallengesSharingPresenter(
    params: ChallengesSharingParams,
    interactor: ChallengeSharingInteractor,
    scheduler: Scheduler,
    lifecycleScope: LifecycleCoroutineScope,
    usageInteractionType: String
) : SharingPresenter<ChallengesSharingParams, ChallengeImageLayoutProvider>(
    parameters = params,
    interactor = interactor,
    scheduler = scheduler,
    usageInteractionType = usageInteractionType
) {
    override val parameters: ChallengesSharingParams = params
    override val interactor: ChallengeSharingInteractor = interactor
    override val scheduler: Scheduler = scheduler
    /**
     * Passes this before construction finishes; parameters is declared above, so it is already set
     * when ChallengeBackgroundPresenter's init reads parentPresenter.parameters.
     */
    override val backgroundStep = SelectBackgroundStep(
        ChallengeBackgroundPresenter(
            this,
            interactor,
            lifecycleScope
        )
    )

    init {
        view.runStep(backgroundStep)
    }
}
