/*
 * Shows a confirmation dialog for spending membership points on premium and reports each button
 * tap to the usage tracker. The caller owns showConfirmationDialog, which decides whether RtDialog
 * is shown; cancel sets it to false, but proceed leaves it untouched, so closing the dialog after
 * proceed is up to the caller. Proceed instead flips two remembered flags that hide the cancel
 * button and put the primary button into its loading state, then runs the caller's callback. Both
 * taps go through trackPointsDialogConfirm with the same cost, duration and source, and differ
 * only in the button label.
 */
package com.dradatro.android.creatorsclub.ui.premiumoffer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.dradatro.android.creatorsclub.util.UsageInteractionTracker
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBodyBold
import com.dradatro.android.ui.components.compose.button.RtButtonPrimary
import com.dradatro.android.ui.components.compose.button.RtButtonSecondary
import com.dradatro.android.ui.components.compose.dialog.RtDialog

@Composable
fun ClaimOfferDialog(
    pointsCost: Long,
    premiumDuration: Int,
    membershipName: String,
    showConfirmationDialog: MutableState<Boolean>,
    onClaimOfferDialogButtonClicked: () -> Unit,
    tracker: UsageInteractionTracker = UsageInteractionTracker,
    trackingUiSource: String,
) {
    // Controls whether the cancel button is visible; remember keeps it false after proceed across
    // recompositions, and nothing here sets it back to true.
    val dialogShown = remember { mutableStateOf(true) }
    // Set on proceed to switch the primary button into its loading state; like dialogShown, it
    // survives recomposition.
    val onConfirmDialogOpened = remember { mutableStateOf(false) }
    // Converts pointsCost to Int both to pick the plural form and as the first format argument,
    // with membershipName as the second; for example, 1 selects the singular form and 500 the
    // plural.
    val pointsPhrase = pluralStringResource(
        R.plurals.membership_points_for_premium_amount_membership_points_phrase,
        pointsCost.toInt(),
        pointsCost.toInt(),
        membershipName
    )
    RtDialog(showDialog = showConfirmationDialog.value) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AdidasTextBodyBold(
                text = stringResource(R.string.membership_points_for_premium_confirmation_dialog_title),
                modifier = Modifier.padding(
                    bottom = AdiSpacing.M
                )
            )
            AdidasTextBody(
                text =
                stringResource(
                    R.string.membership_points_for_premium_confirmation_dialog_description,
                    pointsPhrase
                )
            )
            // Cancel closes the dialog by writing the caller's shared state, then logs the tap as
            // cancel.
            RtButtonSecondary(
                onClick = {
                    showConfirmationDialog.value = false
                    trackPointsDialogConfirm(
                        tracker = tracker,
                        pointsCost = pointsCost,
                        duration = premiumDuration,
                        uiSource = trackingUiSource,
                        buttonClicked = "cancel",
                    )
                },
                text = stringResource(R.string.membership_points_for_premium_confirmation_dialog_cta_cancel),
                modifier = Modifier
                    .padding(top = AdiSpacing.XL)
                    .fillMaxWidth(),
                isVisible = dialogShown.value
            )
            // Proceed keeps the dialog open, hides cancel and shows loading, then runs the
            // callback before logging the tap as proceed.
            RtButtonPrimary(
                onClick = {
                    onConfirmDialogOpened.value = true
                    dialogShown.value = false
                    onClaimOfferDialogButtonClicked()
                    trackPointsDialogConfirm(
                        tracker = tracker,
                        pointsCost = pointsCost,
                        duration = premiumDuration,
                        uiSource = trackingUiSource,
                        buttonClicked = "proceed",
                    )
                },
                text = stringResource(R.string.membership_points_for_premium_confirmation_dialog_cta_confirm),
                modifier = Modifier
                    .padding(top = AdiSpacing.M)
                    .fillMaxWidth(),
                defaultLoadingState = onConfirmDialogOpened.value
            )
        }
    }
}

/**
 * Sends one click event to the given tracker; it is top-level and public, so code outside the
 * dialog can log the same event.
 */
fun trackPointsDialogConfirm(
    tracker: UsageInteractionTracker,
    pointsCost: Long,
    duration: Int,
    buttonClicked: String,
    uiSource: String,
) {
    // Every value is sent as a string, so a cost of 500 and a duration of 30 become "500" and
    // "30".
    tracker.trackEvent(
        "click.burn_points_dialog_confirm",
        mapOf(
            "ui_source" to uiSource,
            "ui_points_cost" to pointsCost.toString(),
            "ui_premium_duration" to duration.toString(),
            "ui_button_clicked" to buttonClicked,
        )
    )
}
