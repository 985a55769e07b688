/*
 * Hosts the membership lite screen: it collects the view model's state, shows its membershipName
 * in the top bar and its rewards in the scrollable content, and passes the navigation and CTA
 * callbacks through unchanged.
 */
package com.dradatro.android.creatorsclub.ui.membershiplite.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

import com.dradatro.android.creatorsclub.ui.level.data.Level
import com.dradatro.android.creatorsclub.ui.membershiplite.model.MembershipLiteOverviewViewModel

@Composable
fun MembershipLiteScreen(
    onOpenAdidasCtaClicked: (Level) -> Unit,
    onNavIconClicked: () -> Unit,
    model: MembershipLiteOverviewViewModel = viewModel()
) {
    val state by model.state.collectAsState()
    val scrollState = rememberScrollState()

    Scaffold(
        topBar = { MembershipLiteToolbar(state.membershipName, onNavIconClicked) }
    ) {
        // Scaffold's inner padding is passed in as the content modifier, so the column sits below
        // the top bar; scrollState is remembered here and survives recomposition.
        MembershipLiteContent(state.rewards, onOpenAdidasCtaClicked, Modifier.padding(it), scrollState)
    }
}
