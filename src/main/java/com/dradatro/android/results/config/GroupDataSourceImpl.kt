/*
 * Supplies the user's groups as a flow of GroupData lists, and can be written to and rebuilt from
 * a Parcel. getGroupData builds a new GroupsRepository, asks it for two group types, and turns its
 * Rx stream into a Flow. It then wraps that flow in GroupDataSourceImplUserGroupsFlow, whose
 * collector maps each group list.
 */
package com.dradatro.android.results.config

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.groupsdata.repo.GroupsRepository
import com.dradatro.android.leaderboard.model.GroupData
import com.dradatro.android.leaderboard.model.GroupDataSource
import com.dradatro.android.network.groups.domain.GroupType
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

internal class GroupDataSourceImpl : GroupDataSource {

    override suspend fun getGroupData(): Flow<List<GroupData>> {
        // The user id is read when getGroupData is called, not when the returned flow is later
        // collected.
        val groupsRepository = GroupsRepository(
            RtApplication.getInstance(),
            UserServiceLocator.userRepo().id.invoke().toString()
        )
        // Only these two group types are passed as the filter to the repository.
        val groupsTypeFilter = arrayListOf(GroupType.GROUP, GroupType.ADIDAS_RUNNERS_GROUP)
        val flow = groupsRepository.getGroups(groupsTypeFilter).asFlow()
        return GroupDataSourceImplUserGroupsFlow(flow, this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The class holds no state, so it writes only a placeholder int; createFromParcel reads
        // that int back and discards it before returning a new instance.
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupDataSourceImpl> = object : Parcelable.Creator<GroupDataSourceImpl> {
            override fun createFromParcel(parcel: Parcel): GroupDataSourceImpl {
                parcel.readInt()
                return GroupDataSourceImpl()
            }

            override fun newArray(size: Int): Array<GroupDataSourceImpl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
