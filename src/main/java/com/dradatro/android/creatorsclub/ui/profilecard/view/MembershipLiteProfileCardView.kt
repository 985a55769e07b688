/*
 * Shows a compact profile card for the lite membership. The constructor inflates the card layout
 * and checks that it has the views it needs. It then starts loading the title asynchronously.
 * Finally, it routes taps on the card body and on the CTA to separate handlers of the route use
 * case, passing the hosting activity.
 */
package com.dradatro.android.creatorsclub.ui.profilecard.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.dradatro.android.creatorsclub.R
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

public class MembershipLiteProfileCardView : RtCompactView {

    @Suppress("MemberVisibilityCanBePrivate")
    public constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.rtCardViewStyle
    )

    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflated without attaching, so the returned view is the layout root itself; it is then
        // added as a child and cast to ConstraintLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_membership_lite_profile_card, this, false)
        addView(view)
        val root = view as ConstraintLayout
        // Fail fast if the inflated layout lacks one of the required views
        val missingViewId = when {
            ViewBindings.findChildViewById<TextView>(view, R.id.description) == null -> R.id.description
            ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineLeft) == null -> R.id.guidelineLeft
            ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineRight) == null -> R.id.guidelineRight
            ViewBindings.findChildViewById<TextView>(view, R.id.title) == null -> R.id.title
            else -> null
        }
        // The when checks ids in a fixed order, so only the first missing view is named in the
        // exception.
        if (missingViewId != null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
        }
        lifecycleScope.launch {
            // Only the first emitted membership name is used. It arrives after the constructor
            // returns, so until then the title keeps its previous value.
            title = MembershipNameUseCase()(true).first()
        }
        setCtaText(R.string.profile_card_cta_view)
        root.setOnClickListener {
            profileCardRouteUseCase.onCardClick(activity = findActivity())
        }
        // The CTA has its own handler, separate from the card body's click listener set just
        // above.
        setOnCtaClickListener {
            profileCardRouteUseCase.onCtaClick(activity = findActivity())
        }
    }

    companion object {
        const val NONE = 0
    }
}
