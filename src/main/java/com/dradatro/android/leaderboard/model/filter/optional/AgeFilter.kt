/*
 * Age-range filter backed by an enum whose ordinal doubles as the base selected index. It sends
 * lower and upper age bounds as query parameters, builds one chip per range, and checks a user's
 * age against the inclusive range locally. Only the enum name is parceled, and the init block
 * restores the index from it.
 */
package com.dradatro.android.leaderboard.model.filter.optional

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.leaderboard.feature.filter.ChipItem
import com.dradatro.android.leaderboard.feature.filter.FilterOptions
import com.dradatro.android.leaderboard.model.LeaderboardUserData
import com.dradatro.android.results.lite.R

class AgeFilter(var selectedAge: FilterAges = FilterAges.ALL) : OptionalFilter() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgeFilter> = Creator()
    }

    init {
        // Calls the base setter directly, so the constructor's selectedAge stays as given while
        // the index is synced to its ordinal, including after parcel restore.
        super.setSelectedIndex(selectedAge.ordinal)
    }

    override fun getQueryParams(): Map<String, String> {
        return if (this.selectedAge == FilterAges.ALL) {
            emptyMap()
        } else {
            // Open-ended age ranges only send the bound that applies
            mutableMapOf<String, String>().apply {
                // For example, TWENTY_FIVE_TO_THIRTY_FOUR sends gte=25 and lte=34,
                // ALL_TO_TWENTY_FOUR sends only lte=24, and FIFTY_FIVE_TO_ABOVE sends only gte=55;
                // the 0 and 200 bounds are never sent.
                if (selectedAge != FilterAges.ALL_TO_TWENTY_FOUR) {
                    put("filter[entries.target.age.gte]", selectedAge.minAge.toString())
                }
                if (selectedAge != FilterAges.FIFTY_FIVE_TO_ABOVE) {
                    put("filter[entries.target.age.lte]", selectedAge.maxAge.toString())
                }
            }
        }
    }

    override fun getFilterOptions(context: Context): FilterOptions {
        // Chips are built from values() in declaration order, so a chip's position is the ordinal
        // that setSelectedIndex expects; labels format the bounds, such as 25 and 34 for
        // TWENTY_FIVE_TO_THIRTY_FOUR.
        return FilterOptions.ChoiceChipsFilterOptions(
            context.getString(R.string.leaderboard_filter_age_title),
            FilterAges.values().mapTo(ArrayList<ChipItem>()) { age ->
                ChipItem(
                    0,
                    when (age) {
                        FilterAges.ALL ->
                            context.getString(R.string.leaderboard_filter_all_age_groups)
                        FilterAges.ALL_TO_TWENTY_FOUR ->
                            context.getString(
                                R.string.leaderboard_filter_age_option_x_and_under,
                                age.maxAge
                            )
                        FilterAges.TWENTY_FIVE_TO_THIRTY_FOUR,
                        FilterAges.THIRTY_FIVE_TO_FORTY_FOUR,
                        FilterAges.FORTY_FIVE_TO_FIFTY_FOUR ->
                            context.getString(
                                R.string.leaderboard_filter_age_option_from_x_to_y,
                                age.minAge, age.maxAge
                            )
                        FilterAges.FIFTY_FIVE_TO_ABOVE ->
                            context.getString(R.string.leaderboard_filter_age_option_x_and_over, age.minAge)
                    }
                )
            }
        )
    }

    override fun setSelectedIndex(selectedIndex: Int): Boolean {
        // An index outside 0 to 5 throws ArrayIndexOutOfBoundsException before the base index
        // changes.
        selectedAge = FilterAges.values()[selectedIndex]
        return super.setSelectedIndex(selectedIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The check is inclusive on both ends: with 25 to 34 selected, ages 25 and 34 match and 35
     * does not; ALL and the open-ended ranges use 0 and 200 locally.
     */
    override fun matchesUser(userData: LeaderboardUserData): Boolean {
        val minAge = this.selectedAge.minAge
        val maxAge = this.selectedAge.maxAge
        val userAge = userData.userAge
        return minAge <= userAge && maxAge >= userAge
    }

    override fun equals(other: Any?): Boolean {
        val otherBoolean: Boolean
        if (this === other) {
            otherBoolean = true
        } else if (other !is AgeFilter) {
            otherBoolean = false
        } else {
            // Only selectedAge is compared, and hashCode uses the same field.
            otherBoolean = this.selectedAge == (other as AgeFilter).selectedAge
            return otherBoolean
        }
        return otherBoolean
    }

    override fun hashCode(): Int {
        return selectedAge.hashCode()
    }

    override fun toString(): String {
        return "AgeFilter(selectedAge=${this.selectedAge})"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Renaming a FilterAges entry breaks valueOf in the Creator for parcels that were already
        // written.
        out.writeString(this.selectedAge.name)
    }

    /**
     * Declaration order matters, because ordinals serve as both the selection indices and the chip
     * order.
     */
    enum class FilterAges(val minAge: Int, val maxAge: Int) {
        ALL(0, 200),
        ALL_TO_TWENTY_FOUR(0, 24),
        TWENTY_FIVE_TO_THIRTY_FOUR(25, 34),
        THIRTY_FIVE_TO_FORTY_FOUR(35, 44),
        FORTY_FIVE_TO_FIFTY_FOUR(45, 54),
        FIFTY_FIVE_TO_ABOVE(55, 200)
    }

    class Creator : Parcelable.Creator<AgeFilter> {
        public override fun createFromParcel(parcel: Parcel): AgeFilter {
            return AgeFilter(AgeFilter.FilterAges.valueOf(parcel.readString()!!))
        }

        public override fun newArray(size: Int): Array<AgeFilter?> {
            return arrayOfNulls(size)
        }
    }
}
