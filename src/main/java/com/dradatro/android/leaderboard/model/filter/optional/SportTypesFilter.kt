/*
 * Describes a leaderboard filter that limits results to one sport type chosen from a list of
 * FilterSportType entries. The selection lives in selectedSportType and, as an index into
 * sportTypes, in the OptionalFilter superclass, and setSelectedIndex keeps the two aligned.
 * getFilterOptions builds one chip per list entry in list order, so a chip's position is the index
 * later passed to setSelectedIndex. getQueryParams turns the selection into a request parameter,
 * and the Parcelable code writes and reads both properties in the same order.
 */
package com.dradatro.android.leaderboard.model.filter.optional

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.leaderboard.feature.filter.ChipItem
import com.dradatro.android.leaderboard.feature.filter.FilterOptions
import com.dradatro.android.leaderboard.model.LeaderboardUserData
import com.dradatro.android.results.lite.R
import com.dradatro.android.sporttypes.SportType

class SportTypesFilter(var selectedSportType: FilterSportType = FilterSportType.ALL,
                       val sportTypes: List<FilterSportType> = FilterSportType.values().toList()) : OptionalFilter() {

    /**
     * filterKey is the value sent in queries. A sportType of 0 marks ALL: getFilterOptions checks
     * for 0 to pick a fixed icon and label instead of asking SportType.
     */
    enum class FilterSportType(val filterKey: String, val sportTypeName: String, val sportType: Int) {
        ALL("all_sport_types","",0),
        RUNNING("running", "running", 1),
        WALKING("walking","walking", 19),
        CYCLING("cycling","cycling", 3),
        TRAINING("workout","training", 81),
    }

    init {
        // This calls the superclass version directly because selectedSportType already holds the
        // value. If the selection is not in sportTypes, no index is set in the superclass.
        if (selectedSportType in sportTypes) super.setSelectedIndex(sportTypes.indexOf(selectedSportType))
    }

    override fun getQueryParams(): Map<String, String> {
        // ALL adds no parameter. WALKING, for example, gives {"filter[key]": "walking"}.
        return when (selectedSportType) {
            FilterSportType.ALL -> emptyMap()
            else -> mapOf("filter[key]" to selectedSportType.filterKey)
        }
    }

    override fun getFilterOptions(context: Context): FilterOptions {
        val headline = context.getString(R.string.leaderboard_filter_sporty_type_title)
        val chips = sportTypes.map {
            // ALL has no SportType entry, so it gets a fixed icon and string while the other
            // entries look up theirs by their sportType number.
            val icon = if (it.sportType == 0) {
                R.drawable.ic_active_minutes
            } else {
                SportType.getIconResId(context, it.sportType, SportType.IconSize.ICON_SIZE_32)
            }

            val text = if (it.sportType == 0) {
                context.getString(R.string.leaderboard_filter_sporty_type_all)
            } else {
                context.getString(SportType.getNameResId(it.sportType))
            }

            ChipItem(icon, text)
        }.toList()

        return FilterOptions.ChoiceChipsFilterOptions(headline, chips)
    }

    override fun setSelectedIndex(index: Int) : Boolean {
        // The list lookup throws for an out-of-range index before the superclass is updated. With
        // the default list, index 2 sets CYCLING.
        selectedSportType = sportTypes[index]
        return super.setSelectedIndex(index)
    }

    override fun matchesUser(userData: LeaderboardUserData): Boolean {
        return selectedSportType == FilterSportType.ALL
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SportTypesFilter) return false

        // Only these two properties are compared, so any state kept in OptionalFilter does not
        // affect equality or hashCode.
        if (selectedSportType != other.selectedSportType) return false
        if (sportTypes != other.sportTypes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = selectedSportType.hashCode()
        result = 31 * result + sportTypes.hashCode()
        return result
    }

    override fun toString(): String {
        return "SportTypesFilter(selectedSportType=$selectedSportType, sportTypes=$sportTypes)"
    }


    companion object CREATOR : Parcelable.Creator<SportTypesFilter> {
        override fun createFromParcel(parcel: Parcel): SportTypesFilter {
            // Entries are stored by enum name, and valueOf throws if the name is unknown.
            // Rebuilding through the constructor runs init again, which restores the superclass
            // index.
            val selectedSportType = FilterSportType.valueOf(parcel.readString()!!)

            val size = parcel.readInt()
            val sportTypes = ArrayList<FilterSportType>(size)
            repeat(size){
                sportTypes += FilterSportType.valueOf(parcel.readString()!!)
            }

            return SportTypesFilter(selectedSportType, sportTypes)
        }

        override fun newArray(size: Int): Array<SportTypesFilter?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // For RUNNING with the default list this writes "RUNNING", then 5, then the five
            // names. createFromParcel reads them back in the same order.
            writeString(selectedSportType.name)
            writeInt(sportTypes.size)
            sportTypes.forEach { writeString(it.name) }
        }
    }

    override fun describeContents() = 0
}
