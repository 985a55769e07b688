/*
 * Shows a rewards-redemption card driven by a view model: the card reads the model's view state,
 * and each click on it becomes an action emitted into the model's action stream. Two event flows
 * from the model are collected while the card is in composition. A redeemed event opens the
 * premium redemption screen, and a dismissed state shows a toast. The body composable holds no
 * state of its own, and it fades in or out depending on whether the state is `Visible`.
 */
package com.dradatro.android.creatorsclub.ui.rewards.card

import android.content.Intent
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.PremiumRedemptionActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextCaption
import com.dradatro.android.ui.components.compose.button.RtButtonSecondary
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The default model is built from `filterNonDismissed` and `trackingUiSource`. `viewModel()`
 * returns the instance already stored for the same owner, so changing these arguments later does
 * not rebuild an existing model.
 */
@Composable
internal fun RedeemRewardsCard(
    modifier: Modifier = Modifier,
    showDismiss: Boolean = true,
    filterNonDismissed: Boolean = true,
    trackingUiSource: String = "profile_me",
    model: RedeemRewardsCardViewModel = viewModel(
        factory = RedeemRewardsCardViewModelFactory(
            filterNonDismissed,
            trackingUiSource
        )
    ),
    style: RedeemRewardsCardStyle = RedeemRewardsCardStyle.Default
) {
    val context = LocalContext.current
    val state by model.viewState.collectAsState()
    val scope = rememberCoroutineScope()

    // Keyed on the model, so the collectors restart only when the model instance changes. Both are
    // cancelled when the card leaves composition. Each flow uses `launchIn` so the two run
    // concurrently, because a plain `collect` on the first flow would suspend and the second flow
    // would never be collected.
    LaunchedEffect(model){
        model.redeemedEvents.onEach {
            val intent = Intent(context, PremiumRedemptionActivity::class.java)
            // Passes the same source the model was created with, so the opened activity receives
            // it under this key.
            intent.putExtra("trackingUiSource", trackingUiSource)
            context.startActivity(intent)
        }.launchIn(this)

        model.dismissedStateFlow.onEach {
            // A toast is shown for each emitted dismissed state, using that state's own text.
            Toast.makeText(context, it.dismissTextDescription, Toast.LENGTH_LONG).show()
        }.launchIn(this)
    }

    // Any non-`Visible` state falls back to an empty string, and `isVisible` becomes false, which
    // fades the body out.
    val text:String = (state as? ViewState.Visible)?.rewardTextDescription ?: ""
    val isVisible = state is ViewState.Visible
    RedeemRewardsCardBody(
        text = text,
        isVisible = isVisible,
        onDismissClick = { scope.launch { model.actionStream.emit(RedeemCardAction.DismissClicked) } },
        onRedeemClick = { scope.launch { model.actionStream.emit(RedeemCardAction.RedeemClicked) } },
        style = style,
        modifier = modifier,
        showDismiss = showDismiss )
}

/**
 * Everything this body shows comes from its parameters, and clicks are only forwarded to the
 * callbacks, so it can be rendered without a view model.
 */
@Composable
fun RedeemRewardsCardBody(
    text: String,
    isVisible: Boolean,
    onDismissClick: () -> Unit,
    onRedeemClick: () -> Unit,
    style: RedeemRewardsCardStyle,
    modifier: Modifier = Modifier,
    showDismiss: Boolean = true
) {

    AnimatedVisibility(
        isVisible,
        enter = androidx.compose.animation.fadeIn(),
        exit = androidx.compose.animation.fadeOut()
    ) {
        Row(
            modifier = modifier
                .background(color = DradatroTheme.colors.backgroundColors.surface)
                .padding(vertical = AdiSpacing.e, horizontal = style.verticalSpacing),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RtImage(
                imageContent = RtImageContent.Resource(com.dradatro.android.results.lite.R.drawable.gift_card_32)
            )

            // A weight of 1 with fill makes the column take all the width left between the gift
            // icon and the optional dismiss icon, which keeps the dismiss icon at the far end of
            // the row.
            Column(
                modifier =
                Modifier
                    .weight(1F, true)
                    .padding(start = AdiSpacing.e, end = style.horizontalSpacing),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {

                // Non-default styles use the smaller caption text, and the default style uses body
                // text.
                if (style.isDefault){
                    AdidasTextBody(
                        text = text,
                        modifier = Modifier.padding(bottom = AdiSpacing.e))
                }else
                    AdidasTextCaption(
                        text = text,
                        modifier = Modifier.padding(bottom = AdiSpacing.e))

                RtButtonSecondary(
                    onClick = onRedeemClick,
                    text = stringResource(id = R.string.membership_redeem_premium_info_card_cta),
                    size = RtButtonSecondary.Size.Small
                )


            }

            // When `showDismiss` is false no cross icon is drawn, and the weighted column then
            // extends to the end of the row.
            if (showDismiss){
                RtImage(
                    imageContent = RtImageContent.Resource(com.dradatro.android.results.lite.R.drawable.cross_32),
                    modifier = Modifier.clickable { onDismissClick() }
                )
            }
        }
    }
}
