/*
 * Draws a promotional card that offers premium membership in exchange for points, and shows the
 * dialogs that belong to it. A ConstraintLayout places a background image at the top and stacks
 * three blocks upward from the bottom edge: the button, then the title with its description, then
 * the tags. Two MutableState flags owned by the caller control the dialogs. The button sets the
 * confirmation flag, and the caller's own code sets the error flag together with errorType. Every
 * part reads the same PointsForPremiumOfferViewData, so the price, duration and membership name
 * match across the tags, text, dialog and tracking.
 */
package com.dradatro.android.creatorsclub.ui.premiumoffer

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dradatro.android.creatorsclub.ui.pointsinfo.detail.PointsInfoDetailActivity
import com.dradatro.android.creatorsclub.util.UsageInteractionTracker
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextLabelBold
import com.dradatro.android.ui.components.compose.button.RtButtonPrimary
import com.dradatro.android.ui.components.compose.base.RtCard
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent
import com.dradatro.android.ui.components.compose.image.RtImageSize
import com.dradatro.android.ui.components.compose.tag.RtTag
import com.dradatro.android.ui.components.compose.tag.TagStyle
import com.dradatro.android.ui.components.compose.tag.TagType

/**
 * Composes the card and then, outside the card, whichever dialogs have their flag set, so a flag
 * change recomposes and shows or hides that dialog. Both flags are passed on by reference, so this
 * card and the dialogs read and write the same state the caller holds.
 */
@Suppress("LongMethod")
@Composable
fun PointsForPremiumOfferCard(
    pointsForPremiumOfferViewData: PointsForPremiumOfferViewData,
    showConfirmationDialog: MutableState<Boolean>,
    showErrorDialog: MutableState<Boolean>,
    errorType: PointsForPremiumErrorType,
    onClaimOfferDialogButtonClicked: () -> Unit,
    tracker: UsageInteractionTracker = UsageInteractionTracker
) {

    RtCard(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
    ) {

        ConstraintLayout(
            Modifier
                .wrapContentHeight()
        ) {

            // The destructuring order must match the order in which the four references are used
            // below, because createRefs hands them out by position.
            val (backgroundImage, premiumTags, pointsForPremiumTitle, pointsForPremiumCta) = createRefs()

            RtImage(
                source = RtImageContent.Resource(R.drawable.points_for_premium_card),
                modifier = Modifier
                    .constrainAs(backgroundImage) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // fillToConstraints stretches the image across the full start-to-end span,
                        // and Crop with BottomCenter alignment keeps the bottom of the picture in
                        // view when it is cut.
                        width = Dimension.fillToConstraints
                    },
                contentDescription = null,
                alignment = Alignment.BottomCenter,
                contentScale = ContentScale.Crop
            )

            PremiumTags(
                modifier = Modifier
                    .constrainAs(premiumTags) {
                        // The tags have only a vertical constraint and no start link, so their
                        // horizontal position comes from the start padding inside PremiumTags.
                        bottom.linkTo(pointsForPremiumTitle.top)
                        height = Dimension.wrapContent
                    },
                data = pointsForPremiumOfferViewData
            )

            PointsForPremiumTitleAndDescription(
                modifier = Modifier
                    .constrainAs(pointsForPremiumTitle) {
                        start.linkTo(parent.start)
                        // The title is hung from the top of the button rather than from the image,
                        // so a taller button or description pushes the tags and title upward.
                        bottom.linkTo(pointsForPremiumCta.top)
                        height = Dimension.wrapContent
                    },
                data = pointsForPremiumOfferViewData
            )

            PointsForPremiumOfferCta(
                modifier = Modifier
                    .constrainAs(pointsForPremiumCta) {
                        start.linkTo(parent.start)
                        // The button is the only element pinned to the bottom of the parent; every
                        // other element of the stack is placed relative to it.
                        bottom.linkTo(parent.bottom)
                        height = Dimension.wrapContent
                    },
                viewData = pointsForPremiumOfferViewData,
                state = showConfirmationDialog,
                tracker = tracker
            )
        }
    }

    // The dialog gets the same flag the button sets to true, so it reads and can clear the state
    // that opened it.
    if (showConfirmationDialog.value) {
        ClaimOfferDialog(
            pointsForPremiumOfferViewData.offerPriceInPoints,
            pointsForPremiumOfferViewData.offerDurationInMonths,
            pointsForPremiumOfferViewData.membershipName,
            showConfirmationDialog,
            onClaimOfferDialogButtonClicked,
            trackingUiSource = "overview"
        )
    }
    if (showErrorDialog.value) {
        // Both when blocks are expressions with no else branch, so the language requires every
        // error type to be covered; adding a type means adding a branch to each of them.
        val iconRes = when (errorType) {
            PointsForPremiumErrorType.NoInternet -> {
                R.drawable.wifi_crossed_out_64
            }

            PointsForPremiumErrorType.UnknownError -> {
                R.drawable.cloud_crossed_out_64
            }
        }
        val titleRes = when (errorType) {
            PointsForPremiumErrorType.NoInternet -> {
                R.string.membership_error_alert_no_internet_title
            }

            PointsForPremiumErrorType.UnknownError -> {
                R.string.membership_error_alert_no_service_title
            }
        }

        // The tracking string only tests for NoInternet, so every other error type is reported as
        // no_service.
        ClaimOfferErrorDialog(
            showDialog = showErrorDialog,
            icon = iconRes,
            title = titleRes,
            navButtonEventSource = "overview",
            errorType = if (errorType is PointsForPremiumErrorType.NoInternet) "no_internet" else "no_service"
        )
    }
}

/**
 * Draws one small tag as a centred row on the surface colour, with the icon first and the bold
 * label after it.
 */
@Composable
fun PointsForPremiumTagView(icon: RtImageContent, tagText: String, modifier: Modifier) {
    Row(
        modifier = modifier.background(DradatroTheme.colors.surface.value.color, RectangleShape),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        RtImage(
            source = icon,
            modifier = Modifier
                .padding(start = AdiSpacing.d, top = AdiSpacing.d, bottom = AdiSpacing.d),
            size = RtImageSize.NoResizing
        )
        // Turning off font padding removes the extra space Android adds above and below text, so
        // the label lines up vertically with the icon.
        AdidasTextLabelBold(
            tagText,
            modifier = Modifier
                .padding(start = AdiSpacing.c, end = AdiSpacing.d),
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
            color = DradatroTheme.colors.primary.value.color,
        )
    }
}

/**
 * Draws the card's full-width primary button, whose text and click action both depend on
 * viewData.shouldNavigateToClaimOffer.
 */
@Composable
fun PointsForPremiumOfferCta(
    modifier: Modifier,
    viewData: PointsForPremiumOfferViewData,
    state: MutableState<Boolean>,
    tracker: UsageInteractionTracker
) {
    val context = LocalContext.current
    // Wraps the button in the theme matching the system setting: light unless the device is in
    // dark mode.
    DradatroTheme(isLightTheme = !isSystemInDarkTheme()) {
        Box(
            modifier = modifier
                .padding(start = AdiSpacing.f, top = AdiSpacing.e, end = AdiSpacing.f, bottom = AdiSpacing.f)
                .background(DradatroTheme.colors.primary.value.color)
                .fillMaxWidth(),
            contentAlignment = Alignment.BottomStart
        ) {
            // The label is chosen by the same flag as the click action below, so the text always
            // matches what the click does.
            val buttonText = stringResource(
                if (viewData.shouldNavigateToClaimOffer) {
                    R.string.membership_points_for_premium_promo_enough_points_cta
                } else {
                    R.string.membership_points_for_premium_promo_not_enough_points_cta
                }
            )

            // With enough points, the click only sets the flag so the parent card shows the
            // confirmation dialog. Otherwise it starts PointsInfoDetailActivity. The tracking
            // event is sent after either branch, with every value turned into a string; for
            // example, true, 500 and 3 become "true", "500" and "3".
            RtButtonPrimary(onClick = {
                if (viewData.shouldNavigateToClaimOffer) {
                    state.value = true
                } else {
                    context.startActivity(Intent(context, PointsInfoDetailActivity::class.java))
                }
                tracker.trackEvent(
                    "click.burn_points_premium_banner",
                    mapOf(
                        "ui_source" to "overview",
                        "ui_enough_points" to viewData.shouldNavigateToClaimOffer.toString(),
                        "ui_points_cost" to viewData.offerPriceInPoints.toString(),
                        "ui_premium_duration" to viewData.offerDurationInMonths.toString()
                    )
                )
            }, text = buttonText, modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * Builds the title tag and a caption in which the localized points phrase is set in bold.
 */
@Suppress("LongMethod")
@Composable
fun PointsForPremiumTitleAndDescription(
    modifier: Modifier,
    data: PointsForPremiumOfferViewData
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        val title = stringResource(R.string.membership_points_for_premium_promo_title)

        RtTag(
            title,
            type = TagType.Title,
            style = TagStyle.Inverted,
            color = Color(DradatroTheme.colors.primary.value.color.value),
            modifier = Modifier.padding(start = AdiSpacing.f, top = AdiSpacing.b, end = AdiSpacing.f)
        )

        val pointsAmount = data.offerPriceInPoints
        val durationInMonths = data.offerDurationInMonths
        // The plural form of the duration is chosen by the month count, and the same count fills
        // the placeholder.
        val durationText = pluralStringResource(
            id = R.plurals.membership_redeem_premium_duration_placeholder,
            count = durationInMonths,
            durationInMonths
        )
        // The price is converted to Int both to choose the plural form and to fill the first
        // placeholder, and the membership name fills the second.
        val pointsPhraseHighlighted = pluralStringResource(
            id = R.plurals.membership_points_for_premium_amount_membership_points_phrase,
            count = pointsAmount.toInt(),
            pointsAmount.toInt(),
            data.membershipName,
        )
        // The finished phrase and duration are inserted into the description template, so the
        // phrase normally appears word for word in the result.
        val descriptionText = LocalContext.current.getString(
            R.string.membership_points_for_premium_promo_description,
            pointsPhraseHighlighted,
            durationText
        )

        // The points phrase is shown in bold inside the description
        val annotatedDescriptionText = run {
            // indexOf returns the first match, or -1 when the phrase is not found word for word.
            // For example, in "Use 500 points for 3 months" the phrase "500 points" starts at
            // index 4.
            val pointsPhraseHighlightedIndex = descriptionText.indexOf(pointsPhraseHighlighted)
            buildAnnotatedString {
                // When the phrase is not found, the else branch shows the whole description
                // without any bold text.
                if (pointsPhraseHighlightedIndex >= 0) {
                    val prefix = descriptionText.substring(0, pointsPhraseHighlightedIndex)
                    append(prefix)
                    // Start and end are read from the builder's current length, so the style
                    // offsets refer to the built text. In the example, start is 4 and end is 14.
                    val start = length
                    append(pointsPhraseHighlighted)
                    val end = length
                    val suffix =
                        descriptionText.substring(pointsPhraseHighlightedIndex + pointsPhraseHighlighted.length)

                    append(suffix)
                    addStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold
                        ),
                        start,
                        end
                    )
                } else {
                    append(descriptionText)
                }
            }
        }

        // The caption uses the inverted tag style and the same primary colour as the title, with a
        // wider end padding.
        RtTag(
            annotatedDescriptionText,
            type = TagType.Caption,
            style = TagStyle.Inverted,
            color = Color(DradatroTheme.colors.primary.value.color.value),
            modifier = modifier.padding(start = AdiSpacing.f, top = AdiSpacing.b, end = AdiSpacing.h)
        )
    }
}

/**
 * Draws the row of two tags above the title: a fixed "premium" label and the offer price in
 * points.
 */
@Composable
fun PremiumTags(
    data: PointsForPremiumOfferViewData,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start
    ) {
        PointsForPremiumTagView(
            icon = RtImageContent.Resource(R.drawable.star_circle_filled_16),
            tagText = stringResource(R.string.membership_points_for_premium_promo_premium),
            modifier = Modifier.padding(start = AdiSpacing.f)
        )
        // The price is shown as its raw number through a string template, with no plural form or
        // number formatting.
        PointsForPremiumTagView(
            icon = RtImageContent.Resource(R.drawable.adicoin_inversed_16),
            tagText = "${data.offerPriceInPoints}",
            modifier = Modifier.padding(start = AdiSpacing.b)
        )
    }
}
