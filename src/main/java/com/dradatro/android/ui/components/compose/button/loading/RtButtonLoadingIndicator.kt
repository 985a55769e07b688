/*
 * Shows an indeterminate circular progress spinner, 24 dp square, for use inside a button while it
 * loads.
 */
package com.dradatro.android.ui.components.compose.button.loading

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RtButtonLoadingIndicator() {

    CircularProgressIndicator(
        modifier = Modifier.size(24.dp),
        color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    )

}
