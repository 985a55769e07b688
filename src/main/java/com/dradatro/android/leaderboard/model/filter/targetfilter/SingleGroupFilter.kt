package com.dradatro.android.leaderboard.model.filter.targetfilter

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.leaderboard.model.GroupData
import kotlinx.parcelize.parcelableCreator

/**
 * Targets the leaderboard of one fixed group. The final methods read the group through the open
 * getGroup, so a subclass can supply a different group. The parcel holds only the group's fields.
 * CREATOR always rebuilds a plain SingleGroupFilter from them.
 */
open class SingleGroupFilter(private val group: GroupData) : UserFilter() {

    /**
     * Reads getGroup() rather than the field, so it follows any override.
     */
    final override fun getQueryParams(): Map<String, String> = mapOf(
        "filter[type]" to "group_leaderboard",
        "filter[owner.id]" to getGroup().groupId
    )

    final override fun getUserAction(): UserAction = UserAction.INVITE_TO_GROUP

    final override fun describeContents(): Int = 0

    /**
     * The group's fields are written directly, with no wrapper, so CREATOR reads them back through
     * GroupData's parcelize creator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        group.writeToParcel(parcel, flags)
    }

    final override fun getTargetIntent(): Intent? = getGroup().inviteToGroup
    final override fun getFilterId(): String = "group_${getGroup().groupId}"
    /**
     * Unlike the other members, this stays open for subclasses.
     */
    override fun getLeaderboardType(): LeaderboardType = LeaderboardType.GROUP_LEADERBOARD

    open fun getGroup(): GroupData = group

    companion object CREATOR : Parcelable.Creator<SingleGroupFilter> {
        override fun createFromParcel(parcel: Parcel): SingleGroupFilter {
            return SingleGroupFilter(parcelableCreator<GroupData>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<SingleGroupFilter?> {
            return arrayOfNulls(size)
        }
    }
}
