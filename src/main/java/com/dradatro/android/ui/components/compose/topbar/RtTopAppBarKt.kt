/*
 * Builds top app bars on the Material TopAppBar with zero elevation and zero content padding: a
 * navigation icon at the start, action icons and an optional overflow dropdown at the end, and an
 * optional divider below. The centered-title variant records the pixel widths of the whole bar,
 * the leading row and the trailing row in remembered state through layout callbacks. Those writes
 * cause a recomposition that limits the title width. The custom-content variant instead places the
 * caller's content in a weighted Box between the icon and the actions. Both variants share Menu,
 * whose overflow icon flips a remembered flag that the dropdown reads.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dradatro.android.ui.components.compose.topbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextCaption
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextLabelBold
import com.dradatro.android.ui.components.compose.base.RtDivider

import kotlin.math.max

/**
 * Wraps DropdownMenu with a minimum width of 150dp and a fixed offset that moves it 2dp right and
 * 52dp up from its default spot below the anchor.
 */
@Composable
fun RtTopAppBarDropdownMenu(expanded: Boolean, onDismissRequest: () -> Unit, content: @Composable ColumnScope.() -> Unit) =
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier =
            Modifier.widthIn(min = 150.dp),
        offset = DpOffset(x = 2.dp, y = (-52).dp),
        content = content
    )

/**
 * Adidas TopAppBar composable which has a centered title.
 * Actions will be displayed as icons, additional actions can be displayed as dropdown menu items.
 *
 * @param contentColor Each composable in your content color will automatically adapt to that color value,
 * so you might only want to change it in rare cases.
 * @param divider Will show or hide the divider at the bottom. Can be helpful to avoid the duplicated divider
 * if the TopAppBar overlaps a composable with a top divider.
 */
@Composable
fun RtTopAppBarWithCenteredTitle(
    title: String,
    subtitle: String = "",
    backgroundColor: Color = RtTopAppBarDefaults.backgroundColor,
    contentColor: Color = DradatroTheme.colors.content.primary,
    onNavigationClick: () -> Unit = {},
    navigationIcon: Painter = painterResource(id = R.drawable.arrow_back_32),
    actions: List<RtTopAppBarAction> = emptyList(),
    overflowActions: List<RtTopAppBarOverflowAction> = emptyList(),
    overflowIcon: Painter = painterResource(id = R.drawable.three_dots_32),
    divider: Boolean = true,
) {
    // Pixel widths written by the onGloballyPositioned callbacks below. All three are 0 until the
    // first layout pass, so the first frame centers the title with no width limit.
    val containerWidth = remember { mutableStateOf(0) }
    val leadingWidth = remember { mutableStateOf(0) }
    val trailingWidth = remember { mutableStateOf(0) }

    Column {
        TopAppBar(backgroundColor = backgroundColor, contentColor = contentColor, elevation = 0.dp, contentPadding = PaddingValues(0.dp)) {
            // A Box lets the leading row, the title and the trailing row overlap, each with its
            // own alignment, so the title is centered on the full bar width and not on the space
            // left between the icons.
            Box(modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { containerWidth.value = it.size.width }) {

                // Forces content alpha to 1 so the icons and text inside draw fully opaque,
                // whatever alpha the enclosing app bar provides.
                CompositionLocalProvider(LocalContentAlpha provides 1f) {
                    Row(modifier = Modifier
                        .align(Alignment.CenterStart)
                        .onGloballyPositioned { leadingWidth.value = it.size.width }) {
                        // Start inset before the navigation icon. Menu ends with the same
                        // AdiSpacing.e inset on the trailing side.
                        Spacer(modifier = Modifier.width(AdiSpacing.e))

                        // The navigation icon has no content description and an unbounded ripple.
                        // The "backButton" test tag lets UI tests find it.
                        Image(
                            painter = navigationIcon,
                            contentDescription = null,
                            modifier = Modifier
                                .size(AdiSize.f)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = rememberRipple(bounded = false),
                                    onClick = onNavigationClick
                                )
                                .testTag("backButton")
                        )
                    }

                    // Limits the title width so it stays clear of the leading and trailing rows
                    val alignMid = if (with(LocalDensity.current) {
                            ((containerWidth.value / 2 - max(leadingWidth.value, trailingWidth.value)) * 2 -
                                AdiSpacing.e.value.toInt()).toDp()
                        } > 0.dp
                    ) {
                        // Caps the title at twice the distance from the centre to the inner edge
                        // of the wider side row, minus the numeric value of AdiSpacing.e. For
                        // example, with a 1080px bar, a 150px leading row and a 300px trailing
                        // row, the cap is (540 - 300) * 2 = 480, minus that value, converted to
                        // dp. A centered title under the cap cannot reach either row.
                        Modifier
                            .widthIn(max = with(LocalDensity.current) {
                                ((containerWidth.value / 2 - max(leadingWidth.value, trailingWidth.value)) * 2 -
                                    AdiSpacing.e.value.toInt()).toDp()
                            })
                            .align(Alignment.Center)
                    } else {
                        // Used when the computed cap is zero or negative: on the first frame, when
                        // all widths are still 0, and when a side row takes at least half the bar.
                        // The title is then only centered.
                        Modifier.align(Alignment.Center)
                    }

                    // A subtitle that is empty or only whitespace counts as absent, so just the
                    // one-line title is drawn.
                    if (subtitle.isBlank()) {
                        AdidasTextLabelBold(
                            text = title,
                            modifier = alignMid,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            color = contentColor
                        )
                    } else {
                        // The width cap goes on the Column, so the title and the subtitle each
                        // ellipsize within the same limit.
                        Column(modifier = alignMid, horizontalAlignment = Alignment.CenterHorizontally) {
                            AdidasTextLabelBold(
                                text = title,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                color = contentColor
                            )
                            Spacer(modifier = Modifier.height(AdiSpacing.b))
                            AdidasTextCaption(
                                text = subtitle,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                color = contentColor
                            )
                        }
                    }

                    // The trailing row's measured width feeds the title cap above. When there are
                    // no actions, Menu emits nothing and only the leading row limits the title.
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .onGloballyPositioned { trailingWidth.value = it.size.width }
                    ) {
                        Menu(actions, overflowActions, overflowIcon)
                    }
                }
            }
        }
        // The divider sits below the TopAppBar inside the outer Column, so turning it off removes
        // it without shifting the bar.
        if (divider) RtDivider()
    }
}

/**
 * Adidas TopAppBar composable with the title at the start, next to the navigation button.
 * Actions will be displayed as icons.
 */
@Composable
fun RtTopAppBar(
    title: String,
    onNavigationClick: () -> Unit = {},
    actions: List<RtTopAppBarAction> = emptyList(),
) = RtTopAppBarWithCustomContent(onNavigationClick = onNavigationClick, actions = actions) {
    // The title is start-aligned and padded by AdiSpacing.e away from the navigation icon. This
    // variant keeps the default icon and background, has no overflow actions and always shows the
    // divider.
    AdidasTextLabelBold(
        text = title,
        modifier = Modifier.align(Alignment.CenterStart).padding(start = AdiSpacing.e),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        color = DradatroTheme.colors.content.primary
    )
}

/**
 * Adidas TopAppBar composable with custom [BoxScope] content as last parameter.
 * The content is placed between the navigation button and the action buttons.
 * Actions will be displayed as icons, additional actions can be displayed as dropdown menu items.
 *
 * @param divider Will show or hide the divider at the bottom. Can be helpful to avoid the duplicated divider
 * if the TopAppBar overlaps a composable with a top divider.
 * @param content [BoxScope] to provide your own top app bar content.
 */
@Composable
fun RtTopAppBarWithCustomContent(
    backgroundColor: Color = RtTopAppBarDefaults.backgroundColor,
    onNavigationClick: () -> Unit = {},
    navigationIcon: Painter = painterResource(id = R.drawable.arrow_back_32),
    actions: List<RtTopAppBarAction> = emptyList(),
    overflowActions: List<RtTopAppBarOverflowAction> = emptyList(),
    overflowIcon: Painter = painterResource(id = R.drawable.three_dots_32),
    divider: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    Column {
        // Unlike the centered variant, the content color here is always the theme's primary
        // content color and cannot be changed by callers.
        TopAppBar(backgroundColor = backgroundColor, contentColor = DradatroTheme.colors.content.primary, elevation = 0.dp, contentPadding = PaddingValues(0.dp)) {
            CompositionLocalProvider(LocalContentAlpha provides 1f) {
                Spacer(modifier = Modifier.width(AdiSpacing.e))
                Image(
                    painter = navigationIcon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(AdiSize.f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = rememberRipple(bounded = false),
                            onClick = onNavigationClick
                        )
                        .testTag("backButton")
                )
                // weight(1f) gives the content only the row width left after the navigation icon
                // and Menu, so custom content cannot overlap them. fillMaxSize lets the content
                // align within that full slot, height included.
                Box(Modifier.weight(1f).fillMaxSize()) {
                    content()
                }
                Menu(actions, overflowActions, overflowIcon)
            }
        }
        if (divider) RtDivider()
    }
}

/**
 * Emits the trailing icons straight into the caller's Row, so the caller decides the layout
 * direction and measurement.
 */
@Composable
fun Menu(
    actions: List<RtTopAppBarAction>,
    overflowActions: List<RtTopAppBarOverflowAction>,
    overflowIcon: Painter
) {
    // With no actions and no overflow actions, nothing is emitted, not even the trailing inset.
    if (actions.isNotEmpty() || overflowActions.isNotEmpty()) {
        // AdiSpacing.d goes only between icons, never before the first. Three actions give icon,
        // gap, icon, gap, icon.
        actions.forEachIndexed { index, action ->
            if (index != 0) {
                Spacer(modifier = Modifier.width(AdiSpacing.d))
            }
            Image(
                painter = action.painter,
                contentDescription = null,
                modifier = Modifier
                    .size(AdiSize.f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(bounded = false),
                        onClick = action.onClick
                    )
            )
        }

        if (overflowActions.isNotEmpty()) {
            // The overflow icon gets a leading gap only when action icons come before it.
            if (actions.isNotEmpty()) {
                Spacer(modifier = Modifier.width(AdiSpacing.d))
            }
            // The open/closed state lives in this Menu's composition. Tapping the icon sets it to
            // true, and dismissing or picking an item sets it to false.
            val expanded = remember {
                mutableStateOf(false)
            }
            Image(
                painter = overflowIcon,
                contentDescription = null,
                modifier = Modifier
                    .size(AdiSize.f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(bounded = false)
                    ) { expanded.value = true }
                    .testTag("overflowMenu")
            )

            // The dropdown is always composed while overflow actions exist, and it is shown only
            // while expanded is true.
            RtTopAppBarDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
            ) {
                // Each item closes the menu first and then runs its own action, so an action that
                // opens something new does not leave the dropdown showing.
                overflowActions.forEach { overflowAction ->
                    DropdownMenuItem(
                        onClick = {
                            expanded.value = false
                            overflowAction.onClick()
                        },
                    ) {
                        Text(
                            text = overflowAction.text,
                        )
                    }
                }
            }
        }
        // Trailing end inset that matches the AdiSpacing.e spacer placed before the navigation
        // icon.
        Spacer(modifier = Modifier.width(AdiSpacing.e))
    }
}
