/*
 * Renders a marketing consent screen in Jetpack Compose: a scrolling list of consent rows with
 * switches, a pinned continue button, and a modal bottom sheet that shows one consent's long HTML
 * text. MarketingConsentScreen owns the sheet state and the text the sheet displays. Each row's
 * show-more callback writes that row's long text into this state and then opens the sheet. Switch
 * toggles and the continue click go straight to the caller's callbacks, so checked state always
 * comes from the ViewState passed in. Both the sheet and ShortText render HTML through a classic
 * TextView hosted in AndroidView, rewriting h1 tags to hero before calling HtmlCompat with
 * AdiTagHandler.
 */
package com.dradatro.android.marketingconsent.v2

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.dradatro.android.marketingconsent.AdiTagHandler
import com.dradatro.android.marketingconsent.v2.MarketingConsentViewModel.UiConsentDefinition
import com.dradatro.android.marketingconsent.v2.MarketingConsentViewModel.ViewState
import com.dradatro.android.network.users.consent.data.domain.v2.ConsentDefinition
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.RtSwitch
import com.dradatro.android.ui.components.compose.adidastokens.AdidasHero
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBodyBold
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextCaption
import com.dradatro.android.ui.components.compose.base.RtDivider
import com.dradatro.android.ui.components.compose.base.RtSurface
import com.dradatro.android.ui.components.compose.button.RtButtonPrimary
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent
import kotlinx.coroutines.launch

/**
 * Draws one consent row: a bold title from a string resource, an optional caption from the
 * definition's title, a switch and the short text below. The switch shows consent.accepted and
 * only reports the definition and requested value upward, so it changes visually only once the
 * caller supplies new state.
 */
@Composable
fun Consent(consent: UiConsentDefinition,
                onConsentCheckedChanged: (ConsentDefinition, Boolean) -> Unit,
                onShowMoreClicked: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.padding(vertical = AdiSpacing.large), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier
                .weight(1f)
                .padding(end = AdiSpacing.medium)) {
                AdidasTextBodyBold(stringResource(id = consent.title))
                consent.consentDefinition.title?.let {
                    AdidasTextCaption(
                        it,
                        modifier = Modifier.padding(top = AdiSpacing.small),
                        color = DradatroTheme.colors.text.secondary
                    )
                }
            }

            RtSwitch(
                checked = consent.accepted,
                onCheckedChange = {
                    onConsentCheckedChanged.invoke(consent.consentDefinition, it)
                }
            )
        }

        // The long text goes in ShortText's title slot, where it is only checked for being
        // non-empty; so the clickable more label appears only for consents that have a long text
        // to show.
        ShortText(
            consent.consentDefinition.shortText,
            consent.consentDefinition.longText,
            consent.consentDefinition.linkText,
            onMoreClicked = onShowMoreClicked,
            modifier = Modifier.padding(top = AdiSpacing.medium, bottom = AdiSpacing.large)
        )
    }
}
@Composable
fun MarketingConsentScreen(content: ViewState.Success,
                           onConsentCheckedChanged: (ConsentDefinition, Boolean) -> Unit,
                           onContinueClicked: () -> Unit) {
    // Starts with the first non-null long text among the consents, or an empty string if none has
    // one. remember has no keys, so later changes to content do not reset this value; only the
    // show-more callbacks overwrite it.
    val subscriptionDescription = remember { mutableStateOf(content.consents.firstNotNullOfOrNull { it.consentDefinition.longText } ?: "") }
    // Hidden at first; the sheet opens only through a row's show-more action.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()

    RtSurface {
        // The sheet layout wraps the whole screen body, so the opened sheet is drawn over the list
        // and the button.
        MoreBottomSheet(
            subscriptionDescription.value,
            sheetState
        ) {
            Column(Modifier.fillMaxSize()) {
                // weight(1f) gives the scrolling area all height left over after the divider and
                // button, which keeps the button fixed at the bottom while consents scroll.
                Column(modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                ) {
                    RtImage(imageContent = RtImageContent.Resource(R.drawable.img_marketing_consent), modifier = Modifier.fillMaxWidth())

                    AdidasHero(
                        stringResource(id = R.string.marketing_consent_header_option_a),
                        modifier = Modifier.padding(start = AdiSpacing.xLarge, top = AdiSpacing.xxLarge, end = AdiSpacing.xLarge, bottom = AdiSpacing.large)
                    )

                    Column(modifier = Modifier.padding(horizontal = AdiSpacing.xLarge)) {
                        content.consents.forEach { consent: UiConsentDefinition ->
                            Consent(
                                consent = consent,
                                onConsentCheckedChanged = onConsentCheckedChanged,
                                onShowMoreClicked = {
                                    consent.consentDefinition.longText?.takeIf { it.isNotEmpty() }?.let { text ->
                                        subscriptionDescription.value = text
                                        // The text is assigned before show() so the sheet opens
                                        // with this consent's description; show() suspends, hence
                                        // the launch in the composition's scope. A null or empty
                                        // long text leaves the sheet closed.
                                        coroutineScope.launch { sheetState.show() }
                                    }
                                }
                            )
                        }
                    }
                }

                RtDivider()

                // The click is forwarded unchanged; saving the consents is left to the caller.
                RtButtonPrimary(
                    onClick = onContinueClicked,
                    text = stringResource(id = R.string.marketing_consent_continue),
                    modifier = Modifier
                        .padding(start = AdiSpacing.xLarge, top = AdiSpacing.large, end = AdiSpacing.xLarge, bottom = AdiSpacing.xLarge)
                        .fillMaxWidth()
                )
            }
        }
    }
}
@Composable
fun MoreBottomSheet(
    longText: String,
    sheetState: ModalBottomSheetState,
    content: @Composable () -> Unit
) {
    // Sheet content is capped at 95% of the available height, leaving a strip of the screen
    // visible above it.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(modifier = Modifier.fillMaxHeight(0.95f)) {
                // A scope from inside the sheet content, used only to run the suspending hide()
                // when the close cross is tapped.
                val coroutineScope = rememberCoroutineScope()
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    RtImage(
                        imageContent = RtImageContent.Resource(R.drawable.cross_32),
                        modifier = Modifier
                            .padding(top = AdiSpacing.medium, end = AdiSpacing.large, bottom = AdiSpacing.medium)
                            .clickable {
                                coroutineScope.launch {
                                    sheetState.hide()
                                }

                            })
                }
                RtDivider()
                // factory builds the TextView once, and LinkMovementMethod lets links inside the
                // HTML respond to taps. update reruns whenever longText changes, so replacing the
                // description on the screen refreshes the shown text without recreating the view.
                AndroidView(
                    factory = { ctx ->
                        TextView(ctx).apply {
                            movementMethod = LinkMovementMethod.getInstance()
                            setTextAppearance(R.style.Adidas_Text_Body)
                        }
                    },
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(start = AdiSpacing.xLarge, top = AdiSpacing.large, end = AdiSpacing.xLarge),
                    update = { textView: TextView ->
                        val longTextWithSupportedTags = longText.replace("<h1>", "<hero>").replace("</h1>", "</hero>")
                        val spannedText = HtmlCompat.fromHtml(longTextWithSupportedTags, HtmlCompat.FROM_HTML_MODE_LEGACY, null, AdiTagHandler(textView.context))
                        textView.text = spannedText
                    }
                )
            }
        },
        sheetState = sheetState,
        content = content
    )
}
/**
 * Shows description as HTML in a small caption TextView. When title is non-empty it appends
 * moreLabel, or the marketing_consent_more string when that is null, and makes that label a link
 * that calls onMoreClicked. A null description emits nothing at all.
 */
@Composable
fun ShortText(
    description: String?,
    title: String?,
    moreLabel: String?,
    onMoreClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    description?.let {
        AndroidView(
            modifier = modifier,
            factory = { ctx ->
                TextView(ctx).apply {
                    movementMethod = LinkMovementMethod.getInstance()
                    // The text appearance is applied first so that the explicit color, size and
                    // spacing set after it override the style's values.
                    setTextAppearance(R.style.Adidas_Text_Caption)
                    setTextColor(ThemeUtil.getColor(android.R.attr.textColorSecondary, context))
                    textSize = 10f
                    // Extra spacing equals 16dp in pixels minus the font's default line height, so
                    // baselines end up roughly 16dp apart. At density 3 that is 48px; if the
                    // metrics give 30px, 18px is added. It runs after textSize is set so the
                    // metrics match the 10sp font.
                    setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, this.resources.displayMetrics) - this.paint.getFontMetricsInt(null), 1f)
                }
            },
            update = { textView: TextView ->
                val hasTitle = !title.isNullOrEmpty()
                val more = moreLabel ?: textView.context.getString(R.string.marketing_consent_more)
                var text = description
                // Append the "more" label inside the closing paragraph tag, if there is one
                if (hasTitle) {
                    // Inserting the label before a trailing paragraph close keeps it on the last
                    // line: "<p>Get news</p>" with label "More" becomes "<p>Get news More</p>".
                    // Placing it after the closing tag would start a new block. The 4 characters
                    // removed are exactly the closing tag.
                    text = if (text.endsWith("</p>")) {
                        text.substring(0, text.length - 4) + " $more</p>"
                    } else {
                        "$text $more"
                    }
                }
                val longTextWithSupportedTags = text.replace("<h1>", "<hero>").replace("</h1>", "</hero>")
                val spannedText = HtmlCompat.fromHtml(longTextWithSupportedTags, HtmlCompat.FROM_HTML_MODE_LEGACY, null, AdiTagHandler(textView.context))

                if (hasTitle) {
                    // Make the appended "more" label clickable
                    val spann = SpannableString.valueOf(spannedText)
                    // The search runs on the rendered plain text after the tags are removed, and
                    // finds the first place the label occurs; if the description already contains
                    // the same word earlier, that earlier spot is the one made clickable.
                    val startIndex = spann.indexOf(more)
                    val endIndex = startIndex + more.length
                    val span = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onMoreClicked.invoke()
                        }
                    }
                    // The span covers exactly the label's characters; the inclusive flags mean
                    // text inserted at either edge would also become part of the link.
                    spann.setSpan(
                        span,
                        startIndex,
                        endIndex,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    textView.text = spann
                } else {
                    // Without a long text, the HTML is shown as rendered, with no appended label
                    // and no clickable span.
                    textView.text = spannedText
                }
            })
    }
}
