/*
 * Shows an alert by handing the three button options and the dismiss callback to RtDialog and
 * filling its content with a centered column: a large warning icon, a bold title and, when
 * present, a description. The secondary and tertiary options default to null, and the tertiary one
 * is passed to RtDialog as its flat button. Two button options with no-op click handlers are
 * defined for sample use.
 */
package com.dradatro.android.ui.components.compose.alert

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.themes.compose.values.RtIconSize
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBodyBold
import com.dradatro.android.ui.components.compose.dialog.DialogButtonOption
import com.dradatro.android.ui.components.compose.dialog.RtDialog
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent

/**
 * An alert dialog showing an icon, a title, an optional description and up to three buttons.
 * The description is only shown when it is not blank.
 */
@Composable
fun RtAlert(
    modifier: Modifier = Modifier,
    title: String,
    description: String = "",
    primaryButtonOption: DialogButtonOption,
    secondaryButtonOption: DialogButtonOption? = null,
    tertiaryButtonOption: DialogButtonOption? = null,
    onDismiss: () -> Unit = {}
) {
    // The caller's modifier goes to the dialog itself, while the inner column always gets a fresh
    // fillMaxWidth modifier so that its children center across the full width.
    RtDialog(
        modifier = modifier,
        primaryButton = primaryButtonOption,
        secondaryButton = secondaryButtonOption,
        flatButton = tertiaryButtonOption,
        invokeOnDismiss = onDismiss,
        content = {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth()
            ) {
                RtImage(
                    imageContent = RtImageContent.Resource(R.drawable.exclamation_mark_circle_32),
                    modifier = Modifier.size(RtIconSize.large)
                )

                Spacer(modifier = Modifier.height(AdiSpacing.d))

                AdidasTextBodyBold(title, textAlign = TextAlign.Center)

                // isNotBlank treats the empty default and whitespace-only text such as "  " alike,
                // so both the spacer and the text are skipped.
                if (description.isNotBlank()) {
                    // The spacer sits inside the check so that no extra gap is left below the
                    // title when there is no description.
                    Spacer(modifier = Modifier.height(AdiSpacing.d))

                    AdidasTextBody(description, textAlign = TextAlign.Center)
                }
            }
        })
}

/**
 * Sample data whose click handler does nothing.
 */
private val primaryButtonOptionPreviewData = DialogButtonOption(text = "Stand up", onClick = {})

private val secondaryButtonOptionPreviewData = DialogButtonOption(text = "Stay seated", onClick = {})
