/*
 * Lets a detail screen open the membership feedback form and forward its answer. A press builds
 * the form data off the main thread and pushes it through formData for the screen to show. The
 * screen then hands the form's result back to onFeedbackFormResult, which sends only successful
 * results.
 */
package com.dradatro.android.creatorsclub.ui.feedback.card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.ui.detail.view.DetailViewActivity
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase
import com.dradatro.android.feedback.feedbackform.FeedbackFormResult
import com.dradatro.android.feedback.feedbackform.FormData
import com.dradatro.android.feedback.feedbackform.usecase.SendZendeskInAppFeedbackUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DetailViewViewModel(context: DetailViewActivity) : ViewModel() {

    /**
     * Builds its own dispatcher pair in place; only the IO dispatcher is used below.
     */
    private val dispatchers: CoroutineDispatchers = object : CoroutineDispatchers {
        override val mainDispatcher = Dispatchers.Main
        override val ioDispatcher = Dispatchers.IO
    }

    private val membershipNameUseCase = MembershipNameUseCase()
    private val membershipFeedbackUseCase = MembershipFeedbackUseCase(context)
    private val sendFeedbackUseCase = SendZendeskInAppFeedbackUseCase(
        context,
        "creators_club",
        RtMembership.config.zendeskTag,
    )

    /**
     * There is no replay and one buffer slot, so a value emitted while nothing collects is lost.
     * The screen must be collecting before the press. A second press while a value still waits for
     * a slow collector makes tryEmit return false and drops it.
     */
    private val mutableFormData = MutableSharedFlow<FormData>(extraBufferCapacity = 1)
    val formData = mutableFormData.asSharedFlow()

    fun onFeedbackFormResult(result: FeedbackFormResult) {
        if (result is FeedbackFormResult.Success) {
            viewModelScope.launch {
                sendFeedbackUseCase.sendInAppFeedback(result)
            }
        }
    }

    fun onGiveFeedbackPressed() {
        viewModelScope.launch(dispatchers.ioDispatcher) {
            // Only the first name the flow yields is used, and collection then stops.
            val membershipName = membershipNameUseCase(true).first()
            val formData = membershipFeedbackUseCase.buildFormData(membershipName = membershipName)
            mutableFormData.tryEmit(formData)
        }
    }
}
