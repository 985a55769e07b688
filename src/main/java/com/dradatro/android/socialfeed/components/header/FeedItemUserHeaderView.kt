/*
 * Shows a feed item's header: the creator's avatar, full name, premium badge and a relative time.
 * Construction inflates the header layout, checks its four child views and wraps them in a
 * binding. setup must store the data in a view model before bind is called. bind takes the user
 * from its argument but reads the timestamp from that view model. The avatar loads as a faded-in
 * circle with a border. Clicks on the avatar or the name both go to the same callback.
 */
package com.dradatro.android.socialfeed.components.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleWithBorder
import com.dradatro.android.imageloader.transition.FadeInTransition
import com.dradatro.android.socialfeed.databinding.ViewSocialFeedFeedItemHeaderBinding
import com.dradatro.android.socialfeed.model.User
import com.dradatro.android.zendesk.R

public class FeedItemUserHeaderView : ConstraintLayout {
    /**
     * Assigned only by setup. If bind runs first, reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: FeedItemUserHeaderViewViewModel
    val binding: ViewSocialFeedFeedItemHeaderBinding

    public constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    public constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Not attached during inflation. addView makes the layout root a child of this view, so
        // the binding root is that child and not this view.
        val view = LayoutInflater.from(context).inflate(
            com.dradatro.android.results.lite.R.layout.view_social_feed_feed_item_header,
            this,
            false
        )
        addView(view)
        // Each lookup throws a NullPointerException that names the missing id. A layout without
        // any of these four ids fails at construction, not at bind.
        val postHeaderAdditionalInfo = ViewBindings.findChildViewById<TextView>(view, com.dradatro.android.results.lite.R.id.postHeaderAdditionalInfo)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(com.dradatro.android.results.lite.R.id.postHeaderAdditionalInfo)}")
        val postHeaderAvatar = ViewBindings.findChildViewById<ImageView>(view, com.dradatro.android.results.lite.R.id.postHeaderAvatar)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(com.dradatro.android.results.lite.R.id.postHeaderAvatar)}")
        val postHeaderCreator = ViewBindings.findChildViewById<TextView>(view, com.dradatro.android.results.lite.R.id.postHeaderCreator)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(com.dradatro.android.results.lite.R.id.postHeaderCreator)}")
        val postHeaderPremiumIcon = ViewBindings.findChildViewById<ImageView>(view, com.dradatro.android.results.lite.R.id.postHeaderPremiumIcon)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(com.dradatro.android.results.lite.R.id.postHeaderPremiumIcon)}")
        binding = ViewSocialFeedFeedItemHeaderBinding(
            view as ConstraintLayout,
            postHeaderAdditionalInfo,
            postHeaderAvatar,
            postHeaderCreator,
            postHeaderPremiumIcon
        )
    }

    public fun bind(
        data: Data,
        onAvatarClick: () -> Unit,
    ) {
        // The border colour comes from the imported zendesk R. The layout and view ids use the
        // fully qualified results.lite R.
        val borderColor: Int = ContextCompat.getColor(binding.root.context, R.color.divider_light)
        val imageBuilder = ImageBuilder.create(binding.root.context).apply {
            url = data.user.avatarUrl
            transition = FadeInTransition()
            transformations.add(CircleWithBorder(borderColor, 0.1f))
        }
        RtImageLoader.loadImage(imageBuilder).into(binding.postHeaderAvatar)
        // GONE removes the badge from layout, so it takes no space for users who are not premium.
        binding.postHeaderPremiumIcon.visibility = if (data.user.isPremium) View.VISIBLE else View.GONE
        binding.postHeaderAvatar.setOnClickListener { onAvatarClick.invoke() }

        // The two names are joined with one space, so an empty last name leaves a trailing space:
        // first name "A" gives "A ".
        val creatorName = "${data.user.firstName} ${data.user.lastName}"
        binding.postHeaderCreator.apply {
            text = creatorName
            setOnClickListener { onAvatarClick.invoke() }
        }

        // The timestamp comes from viewModel, not from data. If setup got other data, the time
        // shown belongs to that data.
        val date = DurationFormatter.formatRelativeTime(context, viewModel.data.additionalInfoTimestamp)
        binding.postHeaderAdditionalInfo.text = date
    }

    /**
     * Replaces any earlier view model. Call it before bind.
     */
    public fun setup(data: Data) {
        viewModel = FeedItemUserHeaderViewViewModel(data)
    }

    /**
     * The user drives the avatar, badge and name. additionalInfoTimestamp is formatted as a
     * relative time.
     */
    public data class Data(
        val user: User,
        val additionalInfoTimestamp: Long,
    )
}
