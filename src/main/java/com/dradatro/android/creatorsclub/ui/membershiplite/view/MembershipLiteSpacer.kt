/*
 * Draws an empty square of RtSpacing.b in both width and height, used to separate sections in a
 * column.
 */
package com.dradatro.android.creatorsclub.ui.membershiplite.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dradatro.android.themes.compose.values.RtSpacing

@Composable
fun MembershipLiteSpacer(
    modifier: Modifier = Modifier
) {
    Spacer(
        modifier = modifier.size(RtSpacing.b)
    )
}
