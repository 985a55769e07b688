/*
 * Renders a titled statistics block from a StatisticsUiModel. It draws nothing when the model is
 * Hidden and an empty titled compact view while Loading. For Show it draws a caption and then one
 * cell per entry. StatisticsSection picks the branch and hands each entry to StatisticCell, which
 * lays it out as an icon, a label and a value with fixed spacing around it.
 */
package com.dradatro.android.groupsui.detail.view.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dradatro.android.groupsui.detail.StatisticsEntry
import com.dradatro.android.groupsui.detail.StatisticsUiModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextCaption
import com.dradatro.android.ui.components.compose.base.RtDivider
import com.dradatro.android.ui.components.compose.compactview.RtCompactView
import com.dradatro.android.ui.components.compose.values.RtValue.Size
import com.dradatro.android.ui.components.compose.values.RtValue

@Composable
fun StatisticsSection(statisticsUiModel: StatisticsUiModel) {
    // Hidden and Loading are matched by equality and Show by type, so only Show carries the
    // caption text and the entry list.
    when (statisticsUiModel) {
        StatisticsUiModel.Hidden -> {
            // no op
        }
        StatisticsUiModel.Loading -> {
            // Loading uses the same title and zero horizontal padding as Show but an empty content
            // lambda, so the header is already in place before the statistics arrive.
            RtCompactView(
                title = stringResource(id = R.string.groups_non_ar_detail_statistics_title),
                values = PaddingValues(horizontal = 0.dp)
            ) {}
        }
        is StatisticsUiModel.Show -> {
            RtCompactView(
                title = stringResource(id = R.string.groups_non_ar_detail_statistics_title),
                values = PaddingValues(horizontal = 0.dp)
            ) {
                AdidasTextCaption(
                    text = statisticsUiModel.infoText,
                    modifier = Modifier.padding(horizontal = AdiSpacing.medium),
                    color = DradatroTheme.colors.adidasTextColors.secondary
                )

                // A divider follows every entry, including the last one; an empty list leaves only
                // the caption under the title.
                statisticsUiModel.statistics.forEach { statistic ->
                    StatisticCell(statistic)
                    RtDivider()
                }
            }
        }
    }
}

@Composable
fun StatisticCell(entry: StatisticsEntry) {

    // StatisticCell emits three sibling nodes (spacer, row, spacer) into the caller's layout, so
    // the caller decides how they stack; the two small spacers give a gap before and after the
    // row.
    Spacer(modifier = Modifier.size(AdiSpacing.small))

    Row(verticalAlignment = Alignment.CenterVertically) {
        Spacer(modifier = Modifier.width(AdiSpacing.medium))
        // weight(1f) lets the value take all the width left between the two medium spacers;
        // iconStart loads entry.iconResId as a painter, so that id must name a drawable.
        RtValue(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            label = entry.label,
            valueText = entry.value,
            size = Size.Large,
            iconStart = painterResource(id = entry.iconResId)
        )
        Spacer(modifier = Modifier.width(AdiSpacing.medium))
    }

    Spacer(modifier = Modifier.size(AdiSpacing.small))
}
