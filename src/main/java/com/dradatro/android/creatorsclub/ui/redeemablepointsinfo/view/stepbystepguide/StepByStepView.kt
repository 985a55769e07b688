/*
 * Renders a "how to use points" section: a small title, then a row of step cards built with
 * RtSlidingCardsIndexed, then a small bottom gap. Each StepByStepCardData supplies a step number,
 * title and description string resources, and a drawable. StepByStepView owns the list and outer
 * layout and passes each item and its index to StepByStepCard. It turns the card's parameterless
 * click into a call that reports that index to its own onClick. StepByStepCard lays the step
 * label, title and description over the lower-left corner of a square, cropped image.
 */
package com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view.stepbystepguide

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.themes.compose.values.RtSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTitle
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTitleSmall
import com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view.WhiteTextBackground
import com.dradatro.android.ui.components.compose.base.RtCard
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent
import com.dradatro.android.ui.components.compose.image.RtImageSize
import com.dradatro.android.ui.components.compose.slidingcards.RtSlidingCards
import com.dradatro.android.ui.components.compose.slidingcards.RtSlidingCardsIndexed
import com.dradatro.android.ui.components.compose.tag.RtTag
import com.dradatro.android.ui.components.compose.tag.TagStyle
import com.dradatro.android.ui.components.compose.tag.TagType

/**
 * By default the view shows three steps numbered 1 to 3. The index passed to onClick comes from
 * the item's position in steps, not from stepNumber, so reordering or renumbering the list changes
 * the two independently.
 */
@Composable
internal fun StepByStepView(
    steps: List<StepByStepCardData> = listOf(
        StepByStepCardData(
            1,
            R.string.how_to_use_points_step_1_title,
            R.string.how_to_use_points_step_1_description,
            R.drawable.img_redeemable_points_earn_points,
        ),
        StepByStepCardData(
            2,
            R.string.how_to_use_points_step_2_title,
            R.string.how_to_use_points_step_2_description,
            R.drawable.img_redeemable_points_get_adidas_apps,
        ),
        StepByStepCardData(
            3,
            R.string.how_to_use_points_step_3_title,
            R.string.how_to_use_points_step_3_description,
            R.drawable.img_redeemable_points_claim_rewards,
        ),
    ),
    onClick: (index: Int) -> Unit = {},
) {
    // fillMaxSize followed by wrapContentHeight makes the column span the available width while
    // its height follows its children. The test tag lets UI tests locate the section.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight()
            .background(DradatroTheme.colors.background)
            .testTag("stepByStepView"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title is padded separately so the sliding cards below it can keep their own
        // horizontal spacing.
        AdidasTitleSmall(
            text = stringResource(R.string.how_to_use_points_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AdiSpacing.extraLarge, vertical = AdiSpacing.large),
        )
        RtSlidingCardsIndexed(
            items = steps,
            size = RtSlidingCards.Size.Large,
            keyFunction = null,
        ) { index, itemData ->
            StepByStepCard(itemData) {
                // The card's click carries no data, so this lambda captures index to tell the
                // caller which card was tapped.
                onClick(index)
            }
        }

        // This leaves a small gap under the cards before whatever follows the section.
        Spacer(Modifier.height(RtSpacing.small))
    }
}

@Composable
internal fun StepByStepCard(data: StepByStepCardData, onClick: () -> Unit) {
    // The clickable modifier sits on the card itself, so a tap anywhere on the image or text
    // triggers onClick.
    RtCard(
        modifier = Modifier
            .clickable(onClick = onClick),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A Box draws later children on top of earlier ones, so the text column declared after
            // the image overlays it.
            Box(contentAlignment = Alignment.TopStart) {
                // The image has no content description, so accessibility services skip it and rely
                // on the text layered over it.
                RtImage(
                    imageContent = RtImageContent.Resource(data.image),
                    contentDescription = null,
                    size = RtImageSize.Squared,
                    contentScale = ContentScale.Crop,
                )
                // Aligning to BottomStart pins the text block to the image's lower-left corner.
                // The padding keeps it off the edges.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(AdiSpacing.small),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The step label is a formatted string with stepNumber as its argument, so a
                    // card with stepNumber 2 shows that number in the label.
                    RtTag(
                        text = stringResource(R.string.how_to_use_points_step_x, data.stepNumber),
                        type = TagType.Label,
                        style = TagStyle.Inverted,
                    )
                    Spacer(Modifier.height(AdiSpacing.extraSmall))
                    WhiteTextBackground {
                        AdidasTitle(text = stringResource(data.title))
                    }
                    Spacer(Modifier.height(AdiSpacing.extraSmall))
                    RtTag(
                        text = stringResource(data.description),
                        type = TagType.Body,
                        style = TagStyle.Inverted,
                    )
                }
            }
        }
    }
}
