/*
 * Lets the user switch between their following leaderboard and the leaderboard of one of their
 * groups. Every query, intent, action, id and type is derived from the mutable selectedGroup.
 * getAvailability fills groups asynchronously and applies initGroupId. getFilterOptions then lists
 * the following entry first, so option i maps to groups[i - 1]. Only the constructor arguments are
 * parcelled or compared by the data class equals, so a restored instance starts on following with
 * no groups until getAvailability runs again.
 */
package com.dradatro.android.leaderboard.model.filter.targetfilter

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.leaderboard.feature.filter.FilterOptions
import com.dradatro.android.leaderboard.feature.filter.Option
import com.dradatro.android.leaderboard.model.GroupData
import com.dradatro.android.leaderboard.model.GroupDataSource
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

data class FollowingWithGroupsFilter(
    val connectionDiscoveryIntent: Intent,
    val groupDataSource: GroupDataSource?,
    val initGroupId: String?,
    val userId: String
) : UserFilter() {

    /**
     * Null means the following entry is selected; it is assigned here only through
     * setSelectedIndex.
     */
    var selectedGroup: GroupData? = null
    var groups: List<GroupData> = emptyList()

    /**
     * Example: a selected group with groupId "g1" gives group_leaderboard with owner g1; with no
     * group it gives following_leaderboard owned by userId.
     */
    override fun getQueryParams(): Map<String, String> = mapOf(
        "filter[type]" to (if (selectedGroup?.groupId != null) "group_leaderboard"
        else "following_leaderboard"),
        "filter[owner.id]" to (selectedGroup?.groupId ?: userId)
    )

    override fun getFilterOptions(context: Context): FilterOptions {
        // Groups stay empty before loading, after an error or without a data source, and then no
        // options are offered.
        return if (groups.isNotEmpty()) {
            // The following entry always sits at index 0, matching the offset in setSelectedIndex.
            FilterOptions.ListFilterOptions(
                header = context.getString(R.string.leaderboard_filter_group_title),
                options = listOf<Option>(Option.ImageResource(
                    context.getString(R.string.leaderboard_filter_group_option_following),
                    R.drawable.leaderboard_following_icon,
                    true
                )) +
                    groups.map {
                        // The `!!` below relies on this null-or-empty check.
                        if (it.avatarUrl.isNullOrEmpty()) {
                            Option.ImageResource(it.groupName, R.drawable.leaderboard_img_group_default, false)
                        } else {
                            Option.ImageUrl(it.groupName, it.avatarUrl!!)
                        }
                    }

            )
        } else {
            FilterOptions.NoFilterOptions
        }
    }

    override fun setSelectedIndex(index: Int): Boolean {
        // Index 0 clears the group; index 3 picks groups[2]; an index above groups.size throws
        // IndexOutOfBoundsException.
        selectedGroup = if (index == 0) null else
            groups[index - 1]
        return super.setSelectedIndex(index)
    }

    /**
     * Returns true to true at once, while groups arrive later from the collection launched in
     * scope, so groups read right after the call may still be the old list.
     */
    override suspend fun getAvailability(scope: CoroutineScope): Pair<Boolean, Boolean> {
        // Without a data source the groups are cleared and the current selection is left as it is.
        groupDataSource?.apply {
            // Because catch sits upstream of onEach, a failing source clears groups and the
            // collection ends.
            getGroupData().catch {
                groups = emptyList()
            }.onEach {
                groups = it
                // Index 0 is the "following" option, so groups start at index 1
                initGroupId?.let { g ->
                    val index = it.indexOfFirst { it.groupId == g }
                    if (index >= 0) {
                        setSelectedIndex(index + 1)
                    } else {
                        setSelectedIndex(0)
                    }
                } ?: setSelectedIndex(0)
            }.launchIn(scope)
        } ?: run { groups = emptyList() }

        return true to true
    }

    /**
     * Falls back to the discovery intent when no group is selected or the group's inviteToGroup is
     * null.
     */
    override fun getTargetIntent(): Intent? = selectedGroup?.inviteToGroup
        ?: connectionDiscoveryIntent

    override fun getUserAction(): UserAction = if (selectedGroup != null)
        UserAction.INVITE_TO_GROUP else UserAction.CONNECTIONS_DISCOVERY

    /**
     * Example: groupId "g1" gives "group_g1".
     */
    override fun getFilterId(): String = selectedGroup?.let { "group_${it.groupId}" } ?: "following"
    override fun getLeaderboardType(): LeaderboardType {
        return selectedGroup.let {
            when {
                it == null -> LeaderboardType.FOLLOWING_LEADERBOARD
                // isARGroup is checked before the plain group case.
                it.isARGroup -> LeaderboardType.ADIDAS_RUNNERS_LEADERBOARD
                else -> LeaderboardType.GROUP_LEADERBOARD
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel: intent, data source,
     * initGroupId, userId.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(connectionDiscoveryIntent, flags)
        parcel.writeParcelable(groupDataSource, flags)
        parcel.writeString(initGroupId)
        parcel.writeString(userId)
    }

    companion object CREATOR : Parcelable.Creator<FollowingWithGroupsFilter> {
        override fun createFromParcel(parcel: Parcel): FollowingWithGroupsFilter {
            return FollowingWithGroupsFilter(
                parcel.readParcelable<Intent>(FollowingWithGroupsFilter::class.java.classLoader)!!,
                parcel.readParcelable(FollowingWithGroupsFilter::class.java.classLoader),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FollowingWithGroupsFilter?> {
            return arrayOfNulls(size)
        }
    }
}
