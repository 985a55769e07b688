/*
 * Renders a premium subscription screen from a state object. A loaded state becomes a scrolling
 * list of subscription cards, an error state becomes a centered empty-state message, and any other
 * state draws nothing. Each list item becomes either an active-subscription card, whose buttons
 * open the manage and withdraw links in an external viewer, or an upcoming-subscription card that
 * only shows details. Both cards share the same header and details helpers, and every date passes
 * through formatDate. The withdraw link opens only after the user confirms in a dialog whose
 * visibility is held in remembered local state.
 */
package com.dradatro.android.gold.compose

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.dradatro.android.gold.viewmodels.PremiumSubscriptionOverviewListItem
import com.dradatro.android.gold.viewmodels.PremiumSubscriptionOverviewState
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextCaption
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextLabelBold
import com.dradatro.android.ui.components.compose.alert.RtAlert
import com.dradatro.android.ui.components.compose.base.RtDivider
import com.dradatro.android.ui.components.compose.button.RtButtonFlat
import com.dradatro.android.ui.components.compose.button.RtButtonPrimary
import com.dradatro.android.ui.components.compose.dialog.DialogButtonOption
import com.dradatro.android.ui.components.compose.emptystate.RtEmptyState
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent
import java.util.Date

/**
 * Branches on the runtime type of the state. The caller's modifier is applied only to the list in
 * the loaded state, not to the error column.
 */
@Composable
fun PremiumSubscriptionOverview(
    state: PremiumSubscriptionOverviewState,
    modifier: Modifier = Modifier
) {
    // Read once during composition so the click lambdas below can capture it and launch activities
    // later, when they are clicked.
    val context = LocalContext.current
    when (state) {
        is PremiumSubscriptionOverviewState.Loaded -> Scaffold(
            content = { innerPadding ->
                LazyColumn(
                    modifier = modifier
                        .padding(innerPadding),
                ) {
                    // forEachIndexed supplies each item's position for the divider check below.
                    // Each list item becomes its own lazy item, so a divider is emitted inside the
                    // same item as the card above it. With three items the check is index < 2, so
                    // indexes 0 and 1 get a divider and index 2 does not.
                    state.subscriptionListItems.forEachIndexed { index, listItem ->
                        item {
                            // Item kinds other than the two handled here render nothing. The
                            // divider check below still runs for them, so a divider can appear
                            // without a card.
                            when (listItem) {
                                is PremiumSubscriptionOverviewListItem.ActiveSubscription -> ActiveSubscriptionView(
                                    content = listItem,
                                    onManageClick = {
                                        val uri = listItem.manageSubscriptionUrl
                                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                                    },
                                    onWithdrawClick = {
                                        val uri = listItem.withdrawSubscriptionUrl
                                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                                    },
                                )

                                is PremiumSubscriptionOverviewListItem.UpcomingSubscription -> UpcomingSubscriptionView(
                                    content = listItem,
                                )

                                else -> {}
                            }

                            // Divider between items, none after the last one
                            if (index < state.subscriptionListItems.size - 1) {
                                RtDivider()
                            }
                        }
                    }
                }
            }
        )

        is PremiumSubscriptionOverviewState.Error -> {
            // fillMaxWidth with fillMaxHeight, plus centered vertical arrangement, places the
            // empty-state message in the middle of the available area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center
            ) {
                RtEmptyState(
                    message = stringResource(id = R.string.gold_error_server_unavailable_message),
                    painter = painterResource(id = R.drawable.cloud_crossed_out_32),
                )
            }
        }

        else -> {
            // do nothing
        }
    }
}

@Composable
fun ActiveSubscriptionView(
    modifier: Modifier = Modifier,
    content: PremiumSubscriptionOverviewListItem.ActiveSubscription,
    onManageClick: () -> Unit = {},
    onWithdrawClick: () -> Unit = {}
) {
    // Controls whether the withdraw confirmation dialog is shown. It survives recomposition but
    // resets to hidden if this view leaves the composition.
    var showDialog by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // The caller's modifier is chained after the built-in background, width and padding, so it
    // adds to them rather than replacing them.
    Column(
        modifier = Modifier
            .background(
                color = DradatroTheme.colors.background,
                shape = RectangleShape
            )
            .fillMaxWidth()
            .padding(horizontal = AdiSpacing.m)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SubscriptionHeader(
            title = stringResource(R.string.premium_status_current_subscription_section_title),
            showStar = true
        )

        // Non-positive timestamps show as a dash. Other timestamps use the context's date format.
        SubscriptionDetails(
            startDate = formatDate(context, content.startTimestamp),
            endDate = formatDate(context, content.endTimestamp),
            source = content.source
        )

        // The manage button calls the caller's callback directly, with no confirmation step.
        if (content.showManageSubscription) {
            RtButtonPrimary(
                onClick = onManageClick,
                text = stringResource(R.string.premium_status_manage_subscription_cta),
                size = RtButtonPrimary.Size.Small
            )
            Spacer(modifier = Modifier.height(AdiSpacing.xs))
        }

        // This button only opens the dialog; the withdraw callback runs from the dialog's proceed
        // option. The bottom gap is AdiSpacing.l when this button is shown and AdiSpacing.m when
        // it is not.
        if (content.showWithdrawSubscription) {
            RtButtonFlat(
                onClick = { showDialog = true },
                text = stringResource(R.string.premium_status_withdraw_subscription_cta)
            )
            Spacer(modifier = Modifier.height(AdiSpacing.l))
        } else {
            Spacer(modifier = Modifier.height(AdiSpacing.m))
        }
    }

    // Proceeding runs onWithdrawClick first and then hides the dialog. The secondary option and
    // onDismiss only hide it, so the withdraw link is not opened.
    if (showDialog) {
        RtAlert(
            title = stringResource(R.string.premium_status_withdraw_subscription_dialog_title),
            description = stringResource(R.string.premium_status_withdraw_subscription_dialog_description),
            primaryButtonOption = DialogButtonOption(
                text = stringResource(R.string.premium_status_withdraw_subscription_dialog_proceed_cta),
                onClick = {
                    onWithdrawClick()
                    showDialog = false
                }
            ),
            secondaryButtonOption = DialogButtonOption(
                text = stringResource(R.string.premium_status_withdraw_subscription_dialog_dismiss_cta),
                onClick = { showDialog = false }
            ),
            onDismiss = { showDialog = false }
        )
    }
}

@Composable
fun UpcomingSubscriptionView(
    content: PremiumSubscriptionOverviewListItem.UpcomingSubscription,
    modifier: Modifier = Modifier
) {
    // Unlike the active card, this card sets no background color of its own.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AdiSpacing.m)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SubscriptionHeader(
            title = stringResource(R.string.premium_status_upcoming_subscription_section_title),
            showStar = false
        )

        // The context is needed here only to pick the date format in formatDate.
        val context = LocalContext.current
        SubscriptionDetails(
            startDate = formatDate(context, content.startTimestamp),
            endDate = formatDate(context, content.endTimestamp),
            source = content.source
        )
    }
}

/**
 * Emits its spacers and row straight into the caller's layout with no wrapping container. It
 * therefore depends on being called inside a Column for its parts to stack vertically.
 */
@Composable
fun SubscriptionHeader(title: String, showStar: Boolean) {
    Spacer(modifier = Modifier.height(AdiSpacing.l))
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the active card passes true, so only that card shows the star icon and the gap
        // after it.
        if (showStar) {
            RtImage(
                imageContent = RtImageContent.Resource(
                    resId = R.drawable.star_circle_filled_32
                )
            )
            Spacer(modifier = Modifier.width(AdiSpacing.s))
        }
        // includeFontPadding = false removes the platform's extra font padding from the label's
        // measured height.
        AdidasTextLabelBold(
            text = title,
            textAlign = TextAlign.Start,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
    }
    Spacer(modifier = Modifier.height(AdiSpacing.l))
}

/**
 * Like SubscriptionHeader, it emits straight into the caller's Column. On screen the order is
 * start date, source, then end date, which differs from the parameter order.
 */
@Composable
fun SubscriptionDetails(startDate: String, endDate: String, source: String) {
    SubscriptionDetailsItem(
        title = stringResource(R.string.premium_status_details_subscription_start_date_description),
        text = startDate
    )
    Spacer(modifier = Modifier.height(AdiSpacing.s))
    SubscriptionDetailsItem(
        title = stringResource(R.string.premium_status_details_subscription_source),
        text = source
    )
    Spacer(modifier = Modifier.height(AdiSpacing.s))
    SubscriptionDetailsItem(
        title = stringResource(R.string.premium_status_details_subscription_end_date_description),
        text = endDate
    )
    Spacer(modifier = Modifier.height(AdiSpacing.l))
}

@Composable
fun SubscriptionDetailsItem(title: String, text: String) {
    // Each detail is a caption title stacked above its body value, both start-aligned.
    Column {
        AdidasTextCaption(title, textAlign = TextAlign.Start)
        AdidasTextBody(text, textAlign = TextAlign.Start)
    }
}

// Returns "-" for timestamps that are not set
fun formatDate(context: Context, timeInMillis: Long): String {
    // The check is <= 0, so both zero and negative values take the dash branch. Any positive
    // millisecond value is treated as a real date.
    return if (timeInMillis <= 0) {
        "-"
    } else {
        // getDateFormat follows the user's date format for this context, so the same timestamp can
        // render differently under different locales or device settings.
        val format = DateFormat.getDateFormat(context)
        format.format(Date(timeInMillis))
    }
}
