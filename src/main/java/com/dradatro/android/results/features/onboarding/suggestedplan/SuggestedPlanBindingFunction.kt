/*
 * Turns the inflated suggested-plan layout into a FragmentSuggestedPlanBinding by looking up each
 * child view by ID and stopping at the first lookup that fails. Every lookup uses the same
 * pattern: find the view, and if it is null, hand the ID to missing(), which throws. Only after
 * every lookup succeeds is the binding built, with the quote sub-layout wrapped in its own
 * binding.
 */
package com.dradatro.android.results.features.onboarding.suggestedplan

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentSuggestedPlanBinding
import com.dradatro.android.results.lite.databinding.ListItemPlanDetailQuoteBinding
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.contentlist.RtContentList
import com.dradatro.android.ui.components.imageview.RtImageView

/**
 * Binds [FragmentSuggestedPlanBinding] to the root view of [SuggestedPlanFragment],
 * throwing if any required view is missing.
 */
object SuggestedPlanBindingFunction : (View) -> FragmentSuggestedPlanBinding {
    /**
     * Lookups run in order, so the first ID not found decides which resource name appears in the
     * exception message.
     */
    override fun invoke(rootView: View): FragmentSuggestedPlanBinding {
        val id = R.id.onboardingSuggestedPlanButtonWrapper
        val onboardingSuggestedPlanButtonWrapper = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?:
        return missing(rootView, id)

        val contentListId = R.id.onboardingSuggestedPlanContentList
        val onboardingSuggestedPlanContentList = ViewBindings.findChildViewById<RtContentList>(rootView, contentListId) ?:
        return missing(rootView, contentListId)

        val goalId = R.id.onboardingSuggestedPlanGoal
        val onboardingSuggestedPlanGoal = ViewBindings.findChildViewById<TextView>(rootView, goalId) ?:
        return missing(rootView, goalId)

        val hintId = R.id.onboardingSuggestedPlanHint
        val onboardingSuggestedPlanHint = ViewBindings.findChildViewById<TextView>(rootView, hintId) ?:
        return missing(rootView, hintId)

        val imageId = R.id.onboardingSuggestedPlanImage
        val onboardingSuggestedPlanImage = ViewBindings.findChildViewById<RtImageView>(rootView, imageId) ?:
        return missing(rootView, imageId)

        val messageId = R.id.onboardingSuggestedPlanMessage
        val onboardingSuggestedPlanMessage = ViewBindings.findChildViewById<TextView>(rootView, messageId) ?:
        return missing(rootView, messageId)

        val quotesId = R.id.onboardingSuggestedPlanQuotes
        // The quotes entry is an included layout, so it is looked up as a plain View and then
        // bound below.
        val onboardingSuggestedPlanQuotes = ViewBindings.findChildViewById<View>(rootView, quotesId) ?: return missing(rootView, quotesId)
        // Wrapping the included layout in ListItemPlanDetailQuoteBinding lets the fragment reach
        // the quote children through binding.onboardingSuggestedPlanQuotes.
        val quotesBinding = ListItemPlanDetailQuoteBinding.bind(onboardingSuggestedPlanQuotes)

        val skipOptionId = R.id.onboardingSuggestedPlanSkipOption
        val onboardingSuggestedPlanSkipOption = ViewBindings.findChildViewById<RtButton>(rootView, skipOptionId) ?:
        return missing(rootView, skipOptionId)

        val startCtaId = R.id.onboardingSuggestedPlanStartCta
        val onboardingSuggestedPlanStartCta = ViewBindings.findChildViewById<RtButton>(rootView, startCtaId) ?:
        return missing(rootView, startCtaId)

        val titleId = R.id.onboardingSuggestedPlanTitle
        val onboardingSuggestedPlanTitle = ViewBindings.findChildViewById<TextView>(rootView, titleId) ?:
        return missing(rootView, titleId)

        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        return FragmentSuggestedPlanBinding(rootView as ConstraintLayout, onboardingSuggestedPlanContentList, onboardingSuggestedPlanGoal, onboardingSuggestedPlanImage, quotesBinding, onboardingSuggestedPlanSkipOption, onboardingSuggestedPlanStartCta, onboardingSuggestedPlanTitle)
    }

    /**
     * Declared as returning Nothing, so `?: return missing(...)` type-checks in each lookup and
     * the code after it can treat the view as non-null.
     */
    private fun missing(rootView: View, missingId: Int): Nothing {
        val res = rootView.resources
        // getResourceName gives the full "package:type/entry" name, so the message names the
        // layout ID rather than a raw integer.
        val missingResId = res.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(missingResId))
    }
}
