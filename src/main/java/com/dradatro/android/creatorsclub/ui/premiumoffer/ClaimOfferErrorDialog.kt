/*
 * Shows the error dialog for a failed claim of a points-for-premium offer: a caller-chosen icon
 * and title, a fixed no-service description and one confirm button. The function never reads
 * showErrorDialog and only writes false to it, so the caller decides whether the dialog is
 * composed at all. Each composition of the dialog content also logs a view interaction tagged with
 * the caller's UI source and type.
 */
package com.dradatro.android.creatorsclub.ui.premiumoffer

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import com.dradatro.android.creatorsclub.util.UsageInteractionTracker
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTitleSmall
import com.dradatro.android.ui.components.compose.dialog.DialogButtonOption
import com.dradatro.android.ui.components.compose.dialog.RtDialog
import com.dradatro.android.ui.components.compose.image.RtImageContent
import com.dradatro.android.ui.components.compose.image.RtImage

@Composable
public fun ClaimOfferErrorDialog(
    showErrorDialog: MutableState<Boolean>,
    @DrawableRes iconResId: Int,
    @StringRes titleResId: Int,
    tracker: UsageInteractionTracker = UsageInteractionTracker,
    trackingUiSource: String,
    trackingUiType: String,
) {
    // Tapping outside is turned off, so the positive button is the in-dialog way to hide it, by
    // writing false into the caller's shared state.
    RtDialog(
        positiveButton = DialogButtonOption(
            text = stringResource(id = com.dradatro.android.results.lite.R.string.membership_error_alert_cta_button_title),
            onClick = {
                showErrorDialog.value = false
            }
        ),
        dismissOnClickOutside = false
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null contentDescription makes accessibility services treat the icon as decorative.
            RtImage(
                imageContent = RtImageContent.Resource(resourceId = iconResId),
                contentDescription = null,
                contentScale = ContentScale.c
            )
            AdidasTitleSmall(text = stringResource(id = titleResId))
            // Only icon and title vary per caller; this description is the same for every error.
            AdidasTextBody(text = stringResource(id = com.dradatro.android.results.lite.R.string.membership_error_alert_no_service_description))
        }
        // Because it sits in the content lambda, this call runs on every composition of the dialog
        // content.
        tracker.trackInteraction(
            "view.claim_points_premium_offer_error",
            mapOf("ui_source" to trackingUiSource, "ui_type" to trackingUiType)
        )
    }
}
