/*
 * Drives a feedback card on an overview screen by publishing its form data, dismissing it and
 * sending completed feedback. The init coroutine reads the membership name once. It then rebuilds
 * the state whenever the visibility flow yields a new value. A successful form result sends the
 * feedback and runs the same two settings writes as a dismissal.
 */
package com.dradatro.android.creatorsclub.ui.feedback.card

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase
import com.dradatro.android.feedback.feedbackcard.usecase.HandleFeatureFeedbackCardVisibilityUseCase
import com.dradatro.android.feedback.feedbackform.FeedbackFormResult
import com.dradatro.android.feedback.feedbackform.FormData
import com.dradatro.android.feedback.feedbackform.usecase.SendZendeskInAppFeedbackUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FeedbackCardOverviewViewModel(context: Context) : ViewModel() {
    class ViewState(
        val membershipName: String,
        val formData: FormData?,
    )

    private val membershipNameUseCase = MembershipNameUseCase()
    private val membershipFeedbackUseCase = MembershipFeedbackUseCase(context)

    private val sendFeedbackUseCase = SendZendeskInAppFeedbackUseCase(
        context,
        "creators_club",
        RtMembership.config.zendeskTag,
    )

    private val feedbackCardVisibilityUseCase = HandleFeatureFeedbackCardVisibilityUseCase(context)
    /**
     * Stays null until the first visibility value arrives. ViewState is a plain class compared by
     * identity, so each rebuilt instance is emitted.
     */
    val viewState = MutableStateFlow<ViewState?>(null)

    init {
        viewModelScope.launch(context = Dispatchers.IO) {
            val membershipName = membershipNameUseCase(true).first()
            // The form data is rebuilt only when the visibility value changes, and this collect
            // runs until viewModelScope is cancelled.
            HandleFeatureFeedbackCardVisibilityUseCase.createShouldShowFlow(feedbackCardVisibilityUseCase).distinctUntilChanged().collect {
                val formData = membershipFeedbackUseCase.buildFormData(membershipName)
                viewState.emit(
                    value = ViewState(
                        formData = formData,
                        membershipName = membershipName,
                    ),
                )
            }
        }
    }

    fun onFeedbackDismissClicked() {
        viewModelScope.launch {
            // Both updates run in order in one coroutine.
            feedbackCardVisibilityUseCase.settingsPreferences.updateSettings(true, null)
            feedbackCardVisibilityUseCase.settingsPreferences.updateSettings(
                null,
                true,
            )
        }
    }

    fun onFeedbackFormResult(result: FeedbackFormResult) {
        if (result is FeedbackFormResult.Success) {
            viewModelScope.launch {
                sendFeedbackUseCase.sendInAppFeedback(result)
            }
            // Sending and dismissal run as separate coroutines, so dismissal does not wait for the
            // send. Any result other than Success changes nothing.
            onFeedbackDismissClicked()
        }
    }
}
