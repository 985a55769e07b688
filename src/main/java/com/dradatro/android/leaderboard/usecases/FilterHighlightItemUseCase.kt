package com.dradatro.android.leaderboard.usecases

import com.dradatro.android.leaderboard.usecases.entities.ListItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilterHighlightItemUseCase {
    internal val dispatcher: CoroutineDispatcher = Dispatchers.Default

    suspend operator fun invoke(items: List<ListItem>, highlightItem: ListItem): List<ListItem> =
        withContext(dispatcher) {
            val result = ArrayList<ListItem>()
            val filteredItems = ArrayList<ListItem>()
            var previousItem: ListItem? = null
            for (item in items.withIndex()) {
                val currentIndex = item.index
                val currentItem = item.value
                var shouldAdd = true
                // The match is by id: an item whose referenceId equals the highlight's
                // referenceId counts as highlighted.
                if (currentItem.referenceId == highlightItem.referenceId) {
                    // A highlighted entry is kept only if its rank directly follows the previous entry,
                    // or, without a previous entry, directly precedes the next one
                    if (previousItem != null) {
                        shouldAdd = previousItem.rank == currentItem.rank - 1
                    } else {
                        val nextIndex = currentIndex + 1
                        // With no earlier entry and nothing after it, the highlighted entry is
                        // kept.
                        if (items.size > nextIndex) {
                            val nextItem = items[nextIndex]
                            shouldAdd = currentItem.rank + 1 == nextItem.rank
                        }
                    }
                } else {
                    // Only non-highlighted entries become the comparison point. A highlight ranked
                    // 8 after entries ranked 6 and 7 is kept; after 6 alone it is dropped.
                    previousItem = currentItem
                }
                if (shouldAdd) {
                    filteredItems.add(currentItem)
                }
            }
            result.addAll(filteredItems)
            result
        }
}
