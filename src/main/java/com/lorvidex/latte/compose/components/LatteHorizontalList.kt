package com.lorvidex.latte.compose.components

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import com.lorvidex.latte.compose.LocalComponentBindingsController
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.compose.renderItem
import com.lorvidex.latte.models.LatteRecyclerModel
import com.lorvidex.latte.util.compose.LocalParentScrollerCoordinates
import com.lorvidex.latte.util.compose.saveCoordinates

/**
 * The horizontal list ("horizontalList" recycler): a lazy row of the resolved children. It starts at
 * the position of its scrollPosition binding and follows that binding, reports its position
 * through the component bindings (totalItems, position, ...) and asks the repeater for more items
 * when its last item is composed. With disableTouch the user cannot scroll it.
 */
@Composable
internal fun LatteHorizontalList(
    modifier: Modifier,
    item: ResolvedLatteItemModel<LatteRecyclerModel>
) {
    val itemData = item.item.component
    val scrollBinding = itemData?.scrollPosition?.let { item.resolvedBindings[it] }
    val (initialPosition, initialOffset) = rememberScrollPair(scrollBinding)
    val lazyListState = rememberLazyListState(initialPosition, initialOffset)
    val rootLayoutCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val children = item.resolvedChildren

    item.context[LocalComponentBindingsController]?.let {
        UpdateLocalBindings(
            controller = it,
            state = lazyListState,
            vertical = false,
            totalItems = children.size
        )
    }
    scrollBinding?.let { UpdateScrollPosition(lazyListState, it) }

    val padding = LatteLazyListBasePadding(item).invoke()

    CompositionLocalProvider(LocalParentScrollerCoordinates provides rootLayoutCoordinates) {
        LazyRow(
            modifier = modifier.saveCoordinates(rootLayoutCoordinates),
            state = lazyListState,
            contentPadding = padding,
            userScrollEnabled = itemData?.disableTouch != true,
        ) {
            itemsIndexed(children) { index, child ->
                HandleOnLoadMore(item, children.size, index)
                renderItem(child)
            }
        }
    }
}
