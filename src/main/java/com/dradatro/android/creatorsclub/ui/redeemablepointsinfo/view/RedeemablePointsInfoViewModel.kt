/*
 * Exposes the membership name for the redeemable points screen as LiveData of PointsInfo, which it
 * fills from a flow collected on creation, and builds a tracking interactor from the membership
 * config.
 */
package com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase
import com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.DefaultRedeemablePointsInfoTrackingInteractor
import com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.RedeemablePointsInfoTrackingInteractor
import kotlinx.coroutines.launch

class RedeemablePointsInfoViewModel: ViewModel() {

    data class PointsInfo(
        val membershipName: String,
    )

    val config: MembershipConfig = RtMembership.getConfig()
    val membershipNameUseCase = MembershipNameUseCase()

    val trackingInteractor: RedeemablePointsInfoTrackingInteractor = DefaultRedeemablePointsInfoTrackingInteractor(config)

    val pointsInfo = MutableLiveData<PointsInfo>()

    /**
     * Runs after the property initializers above it, so membershipNameUseCase already exists;
     * collection lasts until viewModelScope is cancelled.
     */
    init {
        viewModelScope.launch {
            membershipNameUseCase.invoke(false).collect {
                // postValue hands each name to the main thread; if several arrive before it runs,
                // observers see only the latest.
                pointsInfo.postValue(PointsInfo(it))
            }
        }
    }
}
