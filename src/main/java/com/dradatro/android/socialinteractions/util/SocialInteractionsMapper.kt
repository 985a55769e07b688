/*
 * Maps a Comment to what the comments UI needs: the actions it allows and display data carrying a
 * localized relative age. The age comes from a cascade that compares the creation time with the
 * current time in years, then days, weeks and months. A finer unit is used only when the coarser
 * one does not decide the text, and the first letter is capitalized at the end.
 */
package com.dradatro.android.socialinteractions.util

import android.content.Context
import android.icu.text.NumberFormat
import android.icu.text.RelativeDateTimeFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.TimeFormatter
import com.dradatro.android.formatter.ZeroFormatter
import com.dradatro.android.socialinteractions.features.comment.CommentAction
import com.dradatro.android.socialinteractions.features.comment.CommentsView
import com.dradatro.android.socialinteractions.model.comments.Comment
import java.util.Calendar
import java.util.Locale

/**
 * Builds the candidate actions, currently only delete, and keeps those whose visibilityPredicate
 * accepts this comment, so the returned ArrayList may be empty; the delete callback receives this
 * comment.
 */
internal fun Comment.mapToCommentActions(
    context: Context,
    onDeleteComment: (Comment) -> Unit
): ArrayList<CommentAction> =
    listOf(
        CommentAction.DeleteCommentAction(context) { onDeleteComment(this) }
    ).filterTo(ArrayList()) { it.visibilityPredicate(this) }

internal fun Comment.toCommentsViewData(context: Context): CommentsView.Data {
    // The clock is read once so every field difference below is measured against the same instant.
    val compareDate = System.currentTimeMillis()
    val difference = compareDate - this.createdAt

    val locale = Locale.getDefault()
    // Integer number style makes counts passed as Double print without decimals, e.g. 3.0 appears
    // as 3.
    val formatter = RelativeDateTimeFormatter.getInstance(locale, NumberFormat.getInstance(NumberFormat.INTEGERSTYLE))

    // Anything under one minute reads as now, including a negative difference from a creation time
    // ahead of the clock; 30000 ms gives now, capitalized to Now.
    var formattedDate = if (difference < 60000L) {
        formatter.format(
            RelativeDateTimeFormatter.Direction.PLAIN,
            RelativeDateTimeFormatter.AbsoluteUnit.NOW
        )
    } else {
        val years = DurationFormatter.getFieldDifference(
            this.createdAt,
            compareDate,
            Calendar.YEAR
        )
        when {
            // A year difference of exactly one uses the absolute form, e.g. last year in English.
            years == 1 -> {
                formatter.format(
                    RelativeDateTimeFormatter.Direction.LAST,
                    RelativeDateTimeFormatter.AbsoluteUnit.YEAR
                )
            }

            // Reached only for two or more years because of the previous case, e.g. 3 gives 3
            // years ago.
            years >= 1 -> {
                formatter.format(
                    years.toDouble(),
                    RelativeDateTimeFormatter.Direction.LAST,
                    RelativeDateTimeFormatter.RelativeUnit.YEARS
                )
            }

            else -> {
                // Below one year, the calendar-day difference decides the next step.
                val days = DurationFormatter.getFieldDifference(
                    this.createdAt,
                    compareDate,
                    Calendar.DAY_OF_YEAR
                )
                when (days) {
                    // same day: show the elapsed duration
                    0 -> {
                        DurationFormatter.formatDurationLocalized(
                            context,
                            difference,
                            TimeFormatter.HH_MM,
                            ZeroFormatter.REMOVE_ALL_ZERO
                        )
                    }

                    // A day difference of one reads as yesterday.
                    1 -> {
                        formatter.format(
                            RelativeDateTimeFormatter.Direction.LAST,
                            RelativeDateTimeFormatter.AbsoluteUnit.DAY
                        )
                    }

                    else -> {
                        val weeks = DurationFormatter.getFieldDifference(
                            this.createdAt,
                            compareDate,
                            Calendar.WEEK_OF_YEAR
                        )
                        when (weeks) {
                            // With a week difference of zero the day count is shown, e.g. 4 gives
                            // 4 days ago.
                            0 -> {
                                formatter.format(
                                    days.toDouble(),
                                    RelativeDateTimeFormatter.Direction.LAST,
                                    RelativeDateTimeFormatter.RelativeUnit.DAYS
                                )
                            }

                            // A week difference of one reads as last week.
                            1 -> {
                                formatter.format(
                                    RelativeDateTimeFormatter.Direction.LAST,
                                    RelativeDateTimeFormatter.AbsoluteUnit.WEEK
                                )
                            }

                            else -> {
                                val months = DurationFormatter.getFieldDifference(
                                    this.createdAt,
                                    compareDate,
                                    Calendar.MONTH
                                )
                                when (months) {
                                    // With no month difference the week count is shown, e.g. 3
                                    // gives 3 weeks ago; one month reads as last month, larger
                                    // counts as N months ago.
                                    0 -> {
                                        formatter.format(
                                            weeks.toDouble(),
                                            RelativeDateTimeFormatter.Direction.LAST,
                                            RelativeDateTimeFormatter.RelativeUnit.WEEKS
                                        )
                                    }

                                    1 -> {
                                        formatter.format(
                                            RelativeDateTimeFormatter.Direction.LAST,
                                            RelativeDateTimeFormatter.AbsoluteUnit.MONTH
                                        )
                                    }

                                    else -> {
                                        formatter.format(
                                            months.toDouble(),
                                            RelativeDateTimeFormatter.Direction.LAST,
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
    // capitalize first character
    formattedDate = formattedDate.replaceFirstChar {
        // Title-cases only a lowercase first character with the default locale, e.g. last week
        // becomes Last week.
        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
    }

    // Arguments are positional, so their order must follow the CommentsView.Data constructor; the
    // like-related flag is true when either a create or a delete URL is present.
    return CommentsView.Data(
        id,
        message,
        formattedDate,
        socialInteractionUser,
        likes.links.run { createUrl != null || deleteUrl != null },
        likes.isLikedByCurrentUser,
        likes.count
    )
}
