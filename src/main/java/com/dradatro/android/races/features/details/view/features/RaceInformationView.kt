/*
 * Builds the race information card by inflating its layout, checking that every expected child
 * exists, and wrapping the children in a ViewRaceInformationBinding. updateUiState then fills the
 * date, target, activity type, rules and reward rows through bindItem. It fills the badge row
 * separately, loading the badge image from a URL into iconBadge. That load reports back to a
 * BadgeImageLoadListener, which shares this view's binding so it can hide the badge placeholder
 * and, on failure, tint the badge icon.
 */
package com.dradatro.android.races.features.details.view.features

import com.dradatro.android.races.features.details.viewmodel.InformationViewState
import com.dradatro.android.races.features.details.viewmodel.InfoItem
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.ImageBuilder
import androidx.core.view.isVisible
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.dradatro.android.races.databinding.ViewRaceInformationBinding
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.expandabletextview.ExpandableTextView
import com.dradatro.android.ui.placeholder.IconPlaceholderView
import com.dradatro.android.zendesk.R
import com.dradatro.android.results.lite.R as LiteR

class RaceInformationView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int = R.attr.rtCardViewStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: ViewRaceInformationBinding

    init {
        // Inflating with attachToRoot false uses this layout only to build layout params. addView
        // then places the inflated root as a child, so the binding root sits one level below
        // RaceInformationView itself.
        val view = LayoutInflater
                .from(context)
                .inflate(LiteR.layout.view_race_information, this, false)
                .also { addView(it) }

        // Every child of the layout is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
                ViewBindings.findChildViewById(view, id) as T?
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Dividers and guidelines are looked up only so that a missing one throws here; no
        // reference to them is kept.
        requireChild<View>(LiteR.id.activityDivider)
        val activityGroup = requireChild<Group>(LiteR.id.activityGroup)
        val activityType = requireChild<ExpandableTextView>(LiteR.id.activityType)
        val activityTypeTitles = requireChild<TextView>(LiteR.id.activityTypeTitles)
        val badge = requireChild<TextView>(LiteR.id.badge)
        requireChild<View>(LiteR.id.badgeDivider)
        val badgeGroup = requireChild<Group>(LiteR.id.badgeGroup)
        val badgeTitle = requireChild<TextView>(LiteR.id.badgeTitle)
        val dateGroup = requireChild<Group>(LiteR.id.dateGroup)
        val dates = requireChild<TextView>(LiteR.id.dates)
        val datesTitle = requireChild<TextView>(LiteR.id.datesTitle)
        requireChild<Guideline>(LiteR.id.guidelineLeft)
        requireChild<Guideline>(LiteR.id.guidelineRight)
        val iconBadge = requireChild<RtImageView>(LiteR.id.iconBadge)
        val iconDate = requireChild<RtImageView>(LiteR.id.iconDate)
        val iconReward = requireChild<RtImageView>(LiteR.id.iconReward)
        val iconRules = requireChild<RtImageView>(LiteR.id.iconRules)
        val iconTarget = requireChild<RtImageView>(LiteR.id.iconTarget)
        val imageActivityType = requireChild<RtImageView>(LiteR.id.imageActivityType)
        val imageBadgeImagePlaceHolder = requireChild<IconPlaceholderView>(LiteR.id.imageBadgeImagePlaceHolder)
        val reward = requireChild<TextView>(LiteR.id.reward)
        requireChild<View>(LiteR.id.rewardDivider)
        val rewardGroup = requireChild<Group>(LiteR.id.rewardGroup)
        val rewardTitle = requireChild<TextView>(LiteR.id.rewardTitle)
        val rules = requireChild<TextView>(LiteR.id.rules)
        requireChild<View>(LiteR.id.rulesDivider)
        val rulesGroup = requireChild<Group>(LiteR.id.rulesGroup)
        val rulesTitle = requireChild<TextView>(LiteR.id.rulesTitle)
        val target = requireChild<TextView>(LiteR.id.target)
        requireChild<View>(LiteR.id.targetDivider)
        val targetGroup = requireChild<Group>(LiteR.id.targetGroup)
        val targetTitle = requireChild<TextView>(LiteR.id.targetTitle)

        // The inflated root must be a ConstraintLayout or this cast throws. The children are
        // passed by position, so their order has to follow the binding constructor's parameters.
        binding = ViewRaceInformationBinding(view as ConstraintLayout,
                activityGroup, activityType, activityTypeTitles, badge, badgeGroup,
                badgeTitle, dateGroup, dates, datesTitle, iconBadge,
                iconDate, iconReward, iconRules, iconTarget, imageActivityType,
                imageBadgeImagePlaceHolder, reward, rewardGroup, rewardTitle, rules,
                rulesGroup, rulesTitle, target, targetGroup, targetTitle)
    }

    /**
     * Each row shows its title and value and is hidden with its group when not shown. The badge
     * row loads its image from the badge URL.
     */
    internal fun updateUiState(state: InformationViewState) = with(binding) {
        // The five plain rows share one shape (group, title, value and a resource icon), so
        // bindItem handles them all alike.
        bindItem(state.date, dateGroup, datesTitle, dates, iconDate)
        bindItem(state.target, targetGroup, targetTitle, target, iconTarget)
        bindItem(state.activityType, activityGroup, activityTypeTitles, activityType, imageActivityType)
        bindItem(state.rules, rulesGroup, rulesTitle, rules, iconRules)
        bindItem(state.reward, rewardGroup, rewardTitle, reward, iconReward)
        // The badge row skips bindItem because its icon is a remote image rather than a resource
        // id.
        badgeGroup.isVisible = state.badge.show
        badgeTitle.text = state.badge.title
        badge.text = state.badge.value
        // A fresh builder and listener are made on every update, so each call starts its own load
        // into iconBadge.
        val builder = ImageBuilder.create(context)
        builder.url = state.badge.url
        // The listener gets this view for its context, and the binding for the placeholder and
        // icon it changes.
        builder.listener = BadgeImageLoadListener(binding, this@RaceInformationView)
        RtImageLoader.loadImage(builder).into(iconBadge)
    }

    /**
     * Visibility is set on the Group, which applies it to every view the group references. Title,
     * value and icon are written even when the row is hidden.
     */
    private fun bindItem(item: InfoItem, group: Group, title: TextView, value: TextView, icon: RtImageView) {
        group.isVisible = item.show
        title.text = item.title
        value.text = item.value
        icon.setImageResource(item.icon)
    }
}
