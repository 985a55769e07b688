package com.dradatro.android.userprofile.items.records.presentation.viewmodel.mapper

import android.content.Context
import androidx.annotation.StringRes
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.formatter.PaceFormatter
import com.dradatro.android.formatter.R
import com.dradatro.android.userprofile.items.records.model.Achievement
import com.dradatro.android.userprofile.items.records.model.RecordData
import com.dradatro.android.userprofile.items.records.model.SportType
import kotlin.math.roundToInt

/**
 * The type of the record being supported
 */
sealed class RecordType(
    val sportType: SportType,
    val achievement: Achievement,
    open val descriptionResId: Int,
    val title: String,
    val subtitle: String
) {

    /**
     * A distance type record
     *
     * @property record the base record
     * @property context the context
     */
    data class DistanceRecord(
        val record: RecordData,
        val context: Context,
        @StringRes
        override val descriptionResId: Int
    ) : RecordType(
        sportType = record.sportType,
        achievement = record.achievement,
        descriptionResId = descriptionResId,
        title = DistanceFormatter.formatDistanceWithUnit(
            record.value.toFloat(),
            FractionDigits.TWO,
            context
        ),
        subtitle = record.subtitle
    )

    /**
     * A calorie type record
     *
     * @property record the base record
     * @property context the context
     */
    data class CaloriesRecord(
        val record: RecordData,
        val context: Context,
        @StringRes
        override val descriptionResId: Int
    ) : RecordType(
        sportType = record.sportType,
        achievement = record.achievement,
        descriptionResId = descriptionResId,
        title = "${record.value.toInt()} ${context.getString(R.string.calories_short)}",
        subtitle = record.subtitle
    )

    /**
     * A duration type record
     *
     * @property record the base record
     */
    data class DurationRecord(
        val record: RecordData,
        @StringRes
        override val descriptionResId: Int
    ) : RecordType(
        sportType = record.sportType,
        achievement = record.achievement,
        descriptionResId = descriptionResId,
        title = DurationFormatter.formatDuration(
            record.value
        ),
        subtitle = record.subtitle
    )

    /**
     * An elevation type record
     *
     * @property record the base record
     * @property context the context
     */
    data class ElevationRecord(
        val record: RecordData,
        val context: Context,
        @StringRes
        override val descriptionResId: Int
    ) : RecordType(
        sportType = record.sportType,
        achievement = record.achievement,
        descriptionResId = descriptionResId,
        title = "${if (record.value.toFloat() == Short.MIN_VALUE.toFloat()) "0"
        else if (!PaceFormatter.isMetric()) (record.value * 3.28084f).roundToInt().toString()
        else record.value.toFloat().roundToInt().toString()} ${
            if (PaceFormatter.isMetric()) context.getString(
                R.string.meter_short
            ) else context.getString(
                R.string.feet_short
            )
        }",
        subtitle = record.subtitle
    )

    /**
     * A pace type record
     *
     * @property record the base record
     * @property context the context
     */
    data class PaceRecord(
        val record: RecordData,
        val context: Context,
        @StringRes
        override val descriptionResId: Int
    ) : RecordType(
        sportType = record.sportType,
        achievement = record.achievement,
        descriptionResId = descriptionResId,
        title = "${PaceFormatter.formatPace(record.value.toFloat())} ${PaceFormatter.getPaceUnit(context)}",
        subtitle = record.subtitle
    )

    /**
     * A placeholder record type
     *
     * @property record the base record
     */
    data class PlaceholderRecord(
        val record: RecordData,
        @StringRes
        override val descriptionResId: Int
    ) : RecordType(
        sportType = record.sportType,
        achievement = record.achievement,
        descriptionResId = descriptionResId,
        title = "",
        subtitle = ""
    )
}
