/*
 * Loads the user's gender and first name as soon as it is constructed and pushes both to the view
 * on the given scheduler. A male flag picks the male image, and any other value picks the female
 * image. The name fills the promotion text.
 */
package com.dradatro.android.results.features.fitnesstest.promotion

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

class FitnessTestPromotionPresenter(
    private val interactor: FitnessTestPromotionContract.Interactor,
    private val scheduler: Scheduler
) : FitnessTestPromotionContract.Presenter() {

    private val disposables = CompositeDisposable()

    init {
        disposables.add(
            interactor.isUserMale()
                .observeOn(scheduler)
                .subscribe { isUserMale: Boolean ->
                    if (isUserMale) {
                        view.showMaleBackgroundImage()
                    } else {
                        view.showFemaleBackgroundImage()
                    }
                }
        )

        disposables.add(
            interactor.getUserFirstName()
                .observeOn(scheduler)
                .subscribe(view::showFitnessTestPromotion)
        )
    }

    override fun destroy() {
        // clear disposes both subscriptions but leaves the container usable, unlike dispose.
        disposables.clear()
    }
}
