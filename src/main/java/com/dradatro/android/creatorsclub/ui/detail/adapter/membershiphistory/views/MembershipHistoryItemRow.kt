/*
 * Lays out one membership history row as three caller-supplied columns separated by fixed-width
 * spacers. Each column is a Box whose share of the width comes from its weight, and all three
 * stretch to the height of the tallest column.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.dradatro.android.themes.compose.values.RtSpacing

@Composable
fun MembershipHistoryItemRow(
    firstColumnContent: @Composable BoxScope.() -> Unit,
    secondColumnContent: @Composable BoxScope.() -> Unit,
    thirdColumnContent: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
    firstWeight: Float = 2f,
    secondWeight: Float = 1.5f,
    thirdWeight: Float = 1.5f,
    spacerWidth: Dp = RtSpacing.Small,
) {
    // IntrinsicSize.Min sets the row height to the tallest child's minimum intrinsic height, so
    // fillMaxHeight on each Box matches that height instead of being unbounded. The caller's
    // modifier is applied after the full width and this height.
    Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min).then(modifier)) {
        // With the default weights of 2, 1.5 and 1.5, this column gets 2/5 of the width left after
        // the two spacers, and each of the other columns gets 3/10.
        Box(
            modifier = Modifier
                .weight(firstWeight, fill = true)
                .fillMaxHeight(),
            contentAlignment = Alignment.TopStart,
            content = firstColumnContent,
        )
        Spacer(Modifier.width(spacerWidth))
        Box(
            modifier = Modifier
                .weight(secondWeight, fill = true)
                .fillMaxHeight(),
            contentAlignment = Alignment.TopStart,
            content = secondColumnContent,
        )
        Spacer(Modifier.width(spacerWidth))
        Box(
            modifier = Modifier
                .weight(thirdWeight, fill = true)
                .fillMaxHeight(),
            contentAlignment = Alignment.TopStart,
            content = thirdColumnContent,
        )
    }
}
