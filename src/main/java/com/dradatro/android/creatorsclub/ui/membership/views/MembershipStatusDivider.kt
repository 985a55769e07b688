/*
 * Draws a full-width divider, with the caller's modifier chained after fillMaxWidth.
 */
package com.dradatro.android.creatorsclub.ui.membership.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dradatro.android.ui.components.compose.base.RtDivider

@Composable
fun MembershipStatusDivider(modifier: Modifier = Modifier) {
    RtDivider(modifier = Modifier
        .fillMaxWidth()
        .then(modifier))
}
