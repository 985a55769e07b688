/*
 * Shows a titled set of reward cards and reports which card the user taps by its position in the
 * list. RewardsView formats the title with the membership name, then hands each RewardsCardData
 * and its index to RewardsViewCard through RtSlidingCardsIndexed. Each card draws its image and
 * lays CardTextOverlay over its bottom-start corner. The overlay shows the title tag, the
 * description formatted with the membership name, and the fixed row from InfoSection. No state is
 * kept here; the only output is the onItemClicked callback.
 */
package com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view.rewards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view.WhiteTextBackground
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextLabelItalic
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTitleSmall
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
 * pages defaults to three cards whose title, description and image are resource ids. A caller's
 * own list must hold ids that resolve, since they are looked up during composition.
 */
@Composable
public fun RewardsView(
    membershipName: String,
    pages: List<RewardsCardData> = listOf(
        RewardsCardData(
            title = R.string.how_to_use_points_reward_card_title_1,
            description = R.string.how_to_use_points_reward_card_description_1,
            image = R.drawable.img_redeemable_points_reward_1
        ),
        RewardsCardData(
            title = R.string.how_to_use_points_reward_card_title_2,
            description = R.string.how_to_use_points_reward_card_description_2,
            image = R.drawable.img_redeemable_points_reward_2
        ),
        RewardsCardData(
            title = R.string.how_to_use_points_reward_card_title_3,
            description = R.string.how_to_use_points_reward_card_description_3,
            image = R.drawable.img_redeemable_points_reward_3
        )
    ),
    onItemClicked: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(DradatroTheme.colors.background)
            .testTag("rewardsView")
    ) {
        // membershipName is passed as a format argument, so the title string resource is expected
        // to hold a placeholder for it.
        AdidasTitleSmall(
            text = stringResource(id = R.string.redeem_premium_subscription_toolbar_title, membershipName),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AdiSpacing.S, vertical = AdiSpacing.L),
        )
        // The index passed to onItemClicked is the item's position in pages, so with the default
        // list a tap on the second card reports 1.
        RtSlidingCardsIndexed(
            items = pages,
            size = RtSlidingCards.Size.Large,
        ) { index, rewardsCardData ->
            RewardsViewCard(
                membershipName = membershipName,
                cardData = rewardsCardData,
                onClick = { onItemClicked(index) }
            )
        }
    }
}

@Composable
fun RewardsViewCard(
    membershipName: String,
    cardData: RewardsCardData,
    onClick: () -> Unit
) {
    // clickable is set on the card itself, so a tap anywhere on the image or the overlay text
    // triggers onClick.
    RtCard(modifier = Modifier.clickable { onClick() }) {
        Box {
            RtImage(
                imageContent = RtImageContent.Resource(cardData.image),
                size = RtImageSize.Squared,
                contentScale = ContentScale.Crop
            )
            // The Box draws this column after the image, so the text appears on top of it, pinned
            // to the lower-left corner.
            Column(
                modifier = Modifier.align(Alignment.BottomStart)
            ) {
                CardTextOverlay(membershipName, cardData)
            }
        }
    }
}

@Composable
private fun CardTextOverlay(
    membershipName: String,
    data: RewardsCardData
) {
    Column(
        modifier = Modifier.padding(AdiSpacing.XS)
    ) {
        RtTag(
            text = stringResource(id = data.title),
            type = TagType.Label,
            style = TagStyle.Inverted,
        )
        Spacer(modifier = Modifier.height(AdiSpacing.M))
        WhiteTextBackground {
            // With maxLines 4 and Ellipsis, a long description stops after the fourth line with an
            // ellipsis instead of growing the overlay.
            AdidasTextLabelItalic(
                text = stringResource(id = data.description, membershipName),
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )
        }
        Spacer(modifier = Modifier.height(AdiSpacing.M))
        InfoSection()
    }
}

@Composable
private fun InfoSection() {
    BoxWithConstraints { }
    Row(
        modifier = Modifier
            .padding(top = AdiSpacing.M)
            .height(IntrinsicSize.Min)
    ) {
        // Zero padding keeps the white background tight around the info icon.
        WhiteTextBackground(horizontalPadding = 0.dp, verticalPadding = 0.dp) {
            // A null contentDescription marks the icon as decorative for accessibility services;
            // the caption beside it carries the meaning.
            Image(painter = painterResource(id = R.drawable.img_info), contentDescription = null)
        }
        Spacer(modifier = Modifier.width(AdiSpacing.M))
        RtTag(
            text = stringResource(id = R.string.how_to_use_points_reward_card_info),
            type = TagType.Caption,
            style = TagStyle.Inverted,
        )
    }
}
