package com.dradatro.android.groupsdata.repo.local.database

import android.app.Application
import com.dradatro.android.network.groups.domain.GroupType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The groups list is cached per user in the groups database; an update replaces the cached list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupDatabaseTest {

    private val queries = GroupDatabase.createDatabase(RuntimeEnvironment.getApplication(), "7").groupsQueries

    private fun row(id: String, position: Int?, adidas: Boolean = false) = Groups(
        id, "Group $id", null, null, null, 3, false, position, adidas, "slug-$id",
        if (adidas) "https://facebook.example/$id" else null, null, null, null,
        if (adidas) "Park" else null, null, if (adidas) 48.2f else null, if (adidas) 16.3f else null,
        if (adidas) GroupType.ADIDAS_RUNNERS_GROUP else GroupType.GROUP
    )

    @Test
    fun cachedGroupsComeBackInServerOrderAndAnUpdateReplacesThem() {
        val first = row("a", 1)
        val second = row("b", 0, adidas = true)
        queries.updateGroups(arrayListOf(first, second))
        assertEquals(listOf(second, first), queries.selectAll().executeAsList())

        queries.updateGroups(arrayListOf(row("c", 0)))
        assertEquals(listOf("c"), queries.selectAll().executeAsList().map { it.groupId })
    }

    @Test
    fun savingAGroupAgainReplacesItsRow() {
        queries.insert(row("a", null))
        queries.insert(row("a", null).copy(name = "Renamed"))
        assertEquals(listOf("Renamed"), queries.selectAll().executeAsList().map { it.name })
    }
}
