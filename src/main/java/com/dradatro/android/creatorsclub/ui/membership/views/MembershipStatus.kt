/*
 * Shows the membership status card only when the status view model's state holds a membership, and
 * wires the card's two clicks. A detail click opens one of two activities chosen by the membership
 * subtype. A member-card click emits a show action into the card view model's action stream. That
 * view model answers through openPassEvent with a list of intents, which are started together as
 * one activity stack. Both view models default to viewModel(), scoped to the nearest owner.
 */
package com.dradatro.android.creatorsclub.ui.membership.views

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dradatro.android.creatorsclub.ui.detail.view.DetailViewActivity
import com.dradatro.android.creatorsclub.model.membership.Membership
import com.dradatro.android.creatorsclub.ui.memberpass.card.view.GarveToCardAction
import com.dradatro.android.creatorsclub.ui.memberpass.card.view.GarveToCardViewModel
import com.dradatro.android.creatorsclub.ui.membership.model.MembershipStatusViewModel
import com.dradatro.android.creatorsclub.ui.membershiplite.view.MembershipLiteActivity
import kotlinx.coroutines.launch

@Composable
fun MembershipStatus(
    memberPassCardViewModel: GarveToCardViewModel = viewModel(),
    membershipStatusViewModel: MembershipStatusViewModel = viewModel()
) {

    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val state by membershipStatusViewModel.state.collectAsState()

    // Keyed on lifecycleOwner, so the observer is registered once per owner and again only if the
    // owner changes; observe binds its lifetime to that owner.
    LaunchedEffect(key1 = lifecycleOwner) {
        memberPassCardViewModel.openPassEvent.observe(lifecycleOwner) { intents ->
            context.startActivities(intents)
        }
    }

    val membership = state.membership

    // While state has no membership, nothing is drawn.
    if (membership != null) {
        MembershipStatusCard(
            membership = membership,
            openDetailsActivityClick = {
                if (membership is Membership.AdiClub) {
                    context.startActivity(Intent(context, DetailViewActivity::class.java))
                } else if (membership is Membership.AdiClubLite) {
                    context.startActivity(Intent(context, MembershipLiteActivity::class.java))
                }
            },
            openMemberCardClick = {
                scope.launch {
                    memberPassCardViewModel.actionStream.emit(GarveToCardAction.ShowGarveTo)
                }
            })
    }
}
