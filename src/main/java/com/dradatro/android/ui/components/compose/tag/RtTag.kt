/*
 * Renders a text tag as a colored Box holding one text composable chosen by type. Before
 * composing, RtTag works out the height, background, text color and line limit from type, style
 * and color. Title and both label types get a fixed height and centered single-line text. Body and
 * Caption get no height, start alignment and unlimited lines, so the box grows with the text.
 */
package com.dradatro.android.ui.components.compose.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextCaption
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextLabelBold
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextLabelItalic
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextSubtitle

/**
 * Draws text on a filled box. type picks the text style, height, alignment and line limit,
 * while style swaps the background and text colors.
 */
@Composable
fun RtTag(
    text: CharSequence,
    type: TagType,
    modifier: Modifier = Modifier,
    style: TagStyle = TagStyle.Primary,
    color: Color? = null,
) {
    // Title takes its height from a resource, and both label types share one theme size. Body,
    // Caption and any other type get 0.dp, which baseModifier below treats as a marker for no
    // fixed height.
    val tagHeight = when (type) {
        TagType.Title -> dimensionResource(R.dimen.tag_subtitle_size)
        TagType.Label, TagType.LabelItalic -> AdiSize.tagHeight
        else -> 0.dp //will not set height in this case
    }
    // A non-null color replaces the style background, but textColor still follows style, so
    // the caller must pick a color that contrasts with it.
    val backgroundColor = color ?: when (style) {
        TagStyle.Primary -> DradatroTheme.colors.primary
        else -> DradatroTheme.colors.onPrimary
    }
    // With 0.dp the height modifier is skipped and the box wraps its text. A dimension resource
    // that itself resolves to 0.dp would take the same path. The caller's modifier comes first, so
    // any padding it adds lies outside the fill.
    val baseModifier = if (tagHeight != 0.dp) {
        modifier
            .height(tagHeight)
            .background(backgroundColor)
    } else {
        modifier.background(backgroundColor)
    }
    // Text color is the reverse of the default background. Primary draws onPrimary text on
    // primary, and any other style draws primary text on onPrimary.
    val textColor = when (style) {
        TagStyle.Primary -> DradatroTheme.colors.onPrimary
        else -> DradatroTheme.colors.primary
    }
    // Single-line text for title and labels, unlimited lines for body and caption
    val maxLines = when (type) {
        TagType.Title, TagType.Label, TagType.LabelItalic -> 1
        else -> Int.MAX_VALUE
    }
    // Every branch uses this start padding and tag_end_spacing as end padding; the branches differ
    // only in top and bottom padding, alignment and text composable.
    val start = AdiSpacing.horizontalPadding
    // The Box only paints the fill. Each child aligns itself, so inside a fixed height the
    // single-line text is centered vertically.
    Box(baseModifier) {
        when (type) {
            // Title adds the big top padding and no bottom padding inside the tag_subtitle_size
            // height, so the centered text is pushed downward.
            TagType.Title -> {
                // Every branch passes Ellipsis overflow and a TextStyle holding only a default
                // PlatformTextStyle, so text beyond maxLines ends in an ellipsis.
                AdidasTextSubtitle(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(
                            start = start,
                            top = dimensionResource(R.dimen.tag_big_top_padding),
                            end = dimensionResource(R.dimen.tag_end_spacing),
                            bottom = 0.dp,
                        ),
                    text = text,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(platformStyle = PlatformTextStyle()),
                    maxLines = maxLines,
                    color = textColor,
                )
            }

            // Label and LabelItalic differ only in the text composable. Neither has vertical
            // padding, so both rely on Center alignment inside AdiSize.tagHeight.
            TagType.Label -> AdidasTextLabelBold(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(
                        start = start,
                        top = 0.dp,
                        end = dimensionResource(R.dimen.tag_end_spacing),
                        bottom = 0.dp,
                    ),
                text = text,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(platformStyle = PlatformTextStyle()),
                maxLines = maxLines,
                color = textColor,
            )

            TagType.LabelItalic -> AdidasTextLabelItalic(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(
                        start = start,
                        top = 0.dp,
                        end = dimensionResource(R.dimen.tag_end_spacing),
                        bottom = 0.dp,
                    ),
                text = text,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(platformStyle = PlatformTextStyle()),
                maxLines = maxLines,
                color = textColor,
            )

            // Body has no fixed height, start alignment, and padding at both top and bottom. With
            // unlimited lines, long text wraps and the box grows to fit.
            TagType.Body -> AdidasTextBody(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(
                        start = start,
                        top = dimensionResource(R.dimen.tag_big_top_padding),
                        end = dimensionResource(R.dimen.tag_end_spacing),
                        bottom = AdiSpacing.verticalPadding,
                    ),
                text = text,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(platformStyle = PlatformTextStyle()),
                maxLines = maxLines,
                color = textColor,
            )

            // Caption has the same layout and padding as Body and differs only in the caption text
            // composable.
            TagType.Caption -> AdidasTextCaption(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(
                        start = start,
                        top = dimensionResource(R.dimen.tag_big_top_padding),
                        end = dimensionResource(R.dimen.tag_end_spacing),
                        bottom = AdiSpacing.verticalPadding,
                    ),
                text = text,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(platformStyle = PlatformTextStyle()),
                maxLines = maxLines,
                color = textColor,
            )
        }
    }
}
