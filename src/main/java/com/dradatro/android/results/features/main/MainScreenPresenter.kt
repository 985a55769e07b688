/*
 * Presenter for the main screen. At construction it subscribes to two chains on the io scheduler
 * and delivers their results on the injected scheduler: one offers to restore an unfinished
 * workout, the other checks for a promo code and otherwise a scheduled promotion discount.
 * Attaching a view adds subscriptions to the training plan ability and tab-change streams. Every
 * subscription goes into one CompositeDisposable, which destroy clears before it resets the
 * interactor.
 */
package com.dradatro.android.results.features.main

import com.dradatro.android.apm.APMUtils
import com.dradatro.android.followers.RtFollowers
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.util.StringUtil
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

internal class MainScreenPresenter(
    private val interactor: MainScreenInteractor,
    private val scheduler: Scheduler
) : MainScreenContract.Presenter() {

    /**
     * Limits the premium promo code dialog to one showing per presenter instance.
     */
    private var promoDialogShown = false

    /**
     * destroy() calls clear(), which disposes every subscription held here but leaves the
     * container usable.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The restore offer swallows errors through an empty onError, so a failed lookup shows
     * nothing.
     */
    init {
        ResultsNavigationItem.initialize()

        // offer to restore an unfinished workout
        disposables.add(
            interactor.getUnfinishedWorkout()
                .subscribeOn(Schedulers.io())
                .doOnSuccess { APMUtils.logBreadcrumb("restore_workout") }
                .observeOn(scheduler)
                .subscribeBy(
                    onError = { },
                    onSuccess = { workout ->
                        view.showRestoreWorkout(workout.intent, workout.workoutId)
                    })
        )

        view.updateVoiceFeedback()

        interactor.removeStickyWorkoutRunningEvent()
        interactor.trackAmountOfActivitiesTag()


        // The promo code is turned into a flag: a non-empty code leads to redemption, an empty one
        // leads to the paywall check. Errors in either chain go to Functions.ERROR_CONSUMER, which
        // passes them to RxJavaPlugins.onError.
        disposables.add(interactor.getPromoCode()
            .map { promoCode ->
                !StringUtil.isEmpty(promoCode)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(scheduler)
            .subscribe(
                { showPromoCode ->
                    if (showPromoCode) {
                        // This can still do nothing if a paywall discount is already enabled.
                        redeemPromoCode()
                    } else {
                        // If we don't have a promo code, check if there is a planned paywall popup
                        val scheduledPaywallDisposable =
                            interactor.shouldShowPromotionDiscount()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ showPaywall ->
                                    if (showPaywall) {
                                        view.showPromotionDiscount()
                                    }
                                }, Functions.ERROR_CONSUMER)
                        // This subscription is added from inside the outer callback, so it joins
                        // the same composite and is disposed by destroy as well.
                        disposables.add(scheduledPaywallDisposable)
                    }
                },
                Functions.ERROR_CONSUMER)
        )
    }

    override fun onTabSelected(item: ResultsNavigationItem) {
        view.showTab(item, false)

        if (item == ResultsNavigationItem.MORE) {
            // Selecting the MORE tab marks the follower request count as seen.
            RtFollowers.onFollowerRequestCountSeenInProfilePreview()
        }
    }

    override fun discardWorkout(workoutId: Long) {
        interactor.deleteUnfinishedWorkout(workoutId)
    }

    /**
     * The order of checks matters. An active paywall discount stops everything. A non-premium user
     * gets the login screen on every call. A premium user gets the dialog on the first call only:
     * promoDialogShown goes from false to true, so the second call does nothing.
     */
    override fun redeemPromoCode() {
        // Ignore checking for Promotion code if we already have paywall discount activated
        if (interactor.isPaywallDiscountEnabled()) return

        if (!interactor.isPremiumUser()) {
            view.showPromoCodeLogin()
        } else {
            // premium users see the promo code dialog only once
            if (!promoDialogShown) {
                promoDialogShown = true
                view.showPromoCodeDialog()
            }
        }
    }

    /**
     * Each attach adds new subscriptions, and only destroy removes them.
     */
    override fun onViewAttached(view: MainScreenContract.View) {
        super.onViewAttached(view)

        disposables.add(interactor.getUsersTrainingPlanAbilityObservable()
            .observeOn(scheduler)
            .subscribe { planAbility ->
                interactor.getTrainingPlanAbilityEnabled().let { enabled ->
                    // once the training plan ability becomes available, store it and reload the plan tab
                    if (!enabled) {
                        // Acts only when the stored setting is false and the stream emits true.
                        // For example, if the stored value is false and the stream emits true, the
                        // setting is updated and the plan tab reloads. If the stream emits false,
                        // nothing happens.
                        if (planAbility) {
                            interactor.updateTrainingPlanAbility()
                            view.reloadTab(ResultsNavigationItem.PLAN)
                        }
                    }
                }
            })

        // Tab changes requested elsewhere in the app navigate the view on the injected scheduler.
        disposables.add(interactor.observeChangeTabEvents()
            .observeOn(scheduler)
            .subscribe { changeTabEvent ->
                view.navigateToTab(changeTabEvent.navigationItem)
            })
    }

    override fun destroy() {
        // Clearing first stops pending callbacks from reaching the view or the interactor after
        // the reset below.
        disposables.clear()

        interactor.resetTrainingPlanSetting()
        interactor.onDestroy()
    }

}
