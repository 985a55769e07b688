/*
 * Sort filter over a fixed list of ranking values. The selected value is kept in step with the
 * base index and supplies the key and ranked_by query parameters. Choice chips are offered only
 * when the list has more than one entry. Parceling writes only the list, so a restored filter
 * starts on its first value.
 */
package com.dradatro.android.leaderboard.model.filter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import app.text.StringHelper
import com.dradatro.android.leaderboard.feature.filter.ChipItem
import com.dradatro.android.leaderboard.feature.filter.FilterOptions
import com.dradatro.android.results.lite.R

class ValueFilter(val availableValues: List<ValueFilter.Value>) : Filter() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueFilter> = Creator()
    }

    /**
     * Starts at the first available value; an empty list throws IndexOutOfBoundsException during
     * construction.
     */
    var selectedValue: Value = this.availableValues[0]
        private set

    /**
     * Both parameters come from the selected enum entry: DISTANCE yields filter[key]=running and
     * filter[ranked_by]=distance.
     */
    override fun getQueryParams(): Map<String, String> {
        val key = selectedValue.key
        val rankedBy = this.selectedValue.rankedBy
        return mapOf(
            "filter[key]" to key,
            "filter[ranked_by]" to rankedBy
        )
    }

    override fun getFilterOptions(context: Context): FilterOptions {
        // Sorting options are only offered when there is more than one value to choose from
        return if (this.availableValues.size > 1) {
            val label = context.getString(R.string.leaderboard_filter_sort_title)
            // Chips follow availableValues order, which gives the same positions that
            // setSelectedIndex indexes into; with a single value the filter offers no options.
            FilterOptions.ChoiceChipsFilterOptions(
                label,
                ArrayList<ChipItem>().apply {
                    for (value in availableValues) {
                        add(ChipItem(0, context.getString(value.label)))
                    }
                }.toList()
            )
        } else {
            FilterOptions.NoFilterOptions
        }
    }

    /**
     * selectedValue is set before the base index, so an out-of-range index throws before either
     * one changes; the result is the base class's changed flag.
     */
    override fun setSelectedIndex(selectedIndex: Int): Boolean {
        this.selectedValue = this.availableValues[selectedIndex]
        return super.setSelectedIndex(selectedIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the list of values counts, so two filters with different selections are equal.
     */
    override fun equals(other: Any?): Boolean {
        val otherBoolean: Boolean
        if (this === other) {
            otherBoolean = true
        } else if (other !is ValueFilter) {
            otherBoolean = false
        } else {
            val filter = other as ValueFilter
            otherBoolean = this.availableValues == filter.availableValues
            return otherBoolean
        }
        return otherBoolean
    }

    override fun hashCode(): Int {
        return availableValues.hashCode()
    }

    override fun toString(): String {
        return "ValueFilter(availableValues=${this.availableValues})"
    }

    /**
     * Each entry is written by enum name after StringHelper.writeSizeAndIterate; the Creator
     * expects an int count followed by that many names, so the two must stay in step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val iterator = StringHelper.writeSizeAndIterate(this.availableValues, out)
        while (iterator.hasNext()) {
            out.writeString((iterator.next() as Value).name)
        }
    }

    /**
     * Entries travel through parcels by name, so renaming one breaks restoring written filters;
     * several entries share key and rankedBy and therefore send identical query parameters.
     */
    enum class Value(
        @StringRes val label: Int,
        val key: String,
        val rankedBy: String
    ) {
        DISTANCE(R.string.leaderboard_filter_sort_option_total_distance, "running", "distance"),
        STEPS(R.string.leaderboard_steps, "daily_habits", "steps"),
        ACTIVE_MINUTES(R.string.leaderboard_active_minutes, "active_minutes", "active_minutes"),
        /**
         * TOTAL_DISTANCE and EVENT_ACTIVITIES_DISTANCE send the same parameters and differ only in
         * label.
         */
        TOTAL_DISTANCE(
            R.string.leaderboard_filter_sort_option_total_distance_of_group,
            "event_activity",
            "distance"
        ),
        AVERAGE_DISTANCE(
            R.string.leaderboard_filter_sort_option_average_distance_per_participant,
            "event_activity",
            "average_distance"
        ),
        EVENT_ACTIVITIES_DISTANCE(
            R.string.leaderboard_filter_sort_option_total_distance,
            "event_activity",
            "distance"
        ),
        EVENT_ACTIVITIES_DURATION(
            R.string.leaderboard_filter_sort_option_total_duration_of_group,
            "event_activity",
            "duration"
        ),
        EVENT_AVERAGE_DURATION(
            R.string.leaderboard_filter_sort_option_average_duration_per_participant,
            "event_activity",
            "average_duration"
        ),
        /**
         * Same label and parameters as EVENT_ACTIVITIES_DURATION; the two differ only as distinct
         * enum entries.
         */
        EVENT_ACTIVITIES_DURATION_LONG_FORMAT(
            R.string.leaderboard_filter_sort_option_total_duration_of_group,
            "event_activity",
            "duration"
        ),
        /**
         * Matches EVENT_AVERAGE_DURATION in both label and parameters.
         */
        EVENT_AVERAGE_DURATION_LONG_FORMAT(
            R.string.leaderboard_filter_sort_option_average_duration_per_participant,
            "event_activity",
            "average_duration"
        );
    }

    class Creator : Parcelable.Creator<ValueFilter> {
        public override fun createFromParcel(parcel: Parcel): ValueFilter {
            // Reads the count that was written first and presizes the list; valueOf throws
            // IllegalArgumentException on an unknown name, and !! throws on a null string.
            val size = parcel.readInt()
            return ValueFilter(
                ArrayList<ValueFilter.Value>(size).apply {
                    repeat(size) {
                        add(ValueFilter.Value.valueOf(parcel.readString()!!))
                    }
                }
            )
        }

        public override fun newArray(size: Int): Array<ValueFilter?> {
            return arrayOfNulls(size)
        }
    }
}
