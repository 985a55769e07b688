/*
 * Holds a leaderboard filter selection, checks it when built, and turns it into either a
 * LeaderboardFilter query object or a Parcel. buildLeaderboardFilter walks getAllFilters in order,
 * merges each filter's query params into one map, and reads fixed keys out of it. The init check
 * ties valueFilter to targetFilter, and it runs again when createFromParcel rebuilds an instance.
 * writeToParcel and createFromParcel must read and write the fields in the same order.
 */
package com.dradatro.android.leaderboard.model

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.leaderboard.model.filter.Filter
import com.dradatro.android.leaderboard.model.filter.SearchFilter
import com.dradatro.android.leaderboard.model.filter.ValueFilter
import com.dradatro.android.leaderboard.model.filter.optional.OptionalFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.TargetFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.UserFilter
import com.dradatro.android.leaderboard.model.filter.timeframefilter.MonthWeekTimeframeFilter
import com.dradatro.android.leaderboard.model.filter.timeframefilter.TimeframeFilter
import com.dradatro.android.leaderboard.usecases.entities.LeaderboardFilter

data class FilterConfiguration(
    var viewUiSource: ViewUiSource,
    val targetFilter: TargetFilter,
    val valueFilter: ValueFilter = ValueFilter(listOf(ValueFilter.Value.DISTANCE)),
    val timeframeFilter: TimeframeFilter = MonthWeekTimeframeFilter(null),
    val optionalFilters: List<OptionalFilter> = emptyList(),
    val searchFilter: SearchFilter = SearchFilter(),
    val showHeadline: Boolean = true,
    val sortBy: String? = null
) : Parcelable {

    init {
        // Throws IllegalStateException if any value is not offered by the target filter, so a
        // target filter that does not offer DISTANCE must be given an explicit valueFilter.
        valueFilter.availableValues.forEach { value ->
            if (targetFilter.getValueFilters().contains(value).not()) {
                throw IllegalStateException("Value ${value.name} is not allowed for ${targetFilter::class.java.name}")
            }
        }
    }

    enum class ViewUiSource {
        COMMUNITY_TAB,
        PROFILE_TAB,
        DEEP_LINKING,
        ACTIVITY_SUMMARY,
        CHALLENGE_DETAILS,
        EVENTS_DETAILS,
        GROUPS_DETAILS,
        AR_GROUPS_DETAILS,
        FOLLOWING_LEADERBOARD,
        GROUPS_LEADERBOARD,
        AR_GROUPS_LEADERBOARD
    }

    /**
     * Optional filters are inserted at index 0, giving the order optional filters, value,
     * timeframe, target, search, which decides key precedence in buildLeaderboardFilter.
     */
    fun getAllFilters(): MutableList<Filter> =
        listOf<Filter>(valueFilter, timeframeFilter, targetFilter, searchFilter).toMutableList().also {
            it.addAll(0, optionalFilters)
        }

    fun buildLeaderboardFilter(): LeaderboardFilter {
        // Earlier filters win when several filters provide the same query key
        val filterMap: Map<String, String> =
            getAllFilters().fold(mutableMapOf()) { acc, filter ->
                acc.apply {
                    // For example, if an optional filter and the target filter both give
                    // filter[type], the optional filter's value is kept and the target's is
                    // dropped.
                    putAll(filter.getQueryParams().filter { (key) -> !this.containsKey(key) })
                }
            }

        // Keys that no filter supplied become null; a non-numeric age becomes null through
        // toIntOrNull, and a flag is true only for "true" in any letter case.
        return LeaderboardFilter(
            appKey = filterMap["filter[key]"],
            type = filterMap["filter[type]"],
            ownerId = filterMap["filter[owner.id]"],
            rankedBy = filterMap["filter[ranked_by]"],
            timeframeKey = filterMap["filter[timeframe.key]"],
            gender = filterMap["filter[entries.target.gender]"],
            lessThanAge = filterMap["filter[entries.target.age.lt]"]?.toIntOrNull(),
            lessThanOrEqualsAge = filterMap["filter[entries.target.age.lte]"]?.toIntOrNull(),
            greaterThanAge = filterMap["filter[entries.target.age.gt]"]?.toIntOrNull(),
            greaterThanOrEqualsAge = filterMap["filter[entries.target.age.gte]"]?.toIntOrNull(),
            friendsOnly = filterMap["filter[~only_friends]"]?.toBoolean(),
            followingOnly = filterMap["filter[~only_following]"]?.toBoolean(),
            rankedOnly = filterMap["filter[~only_ranked]"]?.toBoolean(),
            searchTargetName = filterMap["filter[~search_target_name]"]

        )
    }

    /**
     * Only a UserFilter target uses the user's guid; every other target filter is keyed by country
     * ISO.
     */
    fun getTargetIdentifier(userData: LeaderboardUserData): String = when (targetFilter) {
        is UserFilter -> userData.userGuid
        else -> userData.userCountryIso
    }

    companion object CREATOR : Parcelable.Creator<FilterConfiguration> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FilterConfiguration {
            // valueOf throws if the stored name matches no constant.
            val viewUiSource = ViewUiSource.valueOf(parcel.readString()!!)
            val targetFilter = parcel.readParcelable<TargetFilter>(FilterConfiguration::class.java.classLoader)!!
            // Value and search filters are written bare through writeToParcel, so they are read
            // back through their own CREATOR rather than readParcelable.
            val valueFilter = ValueFilter.CREATOR.createFromParcel(parcel)
            val timeframeFilter = parcel.readParcelable<TimeframeFilter>(FilterConfiguration::class.java.classLoader)!!
            // The count written first decides how many optional filters are read.
            val optionalFilters = (0 until parcel.readInt()).map {
                parcel.readParcelable<OptionalFilter>(FilterConfiguration::class.java.classLoader)
            }
            val searchFilter = SearchFilter.CREATOR.createFromParcel(parcel)
            // Stored as 1 or 0; any non-zero int reads back as true.
            val showHeadline = parcel.readInt() != 0
            val sortBy = parcel.readString()
            return FilterConfiguration(
                viewUiSource,
                targetFilter,
                valueFilter,
                timeframeFilter,
                optionalFilters as List<OptionalFilter>,
                searchFilter,
                showHeadline,
                sortBy
            )
        }

        override fun newArray(size: Int): Array<FilterConfiguration?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The target, timeframe and optional filters go through writeParcelable, which records
        // their class so createFromParcel can restore the exact subtype.
        out.writeString(viewUiSource.name)
        out.writeParcelable(targetFilter, flags)
        valueFilter.writeToParcel(out, flags)
        out.writeParcelable(timeframeFilter, flags)
        out.writeInt(optionalFilters.size)
        optionalFilters.forEach { out.writeParcelable(it, flags) }
        searchFilter.writeToParcel(out, flags)
        out.writeInt(if (showHeadline) 1 else 0)
        out.writeString(sortBy)
    }
}
