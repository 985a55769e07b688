/*
 * Lays out a horizontally scrolling row in which every item gets the same width. That width comes
 * from the measured row width, the chosen size variant, the screen width class and the card count.
 * The row's onSizeChanged callback writes the width into shared state, and each item reads it to
 * set its own width. When animateWidth is on, items also report their measured height into a
 * second shared state, and every item then takes the largest height recorded so far. Each item is
 * wrapped in an RtCard or a plain Box depending on isCard.
 */
package com.dradatro.android.ui.components.compose.slidingcards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.RtSpacing
import com.dradatro.android.ui.components.compose.base.RtCard
import kotlin.math.max

/**
 *  Horizontal row of equally wide cards whose width is derived from the row width and [size].
 *  The [itemContent] receives the index and the item.
 */
@Composable
fun <T> RtSlidingCardsIndexed(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    items: List<T>,
    size: RtSlidingCards.Size = RtSlidingCards.Size.Medium,
    keyFunction: ((index: Int, item: T) -> Any)? = null,
    animateWidth: Boolean = false,
    isCard: Boolean = true,
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) {
    // Card width in pixels; it starts at 0, so items are zero wide until the row has been
    // measured.
    val width = remember { mutableStateOf(0) }
    // Largest item height in pixels; -1 means nothing has been recorded yet, which leaves item
    // heights unconstrained.
    val maxContentWidth = remember { mutableStateOf(-1) }

    val cardCount = items.size

    val space = AdiSize.a
    val spacePx = with(LocalDensity.current) { space.toPx() }.toInt()
    // Screens at least 600dp wide use the smaller tablet fractions below.
    val isTabletSize = LocalConfiguration.current.screenWidthDp >= 600
    val wrapping = modifier
        .fillMaxWidth()
        .onSizeChanged(
            remember(width, size, spacePx, cardCount, isTabletSize) {
                { rowSize: IntSize ->
                    // Share of the row width taken by a single card
                    val fraction = when (size.ordinal) {
                        // Fractions are picked by ordinal, so reordering Size changes which
                        // fraction applies; Large with a single card gets 0.89 so it nearly fills
                        // the row.
                        0 -> if (isTabletSize) 0.3f else 0.44f
                        1 -> if (isTabletSize) 0.4f else 0.72f
                        2 -> when {
                            cardCount == 1 -> 0.89f
                            isTabletSize -> 0.6f
                            else -> 0.86f
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Leave room for the spacing around the visible cards
                    val cardWidth = ((rowSize.width - spacePx * (1f / fraction + 1f)) * fraction).toInt()
                    // Example: a 1000px row, spacePx 16, Medium on a phone (0.72) gives 16 ×
                    // (1/0.72 + 1) ≈ 38.2, then (1000 − 38.2) × 0.72 ≈ 692.5, truncated to 692;
                    // very narrow rows that give a negative result are clamped to 0.
                    width.value = if (cardWidth < 0) 0 else cardWidth
                }
            }
        )

    LazyRow(
        wrapping,
        state,
        PaddingValues(horizontal = RtSpacing.c),
        horizontalArrangement = Arrangement.spacedBy(space)
    ) {
        // Keys are built only when keyFunction is given, wrapping it so the item is looked up by
        // index.
        items(
            items.size,
            key = keyFunction?.let { function -> { index: Int -> function(index, items[index]) } },
            contentType = { items[it]?.let { null } }
        ) { index ->
            val item = items[index]
            val modifier = Modifier
                .width(with(LocalDensity.current) { width.value.toDp() })
                .onSizeChanged(
                    remember(animateWidth, maxContentWidth) {
                        { itemSize: IntSize ->
                            if (animateWidth && itemSize.width > 0) {
                                // Only items already given a nonzero width are counted, so the
                                // zero-width pass before the row is measured does not record a
                                // height.
                                maxContentWidth.value =
                                    max(maxContentWidth.value, itemSize.height)
                            }
                        }
                    }
                )
                .let {
                    // Once a height is known, every item is forced to it, so items line up at the
                    // tallest one measured so far.
                    if (animateWidth && maxContentWidth.value != -1) {
                        it.height(with(LocalDensity.current) { maxContentWidth.value.toDp() })
                    } else {
                        it
                    }
                }

            // Both branches use the same sized modifier; the Box propagates its min constraints so
            // the content fills the fixed width.
            when (isCard) {
                true -> RtCard(modifier) {
                    // Passing this@items hands the LazyItemScope to itemContent.
                    itemContent.invoke(this@items, index, item)
                }

                false -> Box(
                    modifier = modifier, propagateMinConstraints = true
                ) {
                    itemContent.invoke(this@items, index, item)
                }
            }
        }
    }
}

/** Holder of the card size variants; declaration order matters (see the ordinal switch above). */
object RtSlidingCards {
    /**
     * The fraction switch reads these by ordinal; an entry added after Large would reach the
     * throwing branch.
     */
    enum class Size { Small, Medium, Large }
}
