/*
 * Shows the confirmation after opting out as one column: image, title, body, a link line, next
 * steps, a timeline inflated from an XML layout, and a second link line. Both link lines fill
 * helpCenterLink into their string resources and pass clicks to the single onHyperlinkTextClicked
 * callback. deletionDate is written as-is into the timeline's label, and the gaps come from
 * AdiSpacing tokens rather than fixed dp values.
 */
package com.dradatro.android.hdc.view.confirmation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.dradatro.android.hdc.databinding.LayoutOptOutTimelineBinding
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTitle
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent
import com.dradatro.android.ui.components.compose.text.HyperlinkStyle
import com.dradatro.android.ui.components.compose.text.HyperlinkText

@Composable
public fun OptOutConfirmation(
    deletionDate: String,
    helpCenterLink: String,
    onHyperlinkTextClicked: (String) -> Unit,
) {
    val context = LocalContext.current
    // topSpacing serves as both the column's bottom padding and the gap above the title.
    val topSpacing = AdiSpacing.f
    val horizontalSpacing = AdiSpacing.g
    val verticalSpacing = AdiSpacing.d

    Column(
        modifier = Modifier.padding(bottom = topSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RtImage(
            imageContent = RtImageContent.Resource(resId = com.dradatro.android.results.lite.R.drawable.image_confirmation),
            modifier = Modifier.size(211.dp),
        )

        AdidasTitle(
            text = context.getText(com.dradatro.android.results.lite.R.string.hdc_confirmation_opt_out_header_title),
            modifier = Modifier.padding(start = horizontalSpacing, top = topSpacing, end = horizontalSpacing),
        )
        AdidasTextBody(
            text = context.getText(com.dradatro.android.results.lite.R.string.hdc_confirmation_opt_out_body),
            modifier = Modifier.padding(start = horizontalSpacing, top = verticalSpacing, end = horizontalSpacing),
        )

        // getString with helpCenterLink as a format argument fills the resource's placeholder and
        // returns a plain String, so any styling in that resource is not kept, unlike the getText
        // calls above.
        HyperlinkText(
            fullText = context.getString(com.dradatro.android.results.lite.R.string.hdc_confirmation_opt_out_body_link, helpCenterLink),
            modifier = Modifier.padding(start = horizontalSpacing, top = verticalSpacing, end = horizontalSpacing),
            style = HyperlinkStyle.Body,
            onLinkClick = onHyperlinkTextClicked,
        )

        AdidasTextBody(
            text = context.getText(com.dradatro.android.results.lite.R.string.hdc_confirmation_opt_out_body_next_steps),
            modifier = Modifier.padding(start = horizontalSpacing, top = verticalSpacing, end = horizontalSpacing),
        )

        // Keyed on deletionDate, remember keeps the same update lambda across recompositions and
        // builds a new one only when the date changes.
        val update = remember(deletionDate) {
            { binding: LayoutOptOutTimelineBinding ->
                binding.labelDeletionDate.text = deletionDate
            }
        }
        // The factory inflates the binding inside the composition, and update then sets
        // labelDeletionDate. The top gap here uses horizontalSpacing, not verticalSpacing.
        AndroidViewBinding(
            factory = LayoutOptOutTimelineBinding::inflate,
            modifier = Modifier.padding(start = horizontalSpacing, top = horizontalSpacing, end = horizontalSpacing),
            update = update,
        )

        // This link line uses the same callback as the first one, so the caller gets clicks from
        // both lines through one handler.
        HyperlinkText(
            fullText = context.getString(com.dradatro.android.results.lite.R.string.hdc_confirmation_opt_out_body2, helpCenterLink),
            modifier = Modifier.padding(start = horizontalSpacing, top = horizontalSpacing, end = horizontalSpacing),
            style = HyperlinkStyle.Body,
            onLinkClick = onHyperlinkTextClicked,
        )
    }
}
