/*
 * A single-choice leaderboard filter that switches between showing all participants and showing
 * only the user's connections. createFilterOptions builds one chip per enum constant in
 * declaration order, so a chip's position is the ordinal that selectOption later receives.
 * selectOption records the choice, and getQueryParams turns it into request parameters. Only the
 * selected option is parceled, compared and hashed.
 */
package com.dradatro.android.leaderboard.model.filter.optional

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.dradatro.android.leaderboard.R
import com.dradatro.android.leaderboard.model.filter.ui.ChipItem
import com.dradatro.android.leaderboard.model.filter.ui.FilterOptions

class ConnectionsFilter(private var selectedOption : FilterConnections = FilterConnections.ALL_PARTICIPANTS) : OptionalFilter() {

    override fun createFilterOptions(context: Context): FilterOptions {
        val title = context.getString(R.string.leaderboard_filter_connections_title)
        // Chips follow values() order, so chip i maps back to FilterConnections.values()[i] in
        // selectOption.
        val options = FilterConnections.values().map { option -> ChipItem(text = context.getString(option.titleRes)) }.toList()
        return FilterOptions.ChoiceChipsFilterOptions(title, options)
    }

    override fun selectOption(index: Int): Boolean {
        // An index outside 0..1 throws here, before selectedIndex is updated.
        selectedOption = FilterConnections.values()[index]
        // This is true only when the index differs from the stored one, so selecting 1 twice
        // returns true and then false.
        val changed = selectedIndex != index
        selectedIndex = index
        return changed
    }

    override fun isSingleChoice() = true

    @SuppressLint("DefaultLocale")
    override fun getQueryParams(): Map<String, String> {
        return when(selectedOption) {
            // Choosing all participants adds no parameters, which leaves the request unfiltered.
            FilterConnections.ALL_PARTICIPANTS -> emptyMap()
            FilterConnections.CONNECTIONS -> {
                mapOf("filter[~only_friends]" to "true".toLowerCase())
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other is ConnectionsFilter && this.selectedOption == other.selectedOption)
    }

    override fun hashCode() = selectedOption.hashCode()

    override fun toString(): String {
        return "ConnectionsFilter(selectedOption=$selectedOption)"
    }


    enum class FilterConnections(@JvmField @StringRes val titleRes: Int) {
        ALL_PARTICIPANTS(R.string.leaderboard_filter_connections_option_all_participants),
        CONNECTIONS(R.string.leaderboard_filter_connections_option_fiends)
    }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the enum name is written, and createFromParcel restores it with valueOf. Renaming a
        // constant therefore makes older parcels fail to restore.
        dest.writeString(this.selectedOption.name)
    }

    companion object CREATOR : Parcelable.Creator<ConnectionsFilter> {
        override fun createFromParcel(parcel: Parcel): ConnectionsFilter {
            return ConnectionsFilter(FilterConnections.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<ConnectionsFilter?> {
            return arrayOfNulls(size)
        }
    }

}
