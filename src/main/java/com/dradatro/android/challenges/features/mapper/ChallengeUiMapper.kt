/*
 * Maps a Challenge event to a ProgressItemUiModel, taking participant and time texts from the
 * formatter and colour resource ids from whether the challenge has ended; a companion helper
 * formats numbers as plural or plain strings.
 */
package com.dradatro.android.challenges.features.mapper

import android.content.Context
import com.dradatro.android.challenges.base.ChallengeFormatter
import com.dradatro.android.challenges.features.compactview.progresscard.viewmodel.ProgressItemUiModel
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.features.ui.formatter.EventsFormatter
import com.dradatro.android.zendesk.R

internal class ChallengeUiMapper(ctx: Context, val formatter: ChallengeFormatter) {
    val appContext = ctx.applicationContext

    val blackColor: Int = R.color.black
    val whiteColor: Int = R.color.white
    val primaryColor: Int = R.color.primary
    val activeBadgeColor: Int = R.color.accent

    fun mapProgressItem(event: Event): ProgressItemUiModel {
        // The cast throws ClassCastException for any Event that is not a Challenge.
        return (event as Challenge).let {
            val subtitle = formatter.getParticipantsText(it.eventGroup?.memberCount)
            val timeOfTheChallenges =
                EventsFormatter.getEventStatusText(formatter, it.localizedStartTime, it.localizedEndTime)
            val isOver = EventsFormatter.hasEventEnded(formatter, it.endTime)
            val hasEnded = EventsFormatter.hasEventEnded(formatter, it.endTime)
            // Ended challenges get a white flag with black participate text; running ones get a
            // primary flag with white text.
            val backgroundFlagColor = if (hasEnded) whiteColor else primaryColor
            val participateText = if (EventsFormatter.hasEventEnded(formatter, it.endTime)) blackColor else whiteColor
            ProgressItemUiModel(event, subtitle, timeOfTheChallenges, isOver, participateText, backgroundFlagColor)
        }
    }

    companion object {
        // Whole values go through the plural resource, fractional ones through the plain format string
        @JvmStatic
        fun formatQuantity(mapper: ChallengeUiMapper, context: Context, resId: Int, resPlurId: Int, value: Float): String {
            // For example 3.0 gives quantity 3 through getQuantityString, while 2.5 goes to
            // getString with the float 2.5.
            return if (value % 1 == 0f) {
                // Here resId is the plurals resource, while resPlurId is the plain string used
                // below.
                context.resources.getQuantityString(resId, value.toInt(), value.toInt(), "")
            } else {
                context.resources.getString(resPlurId, value, "")
            }
        }
    }
}
