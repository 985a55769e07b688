package com.dradatro.android.userprofile.items.records.presentation.viewmodel.mapper

import android.content.Context
import androidx.annotation.StringRes
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.formatter.PaceFormatter
import com.dradatro.android.formatter.R
import com.dradatro.android.user.User
import com.dradatro.android.userprofile.items.records.model.Achievement
import com.dradatro.android.userprofile.items.records.model.RecordData
import com.dradatro.android.userprofile.items.records.model.SportType
import com.squareup.sqldelight.internal.FunctionsJvmKt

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
        title = DistanceFormatter.formatDistance(
            record.value,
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
        title = "${if (record.value == Short.MIN_VALUE.toFloat()) "0"
        else if (!User.getInstance().isMetricUnits) FunctionsJvmKt.s1(record.value * 3.28084f).toString()
        else FunctionsJvmKt.s1(record.value).toString()} ${
            if (User.getInstance().isMetricUnits) context.getString(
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
        title = "${PaceFormatter.formatPace(record.value.toLong())} ${PaceFormatter.getPaceUnit(context)}",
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
