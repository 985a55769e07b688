/*
 * Renders a recycler model as a vertical grid by packing its resolved children into rows and
 * showing each row as one LazyColumn item. A child pinned at START becomes a sticky header row
 * that spans every column. Other children fill rows from left to right by their column span, and
 * filler cells pad any row left incomplete. The same row list feeds the LazyColumn and the
 * scroll-to-id method registered in ScrollToRegistry, so a child id resolves to the index of its
 * row. The lazy list's captured constraints and root coordinates are handed down to each grid
 * cell.
 */
package com.lorvidex.latte.compose.components

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.Constraints
import com.lorvidex.latte.compose.EqualRow
import com.lorvidex.latte.compose.EqualRowScope
import com.lorvidex.latte.compose.LocalComponentBindingsController
import com.lorvidex.latte.compose.renderItem
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.compose.ScrollToRegistry
import com.lorvidex.latte.compose.applyLatteLayoutProperties
import com.lorvidex.latte.extensions.applyMarginPadding
import com.lorvidex.latte.models.LatteRecyclerModel
import com.lorvidex.latte.models.PinPosition
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.util.compose.LocalFirstScrollingChildrenCoordinates
import com.lorvidex.latte.util.compose.LocalParentScrollerCoordinates
import com.lorvidex.latte.util.compose.captureConstraints
import com.lorvidex.latte.util.compose.saveCoordinates
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.SnapOffsets
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import kotlinx.coroutines.launch

@OptIn(ExperimentalSnapperApi::class, ExperimentalFoundationApi::class)
@SuppressLint("UnnecessaryComposedModifier")
@Composable
internal fun LatteVerticalGrid(
    modifier: Modifier,
    item: ResolvedLatteItemModel<LatteRecyclerModel>
) {
    val itemData = item.item.component
    val id = itemData?.scrollPosition
    val resolvedBindings = item.resolvedBindings
    val scrolledBinding = id?.let { resolvedBindings[it] }
    // The starting index and offset come from the binding named by scrollPosition; when there is
    // no such id, rememberScrollPair receives null.
    val (initialPosition, initialOffset) = rememberScrollPair(scrolledBinding)
    val lazyListState = rememberLazyListState(initialPosition, initialOffset)

    // Filled by captureConstraints on the LazyColumn and read by every LatteGridItem when it
    // applies its layout properties.
    var childConstraints = remember { mutableStateOf(Constraints()) }
    var rootLayoutCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }

    val lazyListModifier =
        Modifier
            .captureConstraints(childConstraints, false, true)
            .saveCoordinates(rootLayoutCoordinates)

    val localComponentBindingsController =
        item.context.get(LocalComponentBindingsController)
    localComponentBindingsController?.let {
        UpdateLocalBindings(
            controller = it,
            state = lazyListState,
            vertical = true,
            totalItems = item.resolvedChildren.size
        )
    }

    val scrollBinding = resolvedBindings[itemData?.scrollPosition]
    scrollBinding?.let { binding ->
        UpdateScrollPosition(state = lazyListState, stateRef = binding)
    }

    var lazyListModifierFn: @Composable ((@Composable () -> Unit) -> Unit) =
        { content -> content() }

    // When touch is disabled, the caller's modifier goes on a wrapping Box and the LazyColumn
    // keeps only the capture modifiers. Otherwise the caller's modifier is chained ahead of them
    // on the LazyColumn itself.
    val nonIgnorableModifier =
        if (itemData?.disableTouch == true) {
            lazyListModifierFn = { content -> Box(modifier) { content() } }
            lazyListModifier
        } else {
            modifier.then(lazyListModifier)
        }

    // Remembered without keys, so the padding is derived from the item seen in the first
    // composition.
    val padding =
        remember {
            derivedStateOf {
                LatteLazyListBasePadding(item).invoke()
            }
        }

    lazyListModifierFn {
        CompositionLocalProvider(LocalParentScrollerCoordinates provides rootLayoutCoordinates) {
            val paddingValue = padding.value

            // Rows are rebuilt only when the resolved children change. Worked example with 3
            // columns and spans 2,2,1,3: the first 2 leaves 1 column free; the second 2 overflows,
            // so row [2, filler 1] is closed and the 2 starts a new row with 1 left; the 1 fills
            // it exactly into row [2,1]; the 3 then fills a row of its own.
            val grids = remember(item.resolvedChildren) {
                // A missing, zero or negative column count falls back to a single column.
                val columnsCount = maxOf(itemData?.columns ?: 1, 1)

                val rows = mutableListOf<Row>()

                var rowBuffer = ArrayList<RowItem>()
                var columnsLeft = columnsCount

                // Pads the trailing partial row with a filler cell before it is stored.
                fun computeRowsAndFlushBuffer() {
                    if (columnsLeft > 0) rowBuffer.add(RowItem.Filler(columnsLeft))
                    rows += Row.Normal(
                        key = rowBuffer.joinRowItemNames(),
                        items = rowBuffer
                    )
                }

                for (childModel in item.resolvedChildren) {
                    // A pinned child does not flush the buffer. Cells already buffered therefore
                    // end up in a normal row that comes after this header.
                    if (childModel.properties.value.pinPosition == PinPosition.START) {
                        val rowKey = childModel.item.common.id
                        rows += Row.Sticky(
                            key = rowKey,
                            stickyItem = RowItem.Latte(columnsCount, childModel)
                        )
                    } else {
                        // A span wider than the grid is clamped to the column count; a null span
                        // counts as one column.
                        val itemSpan = childModel.properties.value.colSpan?.coerceAtMost(columnsCount) ?: 1
                        val rowSpan = columnsLeft - itemSpan
                        when {
                            // The item exactly fills the remaining columns, so the row is stored
                            // and a fresh buffer starts with all columns free.
                            rowSpan == 0 -> {
                                rowBuffer.add(RowItem.Latte(itemSpan, childModel))
                                rows += Row.Normal(
                                    key = rowBuffer.joinRowItemNames(),
                                    items = rowBuffer
                                )
                                rowBuffer = ArrayList()
                                columnsLeft = columnsCount
                            }
                            // The item does not fit. The current row is closed with a filler
                            // covering its free columns, and the item opens the next row.
                            rowSpan < 0 -> {
                                if (columnsLeft > 0) rowBuffer.add(RowItem.Filler(columnsLeft))
                                rows += Row.Normal(
                                    key = rowBuffer.joinRowItemNames(),
                                    items = rowBuffer
                                )
                                rowBuffer = ArrayList()
                                rowBuffer.add(RowItem.Latte(itemSpan, childModel))
                                columnsLeft = columnsCount - itemSpan
                            }
                            else -> {
                                rowBuffer.add(RowItem.Latte(itemSpan, childModel))
                                columnsLeft = rowSpan
                            }
                        }
                    }
                }
                // Only a non-empty trailing buffer is flushed, so no row made only of a filler is
                // ever added.
                if (rowBuffer.isNotEmpty()) {
                    computeRowsAndFlushBuffer()
                }

                rows
            }
            EnableVerticalGridScrollToAction(
                item = item,
                grids = grids,
                lazyListState = lazyListState
            )

            // Paginated scrolling snaps row starts to the list start and moves at most one row per
            // fling.
            val flingBehavior = if(itemData?.paginatedScroll == true) {
                rememberSnapperFlingBehavior(
                    lazyListState = lazyListState,
                    snapOffsetForItem = SnapOffsets.Start,
                    // Snap at most one item away from the starting one
                    snapIndex = { _, currentIndex, targetIndex ->
                        targetIndex.coerceIn(currentIndex - 1, currentIndex + 1)
                    }
                )
            } else {
                ScrollableDefaults.flingBehavior()
            }

            LazyColumn(
                modifier = nonIgnorableModifier,
                state = lazyListState,
                contentPadding = paddingValue,
                flingBehavior = flingBehavior,
            ) {
                val gridsCount = grids.size
                grids.forEachIndexed { index, pair ->
                    val key = pair.key ?: index
                    when (pair) {
                        is Row.Normal -> item(key = key) {
                            // Given the row index and the row count, not the number of children.
                            HandleOnLoadMore(item, gridsCount, index)
                            EqualRow {
                                pair.items.forEach { rowItem ->
                                    when (rowItem) {
                                        is RowItem.Filler -> {
                                            // A Filler's index holds the span it was built with,
                                            // so the empty Box takes up the row's free columns.
                                            Box(modifier = Modifier.withColSpan(rowItem.index))
                                        }
                                        is RowItem.Latte -> {
                                            LatteGridItem(rowItem, childConstraints)
                                        }
                                    }
                                }
                            }
                        }
                        is Row.Sticky -> stickyHeader(key = "sticky_$key") {
                            LatteGridItem(
                                rowItem = pair.stickyItem,
                                childConstraints = childConstraints,
                                modifier = Modifier.onGloballyPositioned { coordinates ->
                                    pair.stickyItem.model.updatePinnedState(
                                        isPinned = coordinates.positionInParent().y.toInt() == 0
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun EnableVerticalGridScrollToAction(
    item: ResolvedLatteItemModel<LatteRecyclerModel>,
    grids: List<Row>,
    lazyListState: LazyListState
) {
    // Without an id for this recycler, nothing is registered and scroll-to stays unavailable for
    // it.
    val scrollToId = item.item.common.id ?: return
    val coroutineScope = rememberCoroutineScope()
    // Looks up the first row that holds a Latte cell or sticky item with the requested id. It
    // returns false if none matches; otherwise it animates to that row index and returns true.
    // Because grids is a key, a rebuilt row list produces a new method.
    val scrollToMethod: suspend (String) -> Boolean = remember(coroutineScope, grids, lazyListState) {
        { id ->
            val rowIndex = grids.indexOfFirst {
                when (it) {
                    is Row.Normal -> {
                        it.items.filterIsInstance<RowItem.Latte>().indexOfFirst { rowItem ->
                            rowItem.model.item.common.id == id
                        } >= 0
                    }
                    is Row.Sticky -> it.stickyItem.model.item.common.id == id
                }
            }
            if (rowIndex < 0) {
                false
            } else {
                // The animation runs in the composable's scope, and join keeps the caller
                // suspended until it ends, so true is returned only after the scroll completes.
                coroutineScope.launch { lazyListState.animateScrollToItem(index = rowIndex) }.join()
                true
            }
        }
    }
    SideEffect { // Run after every composition to update id -> method bindings
        val scrollToRegistry = item.context.get(ScrollToRegistry)
        scrollToRegistry?.register(parentId = scrollToId, method = scrollToMethod)
    }
}

/**
 * Joins the ids of the row's Latte cells with the default ", " separator, so ids a and b give "a,
 * b". Filler cells and cells without an id are skipped, and null is returned when no id remains.
 */
private fun ArrayList<RowItem>.joinRowItemNames(): String? {
    val ids = filterIsInstance<RowItem.Latte>().mapNotNull { it.model.item.common.id }
    return ids.joinToString().takeIf { ids.isNotEmpty() }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun LatteGridItem(
    rowItem: RowItem.Latte,
    childConstraints: State<Constraints>,
    modifier: Modifier = Modifier
) {
    val coordinatesHolder = remember { mutableStateOf<LayoutCoordinates?>(null) }

    CompositionLocalProvider(LocalFirstScrollingChildrenCoordinates provides coordinatesHolder) {
        // The composed block reads the child's current properties and applies margin and padding
        // before the other layout properties, measured against the list's constraints.
        // saveCoordinates then stores this cell's coordinates in the holder provided to its
        // descendants.
        val gridItemModifier = with(EqualRowScope) { modifier.withColSpan(rowItem.index) }
            .composed {
                val properties = rowItem.model.properties.value
                val baseModifier = applyMarginPadding(properties.margin)
                baseModifier.applyLatteLayoutProperties(properties, childConstraints)
            }
            .saveCoordinates(coordinatesHolder)

        // Cast unchecked so that renderItem receives the properties as its dynamic state.
        val model = rowItem.model as ResolvedLatteItemModel<BaseOverridableProperty>
        renderItem(
            model,
            modifier = gridItemModifier,
            dynamicState = model.properties
        )
    }
}
