/*
 * Renders the group details screen from one view state. The themed scaffold puts a top bar above a
 * body that switches on the state's variant: a centred spinner while loading, an empty-state view
 * with a retry action on error, or a scrollable column of sections when data is present. Each
 * interaction shown here is sent upward as a UserAction through one callback, and the top bar also
 * gets a separate back callback. When data is present, a translucent overlay can be stacked over
 * the sections, which stay faintly visible underneath.
 */
package com.dradatro.android.groupsui.detail.view.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.dradatro.android.groupsui.detail.GroupDetailsViewState
import com.dradatro.android.groupsui.detail.UserAction
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.emptystate.RtEmptyState
import com.dradatro.android.ui.components.compose.emptystate.RtEmptyStateAction

/**
 * With the default empty lambdas, user actions and back presses are ignored, so callers that only
 * need to draw the screen can pass just the state.
 */
@Composable
internal fun GroupDetailsScreen(
    state: GroupDetailsViewState,
    onUserAction: (UserAction) -> Unit = {},
    onBack: () -> Unit = {},
) {
    DradatroTheme {
        Scaffold(
            topBar = { TopBar(state, onUserAction, onBack) },
            content = { paddingValues -> Content(
                state,
                onUserAction,
                paddingValues
            ) }
        )
    }
}

@Composable
private fun Content(
    state: GroupDetailsViewState,
    onUserAction: (UserAction) -> Unit,
    paddingValues: PaddingValues
) {
    // The when covers all three variants. Loading is matched by equality, and the other two by
    // type. Only the Data branch applies the scaffold's padding values.
    when (state) {
        GroupDetailsViewState.Loading -> LoadingState()
        is GroupDetailsViewState.Error -> ErrorState(state, onUserAction)
        is GroupDetailsViewState.Data -> Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // Box draws its children in order, so the overlay, when present, is drawn after
            // DataState and sits on top of it.
            DataState(state, onUserAction)
            if (state.showLoadingOverlay) LoadingOverlay()
        }
    }
}

@Composable
private fun LoadingState() {
    Box(
        modifier = Modifier
            .background(
                color = DradatroTheme.colors.background,
                shape = RectangleShape
            )
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = DradatroTheme.colors.primary)
    }
}

@Composable
private fun ErrorState(state: GroupDetailsViewState.Error, onUserAction: (UserAction) -> Unit) {
    // The error's title and message come straight from the state. Tapping the action sends
    // ClickRetryLoading and leaves it to the handler to move the state back to Loading or Data.
    RtEmptyState(
        message = state.title,
        description = state.message,
        painter = painterResource(R.drawable.cloud_crossed_out_64),
        action = RtEmptyStateAction(
            caption = stringResource(R.string.groups_error_state_details_retry),
            callback = { onUserAction(UserAction.ClickRetryLoading) }
        ),
        modifier = Modifier.fillMaxSize()
    )
}

@Composable
private fun DataState(state: GroupDetailsViewState.Data, onUserAction: (UserAction) -> Unit) {
    // The remembered refresh state is updated from state.isRefreshing on each recomposition. A
    // pull sends PullToRefresh, and the indicator keeps showing until a new state reports
    // isRefreshing as false.
    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing = state.isRefreshing),
        onRefresh = { onUserAction(UserAction.PullToRefresh) },
        indicator = { swipeRefreshState, refreshTrigger ->
            SwipeRefreshIndicator(swipeRefreshState, refreshTrigger)
        }
    ) {
        // The pull gesture is detected through nested scrolling, so the column must be vertically
        // scrollable for the gesture to work. The scroll also lets the tall list of sections fit
        // on small screens.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
        ) {

            BasicInfo(state.basicInfo, state.seeMoreLink, onUserAction)

            // The just-joined hint appears directly below the basic info, and only while the basic
            // info's flag is set.
            if (state.basicInfo.showJustJoinedHint) {
                JustJoinedIndicator()
            }

            GroupIliam(
                primaryIliamId = state.primaryIliamId
            )

            JoinSection(state.joinSection, onUserAction)

            EntryPoints(state = state, onUserAction = onUserAction)

            LocationSection(state.location, onUserAction)

            ChallengeContribution(state.challengeContributionUiModel)

            StatisticsSection(state.statistics)

            // The crew list and the member list below it share one composable. They differ only in
            // title, model and the action sent when more entries are requested.
            MemberList(
                title = stringResource(R.string.groups_detail_ar_crew_list_caption),
                memberListUiModel = state.crew,
                onUserAction = onUserAction,
                onShowMoreClicked = { onUserAction(UserAction.ClickSeeFullCrew) }
            )

            MemberList(
                title = stringResource(R.string.groups_detail_member_list_caption),
                memberListUiModel = state.members,
                onUserAction = onUserAction,
                onShowMoreClicked = { onUserAction(UserAction.ClickSeeFullMemberList) }
            )

            // The trailing spacer leaves room after the last list so it doesn't end flush with the
            // bottom edge.
            Spacer(modifier = Modifier.size(AdiSpacing.large))
        }
    }
}

@Composable
private fun LoadingOverlay() {
    // The alpha is applied before the background, so both the background and the spinner are drawn
    // at 80 percent opacity and the sections show faintly through.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxSize()
            .alpha(0.8f)
            .background(DradatroTheme.colors.background)
            // swallows clicks so the content below can't be used while loading
            .clickable {}
    ) {
        CircularProgressIndicator(color = DradatroTheme.colors.primaryDark)
    }
}
