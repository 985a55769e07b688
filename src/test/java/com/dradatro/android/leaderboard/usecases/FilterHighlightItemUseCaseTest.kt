package com.dradatro.android.leaderboard.usecases

import com.dradatro.android.leaderboard.usecases.entities.RankItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The user's own entry on a leaderboard page stays in the list only where its rank joins the
 * ranks around it; an entry from further down (shown apart as the highlight) is left out.
 */
class FilterHighlightItemUseCaseTest {

    private fun item(referenceId: String, rank: Long) =
        RankItem("id-$referenceId", referenceId, null, referenceId, rank, 100 - rank, null, null)

    private fun filtered(items: List<RankItem>, highlight: RankItem) =
        runBlocking { FilterHighlightItemUseCase()(items, highlight) }.map { it.referenceId }

    @Test
    fun ownEntryIsKeptOnlyNextToTheRanksAroundIt() {
        val afterTheTop = item("me", 3)
        assertEquals(
            listOf("a", "b", "me"),
            filtered(listOf(item("a", 1), item("b", 2), afterTheTop), afterTheTop)
        )

        val farBelow = item("me", 40)
        assertEquals(
            listOf("a", "b", "c"),
            filtered(listOf(item("a", 1), item("b", 2), item("c", 3), farBelow), farBelow)
        )

        val onTop = item("me", 1)
        assertEquals(
            listOf("me", "b", "c"),
            filtered(listOf(onTop, item("b", 2), item("c", 3)), onTop)
        )
    }

    @Test
    fun othersWhoseIdsHoldTheUsersIdAreNoHighlight() {
        val farBelow = item("2", 40)
        assertEquals(
            listOf("a", "12", "23"),
            filtered(listOf(item("a", 1), item("12", 2), item("23", 3), farBelow), farBelow)
        )
    }
}
