/*
 * Draws a stateless confirmation row: text and a checkmark icon, both in the theme's positive
 * color, centered and framed by vertical spacing, followed by a divider.
 */
package com.dradatro.android.groupsui.detail.view.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.base.RtDivider

@Composable
fun JustJoinedIndicator() {
    // The Column has no horizontal padding, so the centered row and the divider span the full
    // available width.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(AdiSpacing.e))
        Row(verticalAlignment = Alignment.CenterVertically) {
            AdidasTextBody(
                text = stringResource(id = R.string.groups_detail_joined_indication_text),
                color = DradatroTheme.colors.multipurpose.positive.primary
            )
            // The icon has no content description, so accessibility services skip it and rely on
            // the text beside it for the meaning.
            Image(
                painter = painterResource(id = R.drawable.checkmark_24),
                modifier = Modifier
                    .size(AdiSize.e),
                colorFilter = ColorFilter.tint(color = DradatroTheme.colors.multipurpose.positive.primary),
                contentDescription = null
            )
        }
        Spacer(modifier = Modifier.height(AdiSpacing.e))
        // Unlike the join and invitation cards, the divider here sits inside the Column as its
        // last child, so it is part of this composable's own layout.
        RtDivider()
    }
}
