/*
 * Presenter for statistics sharing that builds a background-selection step during construction and
 * immediately asks the view to run it.
 */
package com.dradatro.android.sharing.running.statistics

import androidx.lifecycle.LifecycleCoroutineScope
import com.dradatro.android.sharing.data.SharingParameters
import com.dradatro.android.sharing.screen.presenter.SharingPresenter
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundStep
import com.dradatro.android.sharing.steps.selectbackground.running.statistics.SelectStatisticsBackgroundPresenter
import io.reactivex.Scheduler

class StatisticsSharingPresenter(
    val params: StatisticsSharingParams,
    override val interactor: StatisticsSharingInteractor,
    override val scheduler: Scheduler,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    usageInteractionType: String
) : SharingPresenter<StatisticsSharingParams, StatisticsImageLayoutProvider>(params, interactor, scheduler, usageInteractionType) {

    /**
     * Must stay above init, because initializers and init blocks run in declaration order and an
     * earlier init would pass null.
     */
    override val backgroundStep = SelectBackgroundStep(SelectStatisticsBackgroundPresenter(this, interactor, lifecycleCoroutineScope))

    init {
        view.runStep(backgroundStep)
    }

    /**
     * Returns params through its base type SharingParameters; it is the same object.
     */
    override val parameters: SharingParameters
        get() = params
}
