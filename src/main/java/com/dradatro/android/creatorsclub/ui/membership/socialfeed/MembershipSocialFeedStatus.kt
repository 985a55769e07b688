/*
 * Builds a Compose status card showing the member's level icon, redeemable points, progress
 * through the current level and two lines of points text. MembershipSocialFeedStatus takes one
 * data object and passes its fields, top to bottom, to the header row, the progress bar and the
 * description row inside one padded column.
 */
package com.dradatro.android.creatorsclub.ui.membership.socialfeed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiColor
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextCaption
import com.dradatro.android.ui.components.compose.adidastokens.AdidasValueM
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent
import androidx.compose.ui.res.stringResource

/**
 * The weighted spacer takes all leftover width, so the level icon sits at the start and the points
 * column sits at the end.
 */
@Composable
fun AdiClubHeaderRow(
    pointsToDisplay: String,
    @DrawableRes levelIcon: Int
) {
    Row {
        RtImage(imageContent = RtImageContent.Resource(levelIcon))
        Spacer(Modifier.weight(1f))
        Column(modifier = Modifier.alignByBaseline()) {
            AdidasTextCaption(
                text = stringResource(R.string.membership_status_card_redeemable_points_description),
                modifier = Modifier.align(Alignment.End)
            )
            // Both the caption and this coin-and-value row align to End, so the wider of the two
            // sets the column width and the other is right-aligned beneath or above it.
            Row(
                Modifier
                    .padding(top = AdiSpacing.xs)
                    .align(Alignment.End)
            ) {
                RtImage(imageContent = RtImageContent.Resource(R.drawable.adicoin_32))
                AdidasValueM(text = pointsToDisplay)
            }
        }
    }
}

/**
 * loadPercentage is a fraction of the track, not a 0–100 value: 0.25f fills a quarter of the
 * width.
 */
@Composable
fun CurrentLevelProgressBar(loadPercentage: Float, modifier: Modifier = Modifier) {
    // Full-width track with a filled part sized by the load percentage
    Row(modifier
        .fillMaxWidth()
        .height(AdiSize.xs)
        .background(color = DradatroTheme.current.colors.progressTrack)
    ) {
        // Drawn from the row's start with the same height as the track, so the fill grows left to
        // right and covers the track fully in height.
        Box(Modifier
            .fillMaxWidth(loadPercentage)
            .height(AdiSize.xs)
            .background(color = AdiColor.progressFill)
        ) {}
    }
}

@Composable
fun MembershipSocialFeedStatus(
    data: MembershipSocialFeedStatusData,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so the surface background also covers the padding; the
    // bottom spacing adds to PointsDescriptions' own vertical padding.
    Column(
        modifier = modifier.background(color = DradatroTheme.current.colors.surface)
            .padding(
                start = AdiSpacing.l,
                top = AdiSpacing.l,
                end = AdiSpacing.l,
                bottom = AdiSpacing.m
            )

    ) {
        AdiClubHeaderRow(data.pointsToDisplay, data.levelIcon)
        CurrentLevelProgressBar(
            loadPercentage = data.currentLevelLoadPercentage,
            modifier = Modifier.padding(top = AdiSpacing.l)
        )
        PointsDescriptions(
            pointsDescription = data.pointsDescription,
            pointsText = data.pointsText
        )
    }
}

/**
 * Unweighted children are measured first, so pointsText keeps its natural width at the end and the
 * weighted description takes the remaining width, wrapping to at most three lines.
 */
@Composable
fun PointsDescriptions(
    pointsDescription: AnnotatedString,
    pointsText: AnnotatedString
) {
    Row(
        Modifier
            .padding(vertical = AdiSpacing.m)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Box(modifier = Modifier.weight(1f)) { AdidasTextCaption(text = pointsDescription, maxLines = 3) }
        AdidasTextCaption(text = pointsText, modifier = Modifier.padding(start = AdiSpacing.l))

    }
}
