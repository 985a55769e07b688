/*
 * Turns a chosen month or week slot into a timeframe key built from the current date: a year, then
 * "cm" or "cw", then a two-digit month or week number. The selection always goes through
 * setSelectedIndex, which maps a chip index onto a TimeSlot ordinal, so the enum order must match
 * the chip order built in getFilterOptions. Parceling writes a flag and, when needed, the slot
 * name, and createFromParcel rebuilds through the constructor so that init applies the selection
 * again.
 */
package com.dradatro.android.leaderboard.model.filter.timeframefilter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.dradatro.android.leaderboard.feature.filter.ChipItem
import com.dradatro.android.leaderboard.feature.filter.FilterOptions
import com.dradatro.android.results.lite.R
import io.embrace.android.embracesdk.j_2
import java.util.Calendar
import java.util.Locale

/**
 * A null slot means the default selection: THIS_MONTH at index 0.
 */
class MonthWeekTimeframeFilter(val slot:TimeSlot? = null): TimeframeFilter() {

    /**
     * Declared above the init block so that this initializer runs first; placed below it, the
     * initializer would reset the slot chosen in init back to THIS_MONTH.
     */
    var selectedSlot = TimeSlot.THIS_MONTH

    enum class TimeSlot(@StringRes val resourceId: Int, val key: String) {
        THIS_MONTH(R.string.leaderboard_filter_timeframe_option_this_month, "this_month"),
        LAST_MONTH(R.string.leaderboard_filter_timeframe_option_last_month, "last_month"),
        THIS_WEEK(R.string.leaderboard_filter_timeframe_option_this_week, "this_week"),
        LAST_WEEK(R.string.leaderboard_filter_timeframe_option_last_week, "last_week")
    }

    init {
        if (slot != null) {
            selectedSlot = slot
            setSelectedIndex(slot.ordinal)
        } else {
            setSelectedIndex(0)
        }
    }

    override fun getQueryParams(): Map<String, String> {
            val now = Calendar.getInstance(Locale.US).apply {
                // a week counts as week 1 of a year only if at least 4 of its days fall into that year
                minimalDaysInFirstWeek = 4
            }
            val resultKey = when(selectedSlot) {
                // Calendar.MONTH is zero-based, so a month index of 2 gives "cm03".
                TimeSlot.THIS_MONTH -> "${now[Calendar.YEAR]}cm${formatNumber(now[Calendar.MONTH] + 1)}"
                TimeSlot.LAST_MONTH -> {
                    // Calendar.add rolls January back to December of the previous year, which is
                    // why YEAR is read only after the shift.
                    now.add(Calendar.MONTH, -1)
                    "${now[Calendar.YEAR]}cm${formatNumber(now[Calendar.MONTH] + 1)}"
                }
                // WEEK_OF_YEAR here follows the US locale's first day of the week and the four-day
                // rule set above, and weekYear corrects the year for weeks that straddle a year
                // boundary.
                TimeSlot.THIS_WEEK -> "${weekYear(now)}cw${formatNumber(now[Calendar.WEEK_OF_YEAR])}"

                TimeSlot.LAST_WEEK -> {
                    // Going back a week can cross into the previous year; the week's year is read
                    // after the shift.
                    now.add(Calendar.WEEK_OF_YEAR, -1)
                    "${weekYear(now)}cw${formatNumber(now[Calendar.WEEK_OF_YEAR])}"
                }
            }

            return j_2.w("""filter[timeframe.key]""", resultKey)
    }

    /**
     * Pads to two digits, for example 5 becomes "05", and uses Locale.US so the digits don't
     * depend on the device locale.
     */
    private fun formatNumber(number: Int): String = String.format(Locale.US, "%02d", number)

    /**
     * A late-December day can fall in week 1 of the next year, and an early-January day can fall
     * in week 51 or above of the previous year. In those cases YEAR is adjusted by one, so a
     * December day in week 1 of year Y is keyed to Y+1.
     */
    private fun weekYear(cal: Calendar): Int {
        val year = cal[Calendar.YEAR]
        val week = cal[Calendar.WEEK_OF_YEAR]
        return when {
            cal[Calendar.MONTH] == Calendar.DECEMBER && week == 1 -> year + 1
            cal[Calendar.MONTH] == Calendar.JANUARY && week > 50 -> year - 1
            else -> year
        }
    }

    /**
     * The chips are listed in enum order with id 0 each, so a chip's position is the index later
     * passed to setSelectedIndex.
     */
    override fun getFilterOptions(context: Context): FilterOptions
            = FilterOptions.ChoiceChipsFilterOptions(
        header = context.getString(R.string.leaderboard_filter_timeframe_title),
        options = TimeSlot.values().map { ChipItem(0, context.getString(it.resourceId)) }.toList()
    )

    override fun setSelectedIndex(index: Int): Boolean {
        // An index outside 0..3 throws before selectedSlot or the parent's state changes.
        val slot = TimeSlot.values()[index]
        selectedSlot = slot
        return super.setSelectedIndex(index)
    }

    /**
     * Returns the untranslated key, such as "last_week", not the localized chip text.
     */
    override val label: String get() = selectedSlot.key

    override val isCurrent: Boolean
        get() = when(selectedSlot) {
            TimeSlot.THIS_MONTH -> true
            TimeSlot.THIS_WEEK -> true
            else -> false
        }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes 0 only for a filter built without a slot that is still on THIS_MONTH. That value
        // is restored as a null slot, which init maps back to THIS_MONTH.
        if (slot == null && selectedSlot == TimeSlot.THIS_MONTH) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(selectedSlot.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MonthWeekTimeframeFilter> {
            override fun createFromParcel(parcel: Parcel): MonthWeekTimeframeFilter {
                val hasValue = parcel.readInt()
                // The stored name must match a TimeSlot entry, or valueOf throws
                // IllegalArgumentException.
                return MonthWeekTimeframeFilter(
                    slot = if (hasValue == 0) null
                    else TimeSlot.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<MonthWeekTimeframeFilter>(size)
        }
    }

}
