/*
 * Renders one comment under a post: the author's avatar as a bordered circle with a fade-in, the
 * author's name and premium badge, the comment text and a relative timestamp. The init block
 * inflates and binds the layout once, so bind can be called again for each new comment. A null
 * comment hides the whole view. Taps on the avatar or the name pass the author's guid to the
 * caller's callback. On API 23 and below the timestamp comes from DateUtils; on newer releases an
 * ICU RelativeDateTimeFormatter is used, walking down from years to minutes.
 */
package com.dradatro.android.socialfeed.items.post.presentation.view

import android.content.Context
import android.icu.text.NumberFormat
import android.icu.text.RelativeDateTimeFormatter
import android.os.Build
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.TimeFormatter
import com.dradatro.android.formatter.ZeroFormatter
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleWithBorder
import com.dradatro.android.imageloader.transition.FadeInTransition
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.databinding.ViewSocialFeedPostCommentsBinding
import com.dradatro.android.socialfeed.model.post.Comment
import java.util.Calendar
import java.util.Locale

class PostCommentsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    lateinit var binding : ViewSocialFeedPostCommentsBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_social_feed_post_comments, this)
        binding = ViewSocialFeedPostCommentsBinding.bind(this)
        // These params assume a FrameLayout parent: full width and wrap-content height.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The block changes only this view's bottom padding, setting it to spacing_xs; the params
        // it receives are left as they are.
        updateLayoutParams {
            val padding = resources.getDimensionPixelOffset(R.dimen.spacing_xs)
            setPadding(paddingLeft, paddingTop, paddingRight, padding)
        }
    }

    /**
     * Inside with(binding) the child views resolve from the binding, but visibility and context
     * belong to this view, so a null comment hides the whole view.
     */
    fun bind(data : Data, onUserClick: (userId: String) -> Unit) = with(binding) {
        visibility = if (data.comment != null) View.VISIBLE else View.GONE

        if (data.comment != null) {
            // Each bind builds a new ImageBuilder, so the avatar is loaded again with a 1-pixel
            // divider_light circular border.
            val commentAvatarBorderColor = root.context.getColor(R.color.divider_light)
            val imageBuilder = ImageBuilder(root.context)
            imageBuilder.url = data.comment.user.avatarUrl
            imageBuilder.transition = FadeInTransition()
            imageBuilder.transformations.add(CircleWithBorder(commentAvatarBorderColor, 1f))
            RtImageLoader.loadImage(imageBuilder).into(commentAvatar)

            // Both the avatar and the name forward the same guid, and each bind replaces the
            // listeners set by the previous bind.
            commentAvatar.setOnClickListener {
                onUserClick(data.comment.user.guid)
            }
            commentUsername.setOnClickListener {
                onUserClick(data.comment.user.guid)
            }
            commentAvatarPremiumIcon.visibility = when (data.comment.user.isPremium) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            commentUsername.text = data.comment.user.name
            commentMessage.text = data.comment.text

            // now is captured once, so every unit count below measures against the same instant.
            val now = System.currentTimeMillis()
            val createdAt = data.comment.createdAt
            val locale = Locale.getDefault()
            // On API 23 and below, the platform formats the span with minute resolution.
            val relativeTime: String = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                DateUtils.getRelativeTimeSpanString(createdAt, now, DateUtils.MINUTE_IN_MILLIS) as String
            } else {
                // INTEGERSTYLE keeps counts such as 3 weeks from showing decimals.
                val formatter = RelativeDateTimeFormatter.getInstance(
                    locale,
                    NumberFormat.getInstance(NumberFormat.INTEGERSTYLE)
                )
                val elapsed = now - createdAt
                // Anything under a minute reads as now, including a createdAt that is later than
                // now, because elapsed is then negative.
                if (elapsed < DateUtils.MINUTE_IN_MILLIS) {
                    formatter.format(
                        RelativeDateTimeFormatter.Direction.PLAIN,
                        RelativeDateTimeFormatter.AbsoluteUnit.NOW
                    )
                } else {
                    // picks the largest calendar unit that has passed since the comment was created
                    val years = DurationFormatter.countCalendarUnits(createdAt, now, Calendar.YEAR)
                    // A count of exactly 1 uses the unit's absolute form, so the relative YEARS
                    // branch only runs for 2 or more years, for example 3 years.
                    when {
                        years == 1 -> DurationFormatter.formatAbsoluteUnit(
                            formatter,
                            RelativeDateTimeFormatter.AbsoluteUnit.YEAR
                        )
                        years >= 1 -> DurationFormatter.formatRelativeUnit(
                            formatter,
                            years,
                            RelativeDateTimeFormatter.RelativeUnit.YEARS
                        )
                        else -> {
                            // With no full year, days decide the result: 1 gives the absolute DAY
                            // form, 0 formats elapsed with HH_MM and REMOVE_ALL_ZERO, and any
                            // other count falls through to weeks.
                            val days = DurationFormatter.countCalendarUnits(createdAt, now, Calendar.DAY_OF_YEAR)
                            when (days) {
                                1 -> DurationFormatter.formatAbsoluteUnit(
                                    formatter,
                                    RelativeDateTimeFormatter.AbsoluteUnit.DAY
                                )
                                0 -> DurationFormatter.formatDuration(
                                    context,
                                    elapsed,
                                    TimeFormatter.HH_MM,
                                    ZeroFormatter.REMOVE_ALL_ZERO
                                )
                                else -> {
                                    // For example, if the counts come out as 0 years, 4 days and 0
                                    // weeks, the text is built from 4 DAYS; a count of 1 week
                                    // gives the absolute WEEK form instead.
                                    val weeks = DurationFormatter.countCalendarUnits(createdAt, now, Calendar.WEEK_OF_YEAR)
                                    when (weeks) {
                                        1 -> DurationFormatter.formatAbsoluteUnit(
                                            formatter,
                                            RelativeDateTimeFormatter.AbsoluteUnit.WEEK
                                        )
                                        0 -> DurationFormatter.formatRelativeUnit(
                                            formatter,
                                            days,
                                            RelativeDateTimeFormatter.RelativeUnit.DAYS
                                        )
                                        else -> {
                                            // With several weeks, months decide the result: 0
                                            // months shows the week count, 1 month uses the
                                            // absolute MONTH form, and more shows the month count.
                                            val months = DurationFormatter.countCalendarUnits(createdAt, now, Calendar.MONTH)
                                            when (months) {
                                                0 -> DurationFormatter.formatRelativeUnit(
                                                    formatter,
                                                    weeks,
                                                    RelativeDateTimeFormatter.RelativeUnit.WEEKS
                                                )
                                                1 -> DurationFormatter.formatAbsoluteUnit(
                                                    formatter,
                                                    RelativeDateTimeFormatter.AbsoluteUnit.MONTH
                                                )
                                                else -> DurationFormatter.formatRelativeUnit(
                                                    formatter,
                                                    months,
                                                    RelativeDateTimeFormatter.RelativeUnit.MONTHS
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Capitalizes the first letter in the default locale, so a lowercase result from
            // either formatter starts with a capital.
            commentTimestamp.text = relativeTime.capitalize(Locale.getDefault())
        }
    }
    /**
     * A null comment is the signal to hide this view.
     */
    data class Data(val comment : Comment?)
}
