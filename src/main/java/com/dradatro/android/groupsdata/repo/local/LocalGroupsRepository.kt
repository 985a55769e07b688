/*
 * Stores groups in a SQLDelight database for each user and rebuilds domain groups from its rows.
 * The database handle is created once and shared through GroupDatabase.instance, so later
 * repositories reuse it whatever userId they pass. A full update replaces the table and keeps the
 * list order as sortPosition. A single add writes one row with no position. Reading maps each row
 * back to an AdidasGroup or SimpleGroup, according to its stored flag.
 */
package com.dradatro.android.groupsdata.repo.local

import android.content.Context
import com.dradatro.android.groupsdata.repo.RepositoryContract
import com.dradatro.android.groupsdata.repo.local.database.GroupDatabase
import com.dradatro.android.groupsdata.repo.local.database.GroupsQueries
import com.dradatro.android.groupsdata.repo.local.database.Groups
import com.dradatro.android.groupsdata.repo.local.database.updateGroups
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.SimpleGroup

class LocalGroupsRepository(context: Context,
                            userId: String) : RepositoryContract.LocalGroupsRepository {

    /**
     * Double-checked locking: the first read takes no lock, and the second read inside
     * synchronized stops two threads from both creating a database.
     */
    val queries: GroupsQueries =
            (GroupDatabase.instance
                    ?: synchronized(GroupDatabase) {
                        GroupDatabase.instance
                                ?: GroupDatabase.createDatabase(context.applicationContext, userId).also {
                                    GroupDatabase.instance = it
                                }
                    }).groupsQueries

    override fun updateGroups(groups: List<Group>) {
        // The list index becomes sortPosition, so [A, B] is stored as A at 0 and B at 1.
        val entities = groups.mapIndexedTo(ArrayList<Groups>(groups.size)) { index, group -> group.toGroupsEntity(index) }
        queries.updateGroups(entities)
    }

    override fun addOrUpdateGroup(group: Group) {
        // No position is passed, so this row's sortPosition is null.
        val entity = group.toGroupsEntity()
        queries.insert(entity)
    }

    override fun getGroups(): ArrayList<Group> {
        val groups = ArrayList<Group>()
        queries.selectAll().executeAsList().forEach {
            // A null memberCount becomes -1 in both branches.
            val group = if (it.isAdidasGroup) AdidasGroup(
                    id = it.groupId,
                    name = it.name,
                    slug = it.slug,
                    type = it.type,
                    memberCount = it.memberCount ?: -1,
                    logoImageUrl = it.imageUrl,
                    isUserAdmin = it.isUserAdmin,
                    seeMoreLink = it.learnMoreLink,
                    facebookLink = it.facebookLink,
                    tosLink = it.tosLink,
                    locationName = it.locationName,
                    locationDescription = it.locationDescription,
                    locationLat = it.locationLat,
                    locationLng = it.locationLng,
                    privacyPolicyLink = it.privacyPolicyLink
            ) else SimpleGroup(
                    id = it.groupId,
                    name = it.name,
                    slug = it.slug,
                    type = it.type,
                    memberCount = it.memberCount ?: -1,
                    logoImageUrl = it.imageUrl,
                    isUserAdmin = it.isUserAdmin,
                    seeMoreLink = it.learnMoreLink
            )
            // Photo (logoImageUrl), open flag (isUserAdmin) and link (seeMoreLink) are given to
            // the constructors above: network Group has no setters for them.
            group.apply {
                // descriptionShort holds the value from getDescription, so this restores it.
                setDescription(it.descriptionShort)
                setLogoUrl(it.logoUrl)
                // Every group read from the cache is set archived, whatever the stored isUserAdmin
                // column holds.
                setArchived(true)
            }
            groups += group
        }
        return groups
    }
}
