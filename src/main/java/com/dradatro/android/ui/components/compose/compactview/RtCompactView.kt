package com.dradatro.android.ui.components.compose.compactview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.themes.compose.values.RtIconSize
import com.dradatro.android.themes.compose.values.RtSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTitleSmall
import com.dradatro.android.ui.components.compose.base.RtCard
import com.dradatro.android.ui.components.compose.button.RtButtonFlat

/**
 * A composable for creating a compact view with a title, optional action, and content.
 *
 * @param title The title of the compact view.
 * @param modifier The modifier to be applied to the compact view.
 * @param action The optional action button shown next to the title.
 * @param visible Boolean flag to show a dot indicator next to the title.
 * @param values The padding values for the content section of the compact view.
 * @param content The composable content to be displayed within the compact view.
 */
@Composable
public fun RtCompactView(
    title: String,
    modifier: Modifier = Modifier,
    action: RtCompactViewAction? = null,
    visible: Boolean = false,
    values: PaddingValues = RtCompactViewDefaults.defaultPadding,
    content: @Composable ColumnScope.() -> Unit,
) {
    RtCard(
        modifier = modifier.fillMaxWidth(),
        shape = RectangleShape,
    ) {
        Column(
            modifier = Modifier
                .padding(top = 40.dp),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = AdiSpacing.xl, end = AdiSpacing.xl),
                verticalAlignment = Alignment.Bottom,
            ) {
                // Weight 1 makes this group take the remaining width, pushing the action button to
                // the row end at its own width.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .padding(bottom = AdiSpacing.m),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // fill = false caps the title at the leftover width without stretching it, so
                    // the dot stays right after the text.
                    AdidasTitleSmall(title, modifier = Modifier.weight(1f, fill = false))
                    if (visible) {
                        Spacer(Modifier.width(RtSpacing.xxs))
                        Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .size(RtIconSize.small)
                                .background(DradatroTheme.colors.background),
                        )
                    }
                }
                // This gap stays even without an action, so the title group always ends this far
                // from the end padding.
                Spacer(Modifier.width(RtSpacing.s))
                // Both a null action and a hidden one leave the button out. Smart cast lets action
                // be used without null checks below.
                if (action?.visible == true) {
                    val bottomPadding = AdiSpacing.xs + AdiSpacing.s
                    RtButtonFlat(
                        onClick = action.onClick,
                        text = action.text,
                        enabled = action.enabled,
                        modifier = Modifier.padding(bottom = bottomPadding),
                    )
                }
            }
            // Padding is set on the Surface's own modifier, so the inset sits outside the area
            // this Surface paints.
            Surface(
                modifier = Modifier.padding(values),
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    content()
                }
            }
        }
    }
}

/**
 * A compact view using the default content padding.
 *
 * @param title The title of the compact view.
 * @param modifier The modifier to be applied to the compact view.
 * @param action The optional action button shown next to the title.
 * @param visible Boolean flag to show a dot indicator next to the title.
 * @param content The composable content to be displayed within the compact view.
 */
@Composable
public fun RtCompactView(
    title: String,
    modifier: Modifier = Modifier,
    action: RtCompactViewAction? = null,
    visible: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Passes the shared default so both overloads render the same without values.
    RtCompactView(title, modifier, action, visible, RtCompactViewDefaults.defaultPadding, content)
}
