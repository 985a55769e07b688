/*
 * Draws a full-width divider between membership history rows, inset from the start edge by the
 * theme's large spacing so the line does not reach the leading edge.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.views.items

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.base.RtDivider

@Composable
internal fun RenderDivider() {
    RtDivider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = AdiSpacing.large),
    )
}
