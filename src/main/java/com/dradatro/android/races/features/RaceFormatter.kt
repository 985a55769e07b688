/*
 * Formats race values and error text for display. It builds on EventsFormatter and uses the
 * context and metric setting that the base class provides.
 */
package com.dradatro.android.races.features

import android.app.Application
import android.text.SpannableString
import com.dradatro.android.events.domain.dates.EventsTimeUtils
import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.RaceEvent
import com.dradatro.android.events.features.ui.formatter.EventsFormatter
import com.dradatro.android.formatter.PaceFormatter
import com.dradatro.android.formatter.TextValueFormatter
import com.dradatro.android.races.config.data.RacesUserData
import com.dradatro.android.zendesk.R

internal class RaceFormatter(application: Application, val userData: RacesUserData) : EventsFormatter(application, EventsTimeUtils()) {

    fun formatStyledValue(value: String): SpannableString {
        // The regex matches runs of characters other than digits, '.', ',' and ':', so the style
        // is aimed at unit text rather than the number.
        return TextValueFormatter.applyStyleToLetters(R.style.Dradatro_Text_ValueXS, context, value, "[^\\d\\.\\,\\:]+")
    }

    fun formatPace(paceCandidate: Float): SpannableString {
        // 0f, which getPerKilometerValue returns for missing data, is shown as a dash instead of a
        // pace.
        return if (paceCandidate != 0f) {
            formatStyledValue(PaceFormatter.formatPaceWithUnit(context, paceCandidate))
        } else {
            SpannableString("-")
        }
    }

    fun getErrorMessage(e: EventsError?): String {
        // Null and every error other than NoConnection fall back to the general message.
        return if (e == EventsError.NoConnection) {
            context.getString(com.dradatro.android.results.lite.R.string.races_no_internet_connection_error)
        } else {
            context.getString(com.dradatro.android.results.lite.R.string.races_general_error)
        }
    }

    fun formatRace(race: RaceEvent): String {
        val isMetric = isMetric()
        return formatMetric(race.metric, race.goal, isMetric)
    }
}
