/*
 * Connects a lazy list with its bindings in both directions. Scroll state read from LazyListState
 * is published as bindings for item count, current item, fractional position and scroll direction.
 * A bound position, either a LatteLazyListPosition or a plain number, is read back to set the
 * starting index or to scroll the list. Composing the last item can ask the list provider to
 * refresh a repeater.
 */
package com.lorvidex.latte.compose.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.lorvidex.latte.compose.LocalComponentBindingsController
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.models.LatteRecyclerModel
import com.lorvidex.latte.repeater.providers.LatteListProvider
import com.lorvidex.latte.util.TypeInterpreters
import com.lorvidex.latte.util.dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Composable
fun HandleOnLoadMore(item: ResolvedLatteItemModel<LatteRecyclerModel>, itemsCount: Int, index: Int) {
    val scope = rememberCoroutineScope()
    val lastItemLoadRepeaterId = item.item.component?.lastItemLoadRepeaterId
    // Fires only at the last index and never for lists of one or zero items, so 5 items trigger it
    // at index 4.
    if (lastItemLoadRepeaterId != null && index == itemsCount - 1 && itemsCount > 1) {
        // The block is remembered per item and repeater id, but launched on every composition pass
        scope.launch(
            dispatcher,
            block = remember<suspend CoroutineScope.() -> Unit>(item, lastItemLoadRepeaterId) {
                {
                    item.context[LatteListProvider]
                        ?.refresh(lastItemLoadRepeaterId)
                }
            }
        )
    }
}

@Composable
internal fun UpdateLocalBindings(
    controller: LocalComponentBindingsController,
    state: LazyListState,
    vertical: Boolean,
    totalItems: Int,
) {
    controller.emitToBinding(totalItems, "totalItems")
    // totalItems is emitted even when nothing is visible, but the other bindings need a first
    // visible item with a positive size because that size is used as a divisor.
    val firstItem = state.layoutInfo.visibleItemsInfo.firstOrNull() ?: return
    if (firstItem.size < 1) return

    // Offset turns negative as the item scrolls past the start, so index 3, size 200 and offset
    // -50 give a fraction of 1.25 and a currentItem of 4.25.
    val offsetFraction = 1f - firstItem.offset.toFloat() / firstItem.size
    val currentItem = firstItem.index + offsetFraction

    controller.emitToBinding(firstItem.index, "currentItem")
    controller.emitToBinding(
        LatteLazyListPosition(
            firstItem.index,
            -firstItem.offset,
            offsetFraction
        ),
        "currentItemFraction"
    )

    val lastScrollPosition = remember { mutableStateOf(0f) }
    val lastScrollDirection = remember { mutableStateOf("") }

    val scrollDelta = currentItem - lastScrollPosition.value

    // A rising position means UP or RIGHT and a falling one means DOWN or LEFT. An unchanged
    // position keeps the last direction, which starts as an empty string, and the first pass
    // compares against 0.
    if (vertical) {
        if (scrollDelta > 0) lastScrollDirection.value = "UP"
        else if (scrollDelta < 0) lastScrollDirection.value = "DOWN"
    } else {
        if (scrollDelta > 0) lastScrollDirection.value = "RIGHT"
        else if (scrollDelta < 0) lastScrollDirection.value = "LEFT"
    }
    controller.emitToBinding(lastScrollDirection.value, "lastScrollDirection")

    lastScrollPosition.value = currentItem
}

@Composable
internal fun UpdateScrollPosition(state: LazyListState, stateRef: State<Any?>) {
    val scrollPosition = stateRef.value ?: return
    val scrollMutex = remember { Mutex() }
    // Restarts when the bound position or the visible item count changes, and the mutex keeps
    // scrolls from overlapping.
    LaunchedEffect(scrollPosition, state.layoutInfo.visibleItemsInfo.size) {
        scrollMutex.withLock {
            when (scrollPosition) {
                is LatteLazyListPosition -> state.scrollToItem(scrollPosition.index, scrollPosition.scrollOffset)
                else -> {
                    val scrollFraction =
                        TypeInterpreters.asNumber(scrollPosition)?.toFloat() ?: return@withLock
                    val visibleItemsInfo = state.layoutInfo.visibleItemsInfo
                    val height = visibleItemsInfo.firstOrNull()?.size ?: 0
                    // The integer part is one-based, so 3.5 with a first item size of 200 scrolls
                    // to index 2 at offset 100, and any value below 2 goes to index 0.
                    val index = (scrollFraction.toInt() - 1).coerceAtLeast(0)
                    // The fractional part of the position is an offset relative to the first visible item's size
                    val scrollOffset = height * (scrollFraction - scrollFraction.toInt())
                    state.scrollToItem(index, scrollOffset.toInt())
                }
            }
        }
    }
}

@Composable
internal fun rememberScrollPair(scrollPositionRef: State<Any?>?): Pair<Int, Int> {
    // Recomputed only when a different state object is passed, so 4 gives 4 to 0, and null or
    // unreadable values give 0 to 0.
    return remember(scrollPositionRef) {
        val value = scrollPositionRef?.value
        when {
            scrollPositionRef == null || value == null -> 0 to 0
            value is LatteLazyListPosition -> value.index to value.scrollOffset
            else -> (TypeInterpreters.asNumber(value)?.toInt() ?: 0) to 0
        }
    }
}

fun ResolvedLatteItemModel<*>.updatePinnedState(isPinned: Boolean) {
    // Only flex items emit, and nothing happens when the context has no bindings controller.
    if (this.item.common.type != "flex") return
    context[LocalComponentBindingsController]
        ?.emitToBinding(isPinned, "isPinned")
}
