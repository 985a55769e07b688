/*
 * Collects the ViewModel's state and shows a points-and-level row only when the membership is an
 * AdiClub membership. With no membership, including while loading, or with any other membership
 * type, nothing is drawn. Only the points-to-spend subtype gets a points icon in front of its
 * total.
 */
package com.dradatro.android.creatorsclub.ui.adiclubpointsandlevel.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dradatro.android.creatorsclub.model.membership.Membership
import com.dradatro.android.creatorsclub.ui.adiclubpointsandlevel.model.AdiClubPointsAndLevelViewModel
import com.dradatro.android.creatorsclub.ui.adiclubpointsandlevel.model.AdiClubPointsAndLevelViewModelFactory
import com.dradatro.android.results.lite.R

@Composable
internal fun AdiClubPointsAndLevelScreen(
    model: AdiClubPointsAndLevelViewModel = viewModel(
        factory = AdiClubPointsAndLevelViewModelFactory()
    ),
) {
    // Destructuring takes only the first component, membership, and ignores isLoading. Each new
    // state triggers recomposition.
    val (membership) = model.stateFlow.collectAsState().value

    // Only memberships with points to spend show the points icon
    val iconRes = remember(membership) {
        if (membership is Membership.AdiClub.LevelPointsAndPointsToSpend) {
            R.drawable.ic_membership_points
        } else {
            null
        }
    }

    // The smart cast gives access to level, points and the label resource id.
    if (membership is Membership.AdiClub) {
        AdiClubPointsAndLevelRow(
            level = membership.level,
            points = membership.points,
            label = stringResource(id = membership.label),
            iconRes = iconRes,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
