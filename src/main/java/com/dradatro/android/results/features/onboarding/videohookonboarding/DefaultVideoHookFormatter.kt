/*
 * Supplies the onboarding video-hook texts and list rows from app resources. The greeting, skip
 * and start labels are upper-cased with the device's default locale, while the short body keeps
 * its resource casing. The content list always holds two white-tinted icon rows: a fixed
 * no-equipment line and a duration line.
 */
package com.dradatro.android.results.features.onboarding.videohookonboarding

import android.content.Context
import com.dradatro.android.notificationinbox.util.formatDuration
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.contentlist.listitems.IconListItem
import java.util.Locale

class DefaultVideoHookFormatter(context: Context) : VideoHookFormatter {
    /**
     * Keeps the application context rather than the caller's, so this formatter does not hold on
     * to an Activity.
     */
    private val appContext = context.applicationContext

    override fun getGreeting(): String = appContext.getString(R.string.onboarding_workout_greeting).uppercase(Locale.getDefault())

    override fun getSkipWorkoutText(): String = appContext.getString(R.string.onboarding_workout_skip_workout_option).uppercase(Locale.getDefault())

    override fun getStartWorkoutText(): String = appContext.getString(R.string.start_workout).uppercase(Locale.getDefault())

    override fun getShortBody(): String = appContext.getString(R.string.onboarding_workout_short_body)

    /**
     * durationValue and durationUnit go unchanged to formatDuration, which decides how they are
     * read and worded.
     */
    override fun getContentList(durationValue: Int, durationUnit: Int): List<IconListItem> {
        return listOf<IconListItem>(
            IconListItem(
                appContext,
                R.drawable.ic_no_equipment,
                R.color.white,
                appContext.getString(R.string.onboarding_workout_no_equipment_needed)
            ),
            IconListItem(
                appContext,
                R.drawable.ic_values_duration,
                R.color.white,
                formatDuration(appContext, durationValue, durationUnit)
            )
        )
    }
}
