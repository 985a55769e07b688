/*
 * Maps GroupType to and from a SQLDelight text column: encode stores value.value, and decode
 * upper-cases the stored text in Locale.US and looks up the enum constant by that name.
 */
package com.dradatro.android.groupsdata.repo.local.database.typeadapters

import com.dradatro.android.network.groups.domain.GroupType
import com.squareup.sqldelight.ColumnAdapter

import java.util.Locale

internal class GroupTypeAdapter : ColumnAdapter<GroupType, String> {
    override fun decode(databaseValue: String): GroupType = GroupType.valueOf(databaseValue.uppercase(Locale.US))


    override fun encode(value: GroupType): String = value.value;

}
