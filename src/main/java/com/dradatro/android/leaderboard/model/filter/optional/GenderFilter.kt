/*
 * Gender filter whose enum ordinal is the base selected index. A choice other than ALL passes its
 * apiValue to the query, chips list every option, and a local check compares the choice with the
 * user's gender. Only the enum name is parceled, and init restores the index from it.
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
import io.embrace.android.embracesdk.j_2

class GenderFilter(var selectedGender: FilterGenders = FilterGenders.ALL) : OptionalFilter() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenderFilter> = Creator()
    }

    init {
        // Keeps the passed gender and syncs the base index to its ordinal, bypassing the override;
        // this is how a restored parcel regains its index.
        super.setSelectedIndex(selectedGender.ordinal)
    }

    override fun getQueryParams(): Map<String, String> {
        // ALL sends nothing, so its apiValue is never used by this method.
        return if (this.selectedGender == FilterGenders.ALL) {
            emptyMap()
        } else {
            // For FEMALE, j_2.w receives the key and "female".
            j_2.w("filter[entries.target.gender]", this.selectedGender.apiValue)
        }
    }

    override fun getFilterOptions(context: Context): FilterOptions {
        // Chips follow FilterGenders declaration order, matching the ordinals that
        // setSelectedIndex maps back.
        return FilterOptions.ChoiceChipsFilterOptions(
            context.getString(R.string.leaderboard_filter_gender_title),
            FilterGenders.values().mapTo(ArrayList<ChipItem>()) { gender ->
                ChipItem(0, context.getString(gender.resource))
            }.toList()
        )
    }

    override fun setSelectedIndex(selectedIndex: Int): Boolean {
        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException before the base index
        // changes.
        this.selectedGender = FilterGenders.values()[selectedIndex]
        return super.setSelectedIndex(selectedIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun matchesUser(userData: LeaderboardUserData): Boolean {
        // ALL matches every user, while MALE and FEMALE need the same LeaderboardUserData.Gender,
        // so a user whose gender is neither of these matches only ALL.
        return selectedGender == FilterGenders.ALL ||
                selectedGender == FilterGenders.MALE && userData.gender == LeaderboardUserData.Gender.MALE ||
                selectedGender == FilterGenders.FEMALE && userData.gender == LeaderboardUserData.Gender.FEMALE
    }

    override fun equals(other: Any?): Boolean {
        val otherBoolean: Boolean
        if (this === other) {
            otherBoolean = true
        } else if (other !is GenderFilter) {
            otherBoolean = false
        } else {
            otherBoolean = this.selectedGender == (other as GenderFilter).selectedGender
            return otherBoolean
        }
        return otherBoolean
    }

    override fun hashCode(): Int {
        return selectedGender.hashCode()
    }

    override fun toString(): String {
        return "GenderFilter(selectedGender=${this.selectedGender})"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Entry names are the parcel format that valueOf reads back in the Creator, so renaming an
        // entry breaks restoring.
        out.writeString(this.selectedGender.name)
    }

    enum class FilterGenders(@StringRes val resource: Int, val apiValue: String) {
        ALL(R.string.leaderboard_filter_gender_option_all, "all_sexes"),
        MALE(R.string.leaderboard_filter_gender_option_male, "male"),
        FEMALE(R.string.leaderboard_filter_gender_option_female, "female")
    }

    class Creator : Parcelable.Creator<GenderFilter> {
        public override fun createFromParcel(parcel: Parcel): GenderFilter {
            return GenderFilter(GenderFilter.FilterGenders.valueOf(parcel.readString()!!))
        }

        public override fun newArray(size: Int): Array<GenderFilter?> {
            return arrayOfNulls(size)
        }
    }
}
