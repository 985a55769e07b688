/*
 * Supplies the text and icon rows shown on the onboarding workout preview screen, reading every
 * string from resources through the application context. The greeting and both button labels are
 * uppercased with the device's default locale, while the short body is returned as stored. The
 * content list is built on each call from the minute range it is given, so no state is kept apart
 * from the context.
 */
package com.dradatro.android.results.features.onboarding.videohook

import android.content.Context
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset
import com.dradatro.android.ui.components.contentlist.listitems.IconListItem
import java.util.Locale

class DefaultVideoHookFormatter(context: Context) : VideoHookFormatter
{
    // The application context is kept rather than the passed one, so a formatter built from an
    // Activity does not hold that Activity.
    val appContext = context.applicationContext

    override fun getGreeting(): String
    {
        // Uppercasing uses the default locale, so the result follows locale rules and can differ
        // between devices.
        return appContext.getString(R.string.onboarding_workout_greeting).uppercase(Locale.getDefault())
    }

    override fun getShortBody(): String
    {
        return appContext.getString(R.string.onboarding_workout_short_body)
    }

    // Always two rows, in this order: the no-equipment row, then the duration row, whose text is
    // formatted from minutesMin and minutesMax.
    override fun getContentList(minutesMin: Int, minutesMax: Int): List<IconListItem>
    {
        return listOf(
            IconListItem(appContext, R.drawable.ic_no_equipment, R.color.white, appContext.getString(R.string.onboarding_workout_no_equipment_needed)),
            IconListItem(appContext, R.drawable.ic_values_duration, R.color.white, SevenDayTrialRuleset.formatDurationRange(appContext, minutesMin, minutesMax))
        )
    }

    override fun getStartWorkoutText(): String
    {
        return appContext.getString(R.string.start_workout).uppercase(Locale.getDefault())
    }

    override fun getSkipWorkoutText(): String
    {
        return appContext.getString(R.string.onboarding_workout_skip_workout_option).uppercase(Locale.getDefault())
    }
}
