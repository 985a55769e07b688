/*
 * Renders one reward row on the level detail screen: a round reward icon, a title and description,
 * and either an open-app button or a divider beneath. The caller's Level decides the look:
 * unlocked levels tint the icon background with the theme accent, locked ones use a neutral
 * background plus a small lock badge. RewardIcon and LockedIcon are private helpers stacked in a
 * Box, while the text and button share a column beside them.
 */
package com.dradatro.android.creatorsclub.ui.level.detail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dradatro.android.creatorsclub.ui.level.data.Level
import com.dradatro.android.creatorsclub.ui.level.data.toLevelRes
import com.dradatro.android.creatorsclub.ui.level.detail.model.RewardRes
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiColor
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBodyBold
import com.dradatro.android.ui.components.compose.base.RtDivider
import com.dradatro.android.ui.components.compose.button.RtButtonFlat

/**
 * showOpenButton and hideDivider together pick the footer; onClick fires only from the button, so
 * it does nothing when the button is hidden.
 */
@Composable
internal fun LevelRewardItem(
    reward: RewardRes,
    level: Level,
    showOpenButton: Boolean,
    hideDivider: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Rejects unsupported tier ids
    level.toLevelRes()
    // Read once so the icon background uses the accent only when the level is unlocked.
    val levelColor = DradatroTheme.colors.accent
    Column(modifier = Modifier.padding(vertical = AdiSpacing.small)) {
        Row(
            modifier = Modifier
                .padding(horizontal = AdiSpacing.large),
        ) {
            // The Box lets the lock badge sit over the icon's bottom-end corner instead of beside
            // it.
            Box {
                RewardIcon(
                    iconRes = reward.iconRes,
                    useCustomColor = level.unlocked,
                    customColor = levelColor,
                )

                if (!level.unlocked) {
                    LockedIcon(
                        color = AdiColor.Black,
                        modifier = Modifier.align(alignment = Alignment.BottomEnd)
                    )
                }
            }

            Column {
                AdidasTextBodyBold(
                    text = reward.titleRes,
                    modifier = Modifier.padding(start = AdiSpacing.large),
                    color = DradatroTheme.colors.neutral.primary
                )
                AdidasTextBody(
                    text = reward.descriptionRes,
                    modifier = Modifier.padding(start = AdiSpacing.large),
                    color = DradatroTheme.colors.neutral.primary
                )

                // The button's label is a fixed string resource, not taken from the reward.
                if (showOpenButton) {
                    RtButtonFlat(
                        onClick = { onClick() },
                        text = stringResource(id = R.string.open_adidas_app),
                        modifier = Modifier.padding(
                            top = AdiSpacing.small,
                            start = AdiSpacing.large,
                        )
                    )
                }
            }
        }

        // The divider appears only when no button is shown and hideDivider is false; for example
        // showOpenButton = false with hideDivider = true leaves the row without any separator.
        if (!showOpenButton && !hideDivider) {
            RtDivider(
                modifier = Modifier
                    .padding(horizontal = AdiSpacing.small)
                    .padding(top = AdiSpacing.medium)
                    .fillMaxWidth()
            )
        }
    }
}

@Composable
private fun LockedIcon(color: Color, modifier: Modifier) {
    // Used as the white border width and, doubled, as the inner padding: a 2 dp ring and a 4 dp
    // inset inside the small circle.
    val lockedIconPadding = 2.dp
    Image(
        painter = painterResource(id = R.drawable.ic_full_version),
        modifier = modifier
            .size(AdiSize.small)
            .clip(CircleShape)
            .border(BorderStroke(lockedIconPadding, SolidColor(AdiColor.White)), CircleShape)
            .background(color = color)
            .padding(lockedIconPadding * 2),
        contentDescription = null,
        colorFilter = ColorFilter.tint(AdiColor.White),
    )
}

@Composable
private fun RewardIcon(@DrawableRes iconRes: Int, useCustomColor: Boolean, customColor: Color) {
    // With 14 dp padding on each side, a 56 dp circle leaves 28 dp for the drawable itself.
    val iconSize = 56.dp
    // The icon is tinted with the on-accent color whether or not the background is the accent.
    Image(
        painter = painterResource(id = iconRes),
        modifier = Modifier
            .size(iconSize)
            .background(
                color = if (useCustomColor) customColor else DradatroTheme.colors.neutral.secondary,
                shape = CircleShape
            )
            .padding(14.dp),
        contentDescription = null,
        colorFilter = ColorFilter.tint(DradatroTheme.colors.onAccent.primary),
    )
}
