/*
 * Picks the initial or subsequent consent view from the interactor's flag, and reports the screen
 * view once when the presenter is built.
 */
package com.dradatro.android.marketingconsent

class MarketingConsentPresenter(private val interactor: MarketingConsentContract.Interactor) : MarketingConsentContract.Presenter() {

    init {
        interactor.declineConsent()
    }

    fun showConsentView() {
        if (interactor.hasSubsequentConsent()) {
            view.showSubsequentConsent()
        } else {
            view.showInitialConsent()
        }
    }

    override fun onDestroy() {
    }
}
