/*
 * Two-way filter between all participants and followed users, where the enum ordinal is the base
 * selected index. Only the followings choice adds a query parameter, and the local user match
 * accepts everyone. Just the enum name is parceled, and the index is restored from it through
 * init.
 */
package com.dradatro.android.leaderboard.model.filter.optional

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.dradatro.android.leaderboard.feature.filter.ChipItem
import com.dradatro.android.leaderboard.feature.filter.FilterOptions
import com.dradatro.android.leaderboard.model.LeaderboardUserData
import com.dradatro.android.results.lite.R
import java.util.Locale

class FollowersFilter(var selectedOption: FilterFollowers = FilterFollowers.ALL_PARTICIPANTS) : OptionalFilter() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FollowersFilter> = Creator()
    }

    init {
        // Syncs the base index to the given option without going through the override, which also
        // covers parcel restore.
        super.setSelectedIndex(selectedOption.ordinal)
    }

    override fun getQueryParams(): Map<String, String> {
        return if (this.selectedOption == FilterFollowers.ALL_PARTICIPANTS) {
            emptyMap()
        } else {
            // Only FOLLOWINGS reaches this branch, so the value is always "true"; Locale.ROOT
            // keeps the lowercasing independent of the device locale.
            val booleanString =
                (this.selectedOption == FilterFollowers.FOLLOWINGS).toString().lowercase(Locale.ROOT)
            mapOf("filter[~only_following]" to booleanString)
        }
    }

    override fun getFilterOptions(context: Context): FilterOptions {
        // Builds one chip per FilterFollowers entry in declaration order, matching the indices
        // that setSelectedIndex maps back to options.
        return FilterOptions.ChoiceChipsFilterOptions(
            context.getString(R.string.leaderboard_filter_connections_title),
            FilterFollowers.values().mapTo(ArrayList<ChipItem>()) { followers ->
                ChipItem(0, context.getString(followers.resource))
            }.toList()
        )
    }

    override fun setSelectedIndex(selectedIndex: Int): Boolean {
        // Any index other than 0 or 1 throws before the base index changes.
        this.selectedOption = FilterFollowers.values()[selectedIndex]
        return super.setSelectedIndex(selectedIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun matchesUser(userData: LeaderboardUserData): Boolean {
        // Follow status is not checked locally, so every user matches whichever option is
        // selected.
        return true
    }

    override fun equals(other: Any?): Boolean {
        val otherBoolean: Boolean
        if (this === other) {
            otherBoolean = true
        } else if (other !is FollowersFilter) {
            otherBoolean = false
        } else {
            // Equality and hashCode both depend on selectedOption alone.
            otherBoolean = this.selectedOption == (other as FollowersFilter).selectedOption
            return otherBoolean
        }
        return otherBoolean
    }

    override fun hashCode(): Int {
        return selectedOption.hashCode()
    }

    override fun toString(): String {
        return "FollowersFilter(selectedOption=${this.selectedOption})"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The Creator rebuilds the filter from this name with valueOf, so entry names must stay
        // stable.
        out.writeString(this.selectedOption.name)
    }

    enum class FilterFollowers(@StringRes val resource: Int) {
        ALL_PARTICIPANTS(R.string.leaderboard_filter_connections_option_all_participants),
        FOLLOWINGS(R.string.leaderboard_filter_connections_option_followings)
    }

    class Creator : Parcelable.Creator<FollowersFilter> {
        public override fun createFromParcel(parcel: Parcel): FollowersFilter {
            return FollowersFilter(FollowersFilter.FilterFollowers.valueOf(parcel.readString()!!))
        }

        public override fun newArray(size: Int): Array<FollowersFilter?> {
            return arrayOfNulls(size)
        }
    }
}
