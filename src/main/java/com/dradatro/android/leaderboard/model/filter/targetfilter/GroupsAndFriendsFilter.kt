/*
 * A leaderboard target filter that chooses between the friends leaderboard and one of the user's
 * groups. getFilterDataObservable must run before any group can be selected. It loads and stores
 * the groups, then preselects the group matching initGroupId, or friends if none matches. Option
 * index 0 is the friends entry and index n is groups[n - 1]; createFilterOptions and selectOption
 * both follow this mapping. The selected group then drives the user action, type name, intent,
 * query parameters and leaderboard type, and each falls back to the friends variant when no group
 * is selected.
 */
package com.dradatro.android.leaderboard.model.filter.targetfilter

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.leaderboard.R
import com.dradatro.android.leaderboard.model.GroupData
import com.dradatro.android.leaderboard.model.GroupLoader
import com.dradatro.android.leaderboard.model.filter.targetfilter.TargetFilter.LeaderboardType
import com.dradatro.android.leaderboard.model.filter.targetfilter.TargetFilter.UserAction
import com.dradatro.android.leaderboard.model.filter.ui.FilterOptions
import com.dradatro.android.leaderboard.model.filter.ui.Option
import io.reactivex.Observable

class GroupsAndFriendsFilter(private val findFriendsIntent: Intent, private val groupLoader: GroupLoader, private val initGroupId: String?) : FriendsFilter(findFriendsIntent), Parcelable {
    /**
     * A null value means the friends entry is selected; only selectOption assigns this field.
     */
    private var selectedGroup: GroupData? = null
    /**
     * This list stays empty until the loader emits, so any index above 0 passed to selectOption
     * before then throws.
     */
    private var groups: List<GroupData> = emptyList()

    override fun getFilterDataObservable(context: Context): Observable<Pair<Boolean, Boolean>> {
        // onErrorReturn comes after doOnNext, so a load failure still emits (true, true) but
        // leaves groups and the selection unchanged.
        return groupLoader.userGroups(context)
                .doOnNext{ result ->
                    groups = result
                    if (initGroupId != null) {
                        val index = result.indexOfFirst { it.id == initGroupId }
                        if (index >= 0) {
                            //+1 cause add 0 position friends and others moves +1
                            selectOption(index + 1)
                        } else {
                            // An initGroupId that is not among the loaded groups falls back to the
                            // friends entry.
                            selectOption(0)
                        }
                    } else {
                        selectOption(0)
                    }
                }
                .onErrorReturn { emptyList() }
                .map { Pair(true, true) }

    }

    override fun createFilterOptions(context: Context): FilterOptions {
        // With no groups, no options are offered at all, not even the friends entry.
        return if (groups.isNotEmpty()) {
            FilterOptions.ListFilterOptions(context.getString(R.string.leaderboard_filter_group_title),
                    listOf(Option.ImageResource(context.getString(R.string.leaderboard_filter_group_option_friends),
                    R.drawable.ic_friends, true)) +
                        groups.map { group -> group.imageUrl.takeIf { !it.isNullOrEmpty() }
                                ?.run { Option.ImageUrl(group.name, this) }
                            ?: Option.ImageResource(group.name, R.drawable.img_group_default)}
            )
        } else {
            FilterOptions.NoFilterOptions
        }
    }

    override fun getUserAction(): UserAction {
        return if (this.selectedGroup != null) UserAction.INVITE_TO_GROUP else UserAction.ADD_FRIENDS
    }

    override fun getTypeName(): String {
        // For example, a group with id "abc" gives "group_abc".
        return if (this.selectedGroup != null) "group_${this.selectedGroup?.id}" else "friends"
    }

    override fun getIntent(): Intent?  {
        return this.selectedGroup?.intent ?: findFriendsIntent
    }

    override fun getQueryParams(): Map<String, String> {
        val type =  if (this.selectedGroup?.id != null ) "group_leaderboard" else  "friend_leaderboard"
        return mapOf(
            "filter[type]" to type,
            "filter[owner.id]" to (this.selectedGroup?.id ?: currentUser.userIdProvider().toString())
        )
    }

    override fun selectOption(index: Int): Boolean {
        // For example, index 3 selects groups[2]. An index greater than groups.size throws.
        selectedGroup =  if(index == 0) null else groups[index -1]
                // This is true only when the index differs from the stored one.
                val changed = selectedIndex != index
                selectedIndex = index
                return changed
            }


    override fun getFilterIntent() = findFriendsIntent

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The selection and loaded groups are ignored, so two filters built from the same
        // arguments are equal whatever group each has selected.
        return (other is GroupsAndFriendsFilter && findFriendsIntent == other.findFriendsIntent &&
                groupLoader == other.groupLoader &&
                initGroupId == other.initGroupId)
    }

    override fun hashCode(): Int {
        var result = findFriendsIntent?.hashCode() ?: 0
        result = 31 * result + (groupLoader?.hashCode() ?: 0)
        result = 31 * result + (initGroupId?.hashCode() ?: 0)
        return result
    }

    override fun getLeaderboardType(): LeaderboardType {
        // A selected group maps to one of two group types depending on its flag; no selection maps
        // to the friends leaderboard.
        return selectedGroup?.run {
           takeIf { isAdidasRunners }?.let {
                LeaderboardType.ADIDAS_RUNNERS_LEADERBOARD
            } ?:
                LeaderboardType.GROUP_LEADERBOARD
        } ?: LeaderboardType.FRIENDS_LEADERBOARD
    }

    override fun toString(): String {
        return "GroupsAndFriendsFilter(findFriendsIntent=$findFriendsIntent, groupLoader=$groupLoader, initGroupId=$initGroupId)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.findFriendsIntent, flags)
        // The write order here must match the read order in createFromParcel.
        dest.writeParcelable(this.groupLoader, flags)
        dest.writeString(this.initGroupId)
    }

    companion object CREATOR : Parcelable.Creator<GroupsAndFriendsFilter> {
        override fun createFromParcel(parcel: Parcel): GroupsAndFriendsFilter {
            // The !! makes restoring throw if the intent or loader was written as null.
            val findFriendsIntent: Intent = parcel.readParcelable(GroupsAndFriendsFilter::class.java.classLoader)!!
            val groupLoader : GroupLoader = parcel.readParcelable(GroupsAndFriendsFilter::class.java.classLoader)!!
            val groupId : String? = parcel.readString()
            return GroupsAndFriendsFilter(findFriendsIntent, groupLoader, groupId)
        }

        override fun newArray(size: Int): Array<GroupsAndFriendsFilter?> {
            return arrayOfNulls(size)
        }
    }
}
