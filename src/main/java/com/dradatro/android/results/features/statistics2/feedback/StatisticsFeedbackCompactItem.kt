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

/**
 * Compact statistics feedback card: the CTA opens the in-app feedback form, and close marks the
 * card as seen.
 */
class StatisticsFeedbackCompactItem :
    ViewModelBindingItem<ItemStatisticsFeedbackCompactBinding, StatisticsFeedbackCompactViewModel>(
        StatisticsFeedbackCompactViewModel::class.java
    ) {
    override fun createViewBinding(view: View): ItemStatisticsFeedbackCompactBinding {
        // The layout root must be an InfoCardView, otherwise the cast throws; it serves as both
        // the root and secondCardView.
        val cardView = view as InfoCardView
        return ItemStatisticsFeedbackCompactBinding(cardView, cardView)
    }

    override fun getLayoutId(): Int = R.layout.item_statistics_feedback_compact

    override fun createViewModel(): StatisticsFeedbackCompactViewModel = StatisticsFeedbackCompactViewModel()

    override fun bind(binding: ItemStatisticsFeedbackCompactBinding, position: Int) {
        super.bind(binding, position)

        // The listener is set again on every bind; viewModel and parentActivity are read when
        // clicked, not when bound.
        binding.secondCardView.setOnInfoCardClickListener(object : OnInfoCardClickListener {
            override fun onCtaClick() {
                val model = viewModel
                val activity = parentActivity
                // The user id is resolved on each click, so it belongs to the user signed in at
                // that moment.
                val userId = UserServiceLocator.getUserRepo3().userId.invoke()
                // Strings are loaded through the application context of the view model.
                val context = model.getApplication<Application>()
                val formData = FormData(
                    headline = context.getString(R.string.statistics_feedback_component_header),
                    description = context.getString(R.string.statistics_feedback_component_body),
                    scaleCaption = context.getString(R.string.feedback_component_generic_emoji_caption),
                    detailedFeedbackTitle = context.getString(R.string.feedback_component_detailed_feedback_title),
                    detailedFeedbackDescription = context.getString(
                        R.string.feedback_component_detailed_feedback_body,
                        context.getString(R.string.training_app_support_url)
                    )
                )

                // After a successful submission, model::onFeedbackSuccess records the card as
                // seen.
                GiveInAppFeedbackUseCase(
                    subject = "training_statistics_v2",
                    userId = userId,
                    formData = formData,
                    reporter = DefaultZendeskReporter
                ).showFeedbackForm(activity, model::onFeedbackSuccess)
            }

            override fun onCloseClick() {
                val model = viewModel
                // Tracked in the view model's disposables, so a pending write is cancelled once
                // the view model is cleared.
                model.disposables.add(
                    model.feedbackSettings.setFeedbackSeenCompletable(
                        feedbackSubject = FeedbackSubject.SUBJECT_TRAINING_STATISTICS_V2,
                        bySwiping = true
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
