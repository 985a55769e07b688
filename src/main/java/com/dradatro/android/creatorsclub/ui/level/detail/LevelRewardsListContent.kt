/*
 * Renders a themed column that lists a level's rewards under a one-line title, and draws nothing
 * at all when the list is empty. Each Rewards entry becomes one or more LevelRewardItem rows. A
 * no-action entry gives one row per resource, with no button. An action entry gives a single row
 * with an open button, and tapping it hands the level back to the caller's callback.
 */
package com.dradatro.android.creatorsclub.ui.level.detail

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradatro.android.creatorsclub.ui.level.data.Level
import com.dradatro.android.creatorsclub.ui.level.detail.viewmodel.Rewards
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.RtSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTitleSmall

@Composable
internal fun LevelRewardsListContent(
    rewards: List<Rewards>,
    level: Level,
    @StringRes titleRes: Int = R.string.level_reward_title,
    highlighted: Boolean = false,
    onOpenAdidasCtaClicked: (level: Level) -> Unit
) {
    DradatroTheme {
        Column(
            modifier = Modifier
        ) {
            // The header sits inside this check, so an empty list shows neither the title nor any
            // rows.
            if (rewards.isNotEmpty()) {
                Header(titleRes)
                ListContent(rewards, level, highlighted, onOpenAdidasCtaClicked)
            }
        }
    }
}

@Composable
private fun Header(@StringRes titleRes: Int) {
    // The title gets content spacing on all four sides and is cut to a single line.
    AdidasTitleSmall(
        text = stringResource(id = titleRes),
        modifier = Modifier
            .padding(
                start = RtSpacing.contentSpacing,
                top = RtSpacing.contentSpacing,
                end = RtSpacing.contentSpacing,
                bottom = RtSpacing.contentSpacing
            ),
        maxLines = 1
    )
}

@Composable
private fun ListContent(
    rewards: List<Rewards>,
    level: Level,
    highlighted: Boolean,
    onOpenAdidasCtaClicked: (level: Level) -> Unit
) {
    rewards.forEach { reward ->
        when (reward) {
            is Rewards.RewardsNoAction -> reward.rewardRes.forEach {
                LevelRewardItem(
                    reward = it,
                    level = level,
                    showOpenButton = false,
                )
            }
            is Rewards.RewardWithAction -> {
                LevelRewardItem(
                    reward = reward.rewardRes,
                    level = level,
                    showOpenButton = true
                ) { onOpenAdidasCtaClicked(level) }
            }
        }
    }
}
