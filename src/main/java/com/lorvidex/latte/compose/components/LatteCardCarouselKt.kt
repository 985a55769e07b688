/*
 * Renders a card carousel as two stacked horizontal lists: a background row that the user scrolls,
 * and a foreground row drawn above it that takes no touches and follows the background's scroll.
 * The background row captures its constraints into shared state. A peek offset and narrower
 * foreground card constraints are derived from that state. On each composition, the background's
 * first visible item and offset are saved, scaled and turned into a scroll target for the
 * foreground list, which has a spacer at each end. Align-animator keyframes are injected into each
 * foreground card's subtree, so that card's content can change alignment as it scrolls.
 */
package com.lorvidex.latte.compose.components

import dev.chrisbanes.snapper.ExperimentalSnapperApi
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.compose.applyLatteLayoutProperties
import com.lorvidex.latte.compose.renderItem
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.models.KeyframeUnits
import com.lorvidex.latte.models.LatteAlignAnimatorModel
import com.lorvidex.latte.models.LatteCardCarouselModel
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.models.LatteScrollKeyFrameModel
import com.lorvidex.latte.models.LatteScrollKeyFramesModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.util.compose.captureConstraints
import com.lorvidex.latte.util.compose.LocalFirstScrollingChildrenCoordinates
import com.lorvidex.latte.util.compose.LocalParentScrollerCoordinates
import com.lorvidex.latte.util.compose.saveCoordinates
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaUnit
import com.facebook.yoga.YogaValue
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Cards are paired by position: background i goes with foreground i. If the two counts differ, the
 * carousel logs a message and emits nothing at all.
 */
@Composable
fun LatteCardCarousel(
    modifier: Modifier,
    item: ResolvedLatteItemModel<LatteCardCarouselModel>
) {
    val backgroundItems = findNamedChildren(item, "cardBackground")
    val foregroundItems = findNamedChildren(item, "cardForeground")
    // findNamedChildren drops any card that lacks the named child, so a card missing either its
    // background or its foreground shows up here as a count mismatch.
    if (backgroundItems.size != foregroundItems.size) {
        LatteLog.logDebug(
            """
                |Invalid CardCarousel, it contains ${backgroundItems.size} background elements and ${foregroundItems.size} foreground elements
                |Every card inside CardCarousel needs to have a foreground and background child element.
            """.trimMargin()
        )
        return
    }

    val foregroundListState = rememberLazyListState()
    val backgroundListState = rememberLazyListState()

    val constraintsState = remember {
        mutableStateOf(Constraints())
    }

    val density = LocalDensity.current

    // Wrapping the item this way lets the remembered derived state below always read the latest
    // item's peek without being rebuilt.
    val itemState = rememberUpdatedState(item)

    // A POINT peek is treated as dp and converted to px, for example 16 at density 2 gives 32. A
    // PERCENT peek is taken of maxWidth, for example 10 of 1080 gives 108. Any other unit, or no
    // peek, gives 0, and unbounded width also falls back to 0.
    val peekOffsetState = remember {
        derivedStateOf {
            val constraints = constraintsState.value
            val peek = (itemState.value.item.component as LatteCardCarouselModel?)?.peek
            if (constraints.hasBoundedWidth) {
                when {
                    peek != null && peek.unit == YogaUnit.POINT -> with(density) {
                        peek.value.dp.toPx()
                    }

                    peek != null && peek.unit == YogaUnit.PERCENT ->
                        peek.value / 100f * constraints.maxWidth

                    else -> 0f
                }.roundToInt()
            } else {
                LatteLog.logDebug("cardCarousel must have bounded width")
                0
            }
        }
    }

    // Foreground cards lose one peek on each side, for example 1080 - 2 * 108 = 864, clamped at 0.
    // Unbounded width yields all-zero constraints instead.
    val foregroundItemConstraints = remember {
        derivedStateOf {
            val constraints = constraintsState.value
            if (constraints.hasBoundedWidth) {
                val maxWidth = constraints.maxWidth - 2 * peekOffsetState.value
                constraints.copy(
                    maxWidth = max(maxWidth, 0),
                )
            } else {
                LatteLog.logDebug("cardCarousel must have bounded width")
                Constraints(minWidth = 0, maxWidth = 0, minHeight = 0, maxHeight = 0)
            }
        }
    }

    // Holds the background list's first visible index and how many pixels it has scrolled into
    // that item; the foreground list reads it.
    val scrollPosition = remember {
        mutableStateOf(ListScrollPosition(0, 0))
    }

    // Saving must run before the foreground computes its target from the same state. Reading
    // layoutInfo here makes this composable recompose whenever the background scrolls.
    backgroundListState.SaveBackgroundListPosition(scrollPosition)
    foregroundListState.ScrollForegroundListToSavedPosition(
        scrollPosition = scrollPosition,
        foregroundConstraints = foregroundItemConstraints,
        constraintsState = constraintsState,
        peekOffsetState = peekOffsetState
    )

    // Children of the Box stack in order, so the foreground row is drawn over the background row.
    Box(modifier = modifier.fillMaxWidth()) {
        BackgroundList(
            constraintsState = constraintsState,
            listState = backgroundListState,
            itemModels = backgroundItems,
        )
        ForegroundList(
            constraintsState = foregroundItemConstraints,
            peekOffsetState = peekOffsetState,
            item = item,
            listState = foregroundListState,
            itemModels = foregroundItems,
        )
    }
}

/**
 * Only this list receives gestures. It is also the only place here where the shared
 * constraintsState is passed as a capture target, and peek and foreground sizes derive from it.
 */
@SuppressLint("UnnecessaryComposedModifier")
@OptIn(ExperimentalSnapperApi::class)
@Composable
fun BackgroundList(
    constraintsState: MutableState<Constraints>,
    listState: LazyListState,
    itemModels: List<ResolvedLatteItemModel<*>>,
) {
    val parentScrollerCoordinatesState = remember {
        mutableStateOf<LayoutCoordinates?>(null)
    }

    // Content rendered inside the row can reach the row's saved coordinates through this
    // composition local.
    CompositionLocalProvider(LocalParentScrollerCoordinates provides parentScrollerCoordinatesState) {
        LazyRow(
            modifier = Modifier
                .captureConstraints(
                    target = constraintsState,
                    captureHorizontally = true,
                    captureVertically = true
                )
                .saveCoordinates(parentScrollerCoordinatesState),
            flingBehavior = rememberSnapperFlingBehavior(
                lazyListState = listState,
                snapIndex = { _, startIndex, targetIndex ->
                    // Fling at most one card away from the starting one
                    targetIndex.coerceIn(startIndex - 1, startIndex + 1)
                },
            ),
            state = listState,
        ) {
            // Each card has its own coordinates holder, remembered inside the item scope, which
            // its rendered subtree can reach through the composition local.
            items(itemModels) { itemModel ->
                val childScrollingCoordinatesState = remember {
                    mutableStateOf<LayoutCoordinates?>(null)
                }

                CompositionLocalProvider(LocalFirstScrollingChildrenCoordinates provides childScrollingCoordinatesState) {
                    renderItem(
                        item = itemModel,
                        modifier = Modifier
                            .composed {
                                // Reading the properties state inside composed keeps that read
                                // within a composition, so changes to the properties recompose the
                                // modifier.
                                applyLatteLayoutProperties(
                                    properties = itemModel.properties.value,
                                    scrollViewportSize = constraintsState
                                )
                            }
                            .saveCoordinates(childScrollingCoordinatesState)
                    )
                }
            }
        }
    }
}

/**
 * In this function constraintsState holds the foreground card constraints, so maxWidth is the
 * foreground card width. All three keyframe sets are rebuilt on each composition from the current
 * width and peek.
 */
@SuppressLint("UnnecessaryComposedModifier")
@Composable
fun ForegroundList(
    constraintsState: State<Constraints>,
    peekOffsetState: State<Int>,
    item: ResolvedLatteItemModel<LatteCardCarouselModel>,
    listState: LazyListState,
    itemModels: List<ResolvedLatteItemModel<*>>
) = DisableTouches {
    // Default keyframes. For example, with width 864 and peek 108 the frames are FLEX_START at
    // -756, CENTER at -108 and FLEX_END at 756.
    val startKeyframes = LatteScrollKeyFramesModel(
        type = KeyframeUnits.ABSOLUTE,
        frames = listOf(
            LatteScrollKeyFrameModel(
                position = (-constraintsState.value.maxWidth + peekOffsetState.value).toDouble(),
                properties = LattePropertiesModel(
                    alignItems = YogaAlign.FLEX_START
                )
            ),
            LatteScrollKeyFrameModel(
                position = (-peekOffsetState.value).toDouble(),
                properties = LattePropertiesModel(
                    alignItems = YogaAlign.CENTER
                )
            ),
            LatteScrollKeyFrameModel(
                position = (constraintsState.value.maxWidth - peekOffsetState.value).toDouble(),
                properties = LattePropertiesModel(
                    alignItems = YogaAlign.FLEX_END
                )
            )
        )
    )
    // Used for the first card when alignEnds is set. Same example: FLEX_START at 0, FLEX_END at
    // 756.
    val firstEndKeyframes = LatteScrollKeyFramesModel(
        type = KeyframeUnits.ABSOLUTE,
        frames = listOf(
            LatteScrollKeyFrameModel(
                position = 0.0,
                properties = LattePropertiesModel(
                    alignItems = YogaAlign.FLEX_START
                )
            ),
            LatteScrollKeyFrameModel(
                position = (constraintsState.value.maxWidth - peekOffsetState.value).toDouble(),
                properties = LattePropertiesModel(
                    alignItems = YogaAlign.FLEX_END
                )
            )
        )
    )
    // Used for the last card when alignEnds is set. Same example: FLEX_START at -756, FLEX_END at
    // 0.
    val endKeyframes = LatteScrollKeyFramesModel(
        type = KeyframeUnits.ABSOLUTE,
        frames = listOf(
            LatteScrollKeyFrameModel(
                position = (-constraintsState.value.maxWidth + peekOffsetState.value).toDouble(),
                properties = LattePropertiesModel(
                    alignItems = YogaAlign.FLEX_START
                )
            ),
            LatteScrollKeyFrameModel(
                position = 0.0,
                properties = LattePropertiesModel(
                    alignItems = YogaAlign.FLEX_END
                )
            )
        )
    )
    // A missing component or a flag that is not true both give false.
    val alignEnds = (item.item.component as LatteCardCarouselModel?)?.alignEndsLeftRight == true

    val childScrollerCoordinatesState = remember {
        mutableStateOf<LayoutCoordinates?>(null)
    }

    CompositionLocalProvider(LocalParentScrollerCoordinates provides childScrollerCoordinatesState) {
        LazyRow(
            modifier = Modifier
                .saveCoordinates(
                    target = childScrollerCoordinatesState
                ),
            state = listState
        ) {
            // The leading spacer is one foreground card wide, so foreground index i + 1 holds card
            // i. ScrollForegroundListToSavedPosition depends on that shift.
            item(key = "firstPadding") {
                Spacer(boundsBuilder = { constraints ->
                    IntSize(
                        constraintsState.value.maxWidth,
                        constraints.maxHeight
                    )
                })
            }
            itemsIndexed(itemModels) { index, itemModel ->
                val childScrollingCoordinatesState = remember {
                    mutableStateOf<LayoutCoordinates?>(null)
                }

                CompositionLocalProvider(LocalFirstScrollingChildrenCoordinates provides childScrollingCoordinatesState) {
                    renderItem(
                        item = itemModel.withAlignAnimatorKeyFrames(
                            keyFrames = when (index) {
                                // The branches are tried in order, so with a single card index 0
                                // matches here and gets the first-card keyframes.
                                0 -> if (alignEnds) {
                                    firstEndKeyframes
                                } else {
                                    startKeyframes
                                }

                                itemModels.size - 1 -> if (alignEnds) {
                                    endKeyframes
                                } else {
                                    startKeyframes
                                }

                                else -> startKeyframes
                            }
                        ),
                        modifier = Modifier.composed {
                            // Each card is forced to 100% width and height, measured against the
                            // foreground constraints passed as the viewport size.
                            applyLatteLayoutProperties(
                                properties = itemModel.properties.value.copy(
                                    width = YogaValue(100f, YogaUnit.PERCENT),
                                    height = YogaValue(100f, YogaUnit.PERCENT),
                                ),
                                scrollViewportSize = constraintsState
                            )
                        }.saveCoordinates(childScrollingCoordinatesState)
                    )
                }
            }

            // For example, 864 - 2 * 108 = 648, and the width never drops below 0.
            item(key = "lastPadding") {
                Spacer(boundsBuilder = { constraints ->
                    IntSize(
                        max(constraintsState.value.maxWidth - 2 * peekOffsetState.value, 0),
                        constraints.maxHeight
                    )
                })
            }
        }
    }
}

/**
 * For every card of [rootModel], returns the first child of the card's child named [name].
 */
@Composable
fun findNamedChildren(
    rootModel: ResolvedLatteItemModel<*>,
    name: String
): ArrayList<ResolvedLatteItemModel<*>> = rootModel.resolvedChildren.mapNotNullTo(ArrayList()) { child ->
    child.resolvedChildren.find { it.item.common.type == name }?.resolvedChildren?.firstOrNull()
}

/**
 * The first visible item's offset is zero or negative once the list has scrolled into it, so
 * negating it gives the pixels scrolled past that item's start. With no visible items the saved
 * position is (0, 0).
 */
@Composable
fun LazyListState.SaveBackgroundListPosition(
    scrollPosition: MutableState<ListScrollPosition>
) {
    val item = layoutInfo.visibleItemsInfo.firstOrNull()
    scrollPosition.value = ListScrollPosition(item?.index ?: 0, -(item?.offset ?: 0))
}

/**
 * The background offset is scaled by foregroundWidth / listWidth in integer math, truncating. One
 * card width is added to skip the leading spacer, and the peek is subtracted so a resting card
 * sits one peek in from the left. Example: listWidth 1080, foreground 864, peek 108, index 2,
 * offset 540 gives 540 * 864 / 1080 = 432, then 432 + 864 - 108 = 1188. That lands 324 px into
 * foreground item 3, which is card 2.
 */
@Composable
fun LazyListState.ScrollForegroundListToSavedPosition(
    scrollPosition: State<ListScrollPosition>,
    foregroundConstraints: State<Constraints>,
    constraintsState: State<Constraints>,
    peekOffsetState: State<Int>,
) {
    val scrollOptions = scrollPosition.value
    val peekOffset = peekOffsetState.value
    val foregroundWidth = foregroundConstraints.value.maxWidth
    val listWidth = constraintsState.value.maxWidth

    val index = scrollOptions.index
    val offset =
        scrollOptions.offset * foregroundWidth / listWidth + foregroundWidth - peekOffset

    // Whenever either key changes, the previous effect is cancelled and a new jump is launched. A
    // snap with no animation keeps the foreground locked to the background.
    LaunchedEffect(index, offset) {
        scrollToItem(index, offset)
    }
}

/**
 * Walks the whole subtree. Every node of type alignAnimator that has no keyframes of its own gets
 * the given keyframes; keyframes it already has are kept.
 */
fun <T : BaseOverridableProperty> ResolvedLatteItemModel<T>.withAlignAnimatorKeyFrames(
    keyFrames: LatteScrollKeyFramesModel
): ResolvedLatteItemModel<T> = run {
    var item = this.item
    if (this.item.common.type == "alignAnimator") {
        val component = item.component as LatteAlignAnimatorModel?
        @Suppress("UNCHECKED_CAST")
        item = item.copy(
            component = LatteAlignAnimatorModel(
                scrollKeyFrames = component?.scrollKeyFrames ?: keyFrames
            ) as T
        )
    }
    // Returns a new tree in which every child is converted recursively, so the shared item model
    // passed in is not modified.
    copy(
        item = item,
        resolvedChildren = resolvedChildren.map { child -> child.withAlignAnimatorKeyFrames(keyFrames) }
    )
}

/**
 * A content-less layout whose size is chosen by boundsBuilder from the incoming constraints, and
 * which places nothing.
 */
@Composable
fun Spacer(boundsBuilder: (Constraints) -> IntSize) = Layout(
    content = {},
    measurePolicy = MeasurePolicy { _, constrains ->
        val bounds = boundsBuilder(constrains)
        layout(bounds.width, bounds.height) {}
    }
)

/**
 * Hosts [content] in a view that swallows every touch event.
 */
@Composable
fun DisableTouches(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // dispatchTouchEvent returns false without calling super. The hosted ComposeView never sees a
    // touch, and this layout reports every event as not handled.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            val disableScrollFrameLayout = object : FrameLayout(context) {
                override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                    return false
                }
            }
            disableScrollFrameLayout.apply {
                addView(ComposeView(context).apply { setContent(content) })
            }
        })
}
