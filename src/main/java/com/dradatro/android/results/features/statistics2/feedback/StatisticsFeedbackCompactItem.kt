/*
 * Renders a compact feedback card in the statistics list and wires its two buttons. Binding
 * attaches a listener to the InfoCardView. The call-to-action builds a feedback form from string
 * resources and opens it through GiveInAppFeedbackUseCase, passing the view model's success
 * callback. Close marks the feedback subject as seen on an IO thread. A successful submission
 * writes that same seen flag through the view model. Every resulting Rx subscription is held in
 * the view model's disposables until it is cleared.
 */
package com.dradatro.android.results.features.statistics2.feedback

import android.app.Application
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.dradatro.android.feedback.feedbackform.FormData
import com.dradatro.android.results.features.inappfeedback.FeedbackSubject
import com.dradatro.android.results.features.inappfeedback.GiveInAppFeedbackUseCase
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelBindingItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ItemStatisticsFeedbackCompactBinding
import com.dradatro.android.results.ui.InfoCardView
import com.dradatro.android.results.ui.OnInfoCardClickListener
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.zendesk.DefaultZendeskReporter
import io.reactivex.schedulers.Schedulers

class StatisticsFeedbackCompactItem :
    ViewModelBindingItem<StatisticsFeedbackCompactViewModel, ItemStatisticsFeedbackCompactBinding>(
        StatisticsFeedbackCompactViewModel::class.java
    ) {
    override fun initializeViewBinding(view: View): ItemStatisticsFeedbackCompactBinding {
        // The layout root must be an InfoCardView, otherwise the cast throws; it serves as both
        // the root and infoCardView.
        val cardView = view as InfoCardView
        return ItemStatisticsFeedbackCompactBinding(cardView, cardView)
    }

    override fun getLayout(): Int = R.layout.item_statistics_feedback_compact

    override fun createViewModel(): StatisticsFeedbackCompactViewModel = StatisticsFeedbackCompactViewModel()

    override fun bind(binding: ItemStatisticsFeedbackCompactBinding, position: Int) {
        // The base bind runs before the listener is attached. The listener reads viewModel and
        // parentActivity only when a click happens, not at bind time.
        super.bind(binding, position)

        binding.infoCardView.setOnInfoCardClickListener(object : OnInfoCardClickListener {
            override fun onCtaClick() {
                val model = viewModel
                val activity = parentActivity
                // The user token is resolved on each click, so it belongs to the user signed in at
                // that moment.
                val uidt = UserServiceLocator.getUserRepo3().uidt.invoke()
                val context = model.getApplication<Application>()
                // The detailed-feedback message takes the support URL string as its format
                // argument. No initial rating is passed.
                val formData = FormData(
                    headline = context.getString(R.string.statistics_feedback_component_header),
                    subtitle = context.getString(R.string.statistics_feedback_component_body),
                    initialRating = null,
                    emojiCaption = context.getString(R.string.feedback_component_generic_emoji_caption),
                    bodyTitle = context.getString(R.string.feedback_component_detailed_feedback_title),
                    message = context.getString(
                        R.string.feedback_component_detailed_feedback_body,
                        context.getString(R.string.training_app_support_url)
                    )
                )

                // model::onFeedbackSuccess is handed over as the callback, so after feedback is
                // given the seen flag is written by the view model rather than by this item.
                GiveInAppFeedbackUseCase(
                    subject = "training_statistics_v2",
                    uidt = uidt,
                    formData = formData,
                    zendeskReporter = DefaultZendeskReporter
                ).showFeedbackForm(activity, model::onFeedbackSuccess)
            }

            override fun onCloseClick() {
                val model = viewModel
                // The Completable runs on Schedulers.io(), and its Disposable goes into the view
                // model's CompositeDisposable. That way onCleared cancels the write if it is still
                // pending.
                model.disposables.add(
                    model.feedbackSettings.setFeedbackSeenCompletable(
                        subject = FeedbackSubject.SUBJECT_TRAINING_STATISTICS_V2,
                        seen = true
                    )
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                )
            }
        })
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
