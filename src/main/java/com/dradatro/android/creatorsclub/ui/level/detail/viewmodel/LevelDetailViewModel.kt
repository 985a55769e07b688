/*
 * Loads the rewards for one membership tier once, at creation, and publishes them through
 * rewardsLiveData. The init block takes the first membership name emitted, passes it with the tier
 * to RewardsLevelUseCase on the IO dispatcher, and posts the result.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LevelDetailViewModel(context: Context, tier: Int) : ViewModel() {

    private val appContext = context.applicationContext
    val rewardsLiveData = MutableLiveData<List<Rewards>>()

    init {
        val rewardsLevelUseCase = RewardsLevelUseCase()
        val membershipNameUseCase = MembershipNameUseCase()
        viewModelScope.launch(Dispatchers.IO) {
            val isAppPro = false
            val nameFlow = membershipNameUseCase(isAppPro)
            val membershipName = nameFlow.first()
            val rewardsList = rewardsLevelUseCase.getRewardsForTier(appContext, tier, membershipName)
            // postValue is needed here because this block runs off the main thread.
            rewardsLiveData.postValue(rewardsList)
        }
    }
}
