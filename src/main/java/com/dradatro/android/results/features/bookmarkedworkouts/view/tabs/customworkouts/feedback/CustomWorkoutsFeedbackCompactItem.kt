/*
 * Shows a closable feedback card for custom workouts as a list item, backed by its own view model.
 * Tapping the card's action builds the form texts and opens the in-app feedback form. The form is
 * given the view model's onFeedbackSeen as its callback. Closing the card calls the same method,
 * which stores the seen flag and then runs the callback passed to this item.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.feedback

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.dradatro.android.feedback.feedbackform.FormData
import com.dradatro.android.results.features.inappfeedback.GiveInAppFeedbackUseCase
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelBindingItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ItemCustomWorkoutsFeedbackCompactBinding
import com.dradatro.android.results.ui.InfoCardView
import com.dradatro.android.results.ui.OnInfoCardClickListener
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.zendesk.DefaultZendeskReporter

class CustomWorkoutsFeedbackCompactItem(private val onFeedbackSeenCallback: () -> Unit) :
    ViewModelBindingItem<CustomWorkoutsFeedbackCompactViewModel, ItemCustomWorkoutsFeedbackCompactBinding>(
        CustomWorkoutsFeedbackCompactViewModel::class.java
    ) {

    companion object {
        const val defaultIndex = 0
    }

    override fun bind(viewBinding: ItemCustomWorkoutsFeedbackCompactBinding, position: Int) {
        viewBinding as ItemCustomWorkoutsFeedbackCompactBinding
        // The listeners below read viewModel and parentActivity only when a click happens, not
        // while binding.
        super.bind(viewBinding, position)
        viewBinding.infoCardView.setOnInfoCardClickListener(object : OnInfoCardClickListener {
            override fun onCtaClick() {
                val model = viewModel
                val activity = parentActivity
                // The token is fetched on every click rather than once at bind time.
                val uidToken = UserServiceLocator.getUserRepo().uidToken.invoke()
                // Apart from the null third argument, every text comes from resources. The
                // detailed-feedback body takes the support URL string as its format argument.
                val formData = FormData(
                    activity.getString(R.string.custom_workout_feedback_card_title),
                    activity.getString(R.string.custom_workout_feedback_card_body),
                    null,
                    activity.getString(R.string.feedback_component_generic_emoji_caption),
                    activity.getString(R.string.feedback_component_detailed_feedback_title),
                    activity.getString(
                        R.string.feedback_component_detailed_feedback_body,
                        activity.getString(R.string.training_app_support_url)
                    )
                )
                // A new use case is built on each click with the fixed tag "bookmark_wc_workouts".
                // The bound reference ties the form's completion to this item's view model.
                GiveInAppFeedbackUseCase(
                    "bookmark_wc_workouts",
                    uidToken,
                    formData,
                    DefaultZendeskReporter
                ).showFeedbackForm(activity, model::onFeedbackSeen)
            }

            // Closing the card counts as seen. The callback is invoked inside onFeedbackSeen,
            // after the setting is written.
            override fun onCloseClick() {
                viewModel.onFeedbackSeen()
            }
        })
    }

    /**
     * The layout's root view must be an InfoCardView, or this cast throws a ClassCastException.
     */
    override fun initializeViewBinding(view: View) =
        ItemCustomWorkoutsFeedbackCompactBinding.bind(view as InfoCardView)

    override fun getLayout() = R.layout.item_custom_workouts_feedback_compact

    /**
     * Passes the item's callback through, so the view model runs it after the seen flag is
     * written.
     */
    override fun createViewModel(): ViewModel =
        CustomWorkoutsFeedbackCompactViewModel(onFeedbackSeenCallback = onFeedbackSeenCallback)
}
