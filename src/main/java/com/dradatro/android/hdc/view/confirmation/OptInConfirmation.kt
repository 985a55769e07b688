/*
 * Shows a fixed confirmation after opting in: a 211 dp image, then a title and a body text stacked
 * from the top and aligned to the start edge. It takes no parameters and holds no state, so it
 * draws the same content on each recomposition. Both texts are read from string resources through
 * the current Android Context.
 */
package com.dradatro.android.hdc.view.confirmation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTitle
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent

@Composable
public fun OptInConfirmation() {
    // getText returns a CharSequence, so any styling in the string resource can reach the title
    // and the body.
    val context = LocalContext.current
    Column(
        modifier = Modifier.padding(bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RtImage(
            imageContent = RtImageContent.Resource(resId = com.dradatro.android.results.lite.R.drawable.image_confirmation),
            modifier = Modifier.size(211.dp),
        )

        AdidasTitle(
            text = context.getText(com.dradatro.android.results.lite.R.string.hdc_confirmation_opt_in_header_title),
            modifier = Modifier.padding(start = 32.dp, top = 24.dp, end = 32.dp),
        )
        AdidasTextBody(
            text = context.getText(com.dradatro.android.results.lite.R.string.hdc_confirmation_opt_in_body),
            modifier = Modifier.padding(start = 32.dp, top = 8.dp, end = 32.dp),
        )
    }
}
