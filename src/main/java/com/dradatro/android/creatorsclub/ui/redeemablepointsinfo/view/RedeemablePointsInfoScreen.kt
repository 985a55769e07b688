/*
 * Lays out the points-usage guide as a scaffold with a centered-title top bar over one scrolling
 * column of sections. RedeemablePointsInfoScreen hands the callbacks unchanged to
 * RedeemablePointsInfoContent, which passes them on to the cells and lists. The Int arguments of
 * the item callbacks come from RewardsView and StepByStepView, and the caller decides what each
 * index means.
 */
package com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view.rewards.RewardsView
import com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view.stepbystepguide.StepByStepView
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.base.RtDivider
import com.dradatro.android.ui.components.compose.topbar.RtTopAppBarWithCenteredTitle

/**
 * The Scaffold content lambda ignores its padding parameter, and this annotation silences the lint
 * warning about that.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun RedeemablePointsInfoScreen(
    pointsInfo: RedeemablePointsInfoViewModel.PointsInfo,
    onNavIconClicked: () -> Unit,
    onAdidasPromoCtaClicked: () -> Unit,
    onRewardsItemClicked: (Int) -> Unit,
    onStepByStepItemClicked: (Int) -> Unit
) {
    Scaffold(
        topBar = {
            RtTopAppBarWithCenteredTitle(
                title = stringResource(id = R.string.how_to_use_points_title),
                onNavigationClick = onNavIconClicked
            )
        }
    ) {
        // membershipName is the only part of pointsInfo that this screen reads.
        RedeemablePointsInfoContent(
            membershipName = pointsInfo.membershipName,
            onAdidasPromoCtaClicked = onAdidasPromoCtaClicked,
            onRewardsItemClicked = onRewardsItemClicked,
            onStepByStepItemClicked = onStepByStepItemClicked
        )
    }
}

@Composable
fun RedeemablePointsInfoContent(
    membershipName: String,
    onAdidasPromoCtaClicked: () -> Unit,
    onRewardsItemClicked: (Int) -> Unit,
    onStepByStepItemClicked: (Int) -> Unit
) {
    // verticalScroll makes the whole column scroll as one unit, and rememberScrollState keeps the
    // scroll position across recompositions.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .verticalScroll(rememberScrollState())
    ) {
        RedeemablePointsIntroCell(
            membershipName = membershipName
        )
        RtDivider(
            modifier = Modifier.fillMaxWidth()
        )
        RedeemablePointsAdidasPromoCell(
            membershipName = membershipName,
            onCtaClicked = onAdidasPromoCtaClicked
        )
        RewardsView(
            membershipName = membershipName,
            onItemClicked = onRewardsItemClicked
        )
        Spacer(
            modifier = Modifier.height(AdiSpacing.sectionSpacing)
        )
        // Unlike the three sections above, StepByStepView gets no membershipName, and its click
        // index goes straight to onStepByStepItemClicked.
        StepByStepView(
            onClick = onStepByStepItemClicked
        )
        // This spacer sits inside the scrolling column, so the space after the last section
        // scrolls with the content.
        Spacer(
            modifier = Modifier.height(AdiSpacing.bottomSpacing)
        )
    }
}
