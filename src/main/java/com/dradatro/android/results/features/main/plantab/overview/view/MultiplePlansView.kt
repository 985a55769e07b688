/*
 * Builds a vertical stack of plan cards, inflating one view_plan_item per PlanData each time
 * setPlans is called and replacing whatever was shown before. For each card it loads the
 * background image, shows the premium icon only for locked plans, and picks the highlight text by
 * the user's ability. It also sets the title and subtitle and forwards card clicks with that plan.
 * The user repository is read once at construction and shared by every card's lock and ability
 * checks.
 */
package com.dradatro.android.results.features.main.plantab.overview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.dradatro.android.constants.Ability
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.kotlinfunctions.extensions.setSingleClickListener
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.features.trainingplan.isPlanLocked
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.components.tag.RtTag
import com.dradatro.android.user2.UserServiceLocator

class MultiplePlansView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Resolved once per view instance, so the lock and ability checks for all cards in a call use
     * the same repository.
     */
    private val userRepo = UserServiceLocator.getUserRepo()

    init {
        orientation = VERTICAL
    }

    fun setPlans(plans: List<PlanData>, clickListener: (PlanData) -> Unit) {
        // Clearing first makes repeated calls replace the cards instead of appending a second set.
        removeAllViews()
        // If no inflater is available, the method returns after clearing, so the view ends up
        // empty.
        val inflater = ContextCompat.getSystemService(context, LayoutInflater::class.java) ?: return
        plans.forEach {
            // Inflating with a null root means the item's XML root layout parameters are not
            // applied, and addView below uses this LinearLayout's defaults.
            val item = inflater.inflate(R.layout.view_plan_item, null, false) as FrameLayout
            val highlightTag = item.requireChildView<RtTag>(R.id.highlight_text)
            val planBackground = item.requireChildView<RtImageView>(R.id.plan_item_background)
            val planCard = item.requireChildView<CardView>(R.id.plan_item_card)
            val planSubtitle = item.requireChildView<RtTag>(R.id.plan_item_subtitle)
            val planTitle = item.requireChildView<RtTag>(R.id.plan_item_title)
            val premiumIcon = item.requireChildView<RtImageView>(R.id.premium_icon)

            val imageBuilder = ImageBuilder.create(item.context).apply {
                resourceId = it.imageResId
            }
            RtImageLoader.loadImage(imageBuilder).into(planBackground)

            // Locking is decided per plan against the current user, so the same plan can show the
            // icon for one user and not another.
            premiumIcon.visibility = if (isPlanLocked(it, userRepo)) View.VISIBLE else View.GONE

            // Users with this ability see the premium highlight text and all others see the basic
            // one; an empty chosen text hides the tag entirely.
            val highlightText = if (userRepo.abilities().contains(Ability.BODY_TRANSFORMATION_TRAINING_PLANS)) {
                it.highlightTextPremiumUser
            } else {
                it.highlightTextBasicUser
            }
            highlightTag.text = highlightText
            highlightTag.visibility = if (highlightText.isNotEmpty()) View.VISIBLE else View.GONE

            planTitle.text = it.title
            planSubtitle.text = it.subtitle
            // The lambda captures this iteration's plan, so each card reports its own PlanData to
            // the caller.
            planCard.setSingleClickListener { _ ->
                clickListener(it)
            }

            addView(item)
        }
    }

    // Looks up a child view like a generated view binding does and fails when it is missing.
    private fun <T : View> View.requireChildView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
}
