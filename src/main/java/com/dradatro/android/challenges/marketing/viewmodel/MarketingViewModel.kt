/*
 * View model for a marketing consent challenge that holds the screen's UiModel in uiState and
 * exposes an RxJava transformer for accepting consent. The result, finished and failure handlers
 * defined alongside it each write their outcome into this same uiState.
 */
package com.dradatro.android.challenges.marketing.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dradatro.android.challenges.base.ChallengeViewModel
import com.dradatro.android.challenges.marketing.model.MarketingModel
import com.dradatro.android.challenges.tracking.TrackingInteractor
import com.dradatro.android.events.data.Challenge
import com.dradatro.android.events.data.challenge.MarketingOption

import io.reactivex.ObservableTransformer

class MarketingViewModel(application: Application, val challenge: Challenge, val marketingModel: MarketingModel, val trackingInteractor: TrackingInteractor) : ChallengeViewModel(application) {

    val uiState = MutableLiveData<UiModel>()
    val options = mutableListOf<MarketingOption>()

    /**
     * Each incoming challenge is flatMapped to the acceptance call, and every item that call emits
     * becomes MarketingConsentSuccess. LoadingAcceptButtonState(true) is emitted first, so one
     * challenge whose call emits once yields loading, then success.
     */
    val acceptMarketing = ObservableTransformer<Challenge, UiModel> { observable ->
        observable.flatMap { challenge -> marketingModel.acceptMarketingConsent(challenge) }
                .map<UiModel> { MarketingConsentSuccess.INSTANCE }
                .startWith(LoadingAcceptButtonState(true))
    }
}
