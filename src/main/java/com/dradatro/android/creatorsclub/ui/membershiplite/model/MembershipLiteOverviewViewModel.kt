/*
 * Feeds the lite membership overview through a single state flow. On construction it collects the
 * membership name stream in viewModelScope, so collection stops when the ViewModel is cleared. For
 * each emitted name, the name is stored first, and then the rewards for that name are loaded and
 * stored.
 */
package com.dradatro.android.creatorsclub.ui.membershiplite.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.ui.membershiplite.domain.GetMembershipLiteRewardsUseCase
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MembershipLiteOverviewViewModel : ViewModel() {
    val state = MutableStateFlow(MembershipLiteOverviewState())

    init {
        val context = RtApplication.getInstance()
        val getRewardsUseCase = GetMembershipLiteRewardsUseCase()
        val getMembershipNameUseCase = MembershipNameUseCase()

        getMembershipNameUseCase.invoke(false).onEach { membershipName ->
            state.value = state.value.copy(membershipName = membershipName)
            // Rewards are loaded with the name just emitted. The screen can therefore show a new
            // name while the rewards from the previous name are still present.
            val rewards = getRewardsUseCase.loadRewards(context.applicationContext, membershipName)
            state.value = state.value.copy(rewards = rewards)
        }.launchIn(viewModelScope)
    }
}
