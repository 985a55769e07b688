/*
 * Builds the member pass detail for the screen by joining three repository flows (member details,
 * member status and the tiers offered for a country) into one PassInfo that is pushed to
 * passInfoLiveData. The join starts in init and runs in viewModelScope, so it stops when the view
 * model is cleared. Each combined emission must pass the country and tier checks before
 * getPassInfo runs, which also reads the membership lite flag and the user's first name.
 * Incomplete or mismatched data yields null, which the collector drops, so the last good PassInfo
 * stays shown.
 */
package com.dradatro.android.creatorsclub.ui.memberpass.detail.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.repo.usecase.GetAvailableTiersForCountryUseCase
import com.dradatro.android.creatorsclub.repo.usecase.GetMemberDetailsUseCase
import com.dradatro.android.creatorsclub.repo.usecase.GetMemberStatusUseCase
import com.dradatro.android.creatorsclub.ui.memberpass.usecase.GetPassNameUseCase
import com.dradatro.android.creatorsclub.ui.membershiplite.domain.HasMembershipLiteUseCase
import com.dradatro.android.sqdelight.MemberDetails
import com.dradatro.android.sqdelight.MemberStatus
import com.dradatro.android.sqdelight.MemberTiers
import com.dradatro.android.user2.UserServiceLocator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class GarveToDetailViewModel : ViewModel() {

    private val memberDetailsUseCase = GetMemberDetailsUseCase()
    private val memberStatusUseCase = GetMemberStatusUseCase()
    private val availableTiersUseCase = GetAvailableTiersForCountryUseCase()
    private val passNameUseCase = GetPassNameUseCase()
    private val hasMembershipLiteUseCase = HasMembershipLiteUseCase()
    private val membershipConfig: MembershipConfig = RtMembership.getConfig()

    val passInfoLiveData = MutableLiveData<PassInfo>()

    val cardTitle =
        liveData(Dispatchers.IO, 5000L) {
            emit(passNameUseCase.getPassTitle())
        }

    init {
        viewModelScope.launch {
            // combine emits only after each of the three flows has emitted once, then again
            // whenever any one of them emits.
            combine(
                memberDetailsUseCase.invoke(),
                memberStatusUseCase.invoke(),
                availableTiersUseCase.invoke()
            ) { memberDetails, memberStatus, availableTiers ->
                if (memberStatus == null || availableTiers.isEmpty()) return@combine null
                // Only the first tier's country is compared, so a status country of DE against a
                // first tier in US gives null.
                if (memberStatus.country != availableTiers.first().country) return@combine null

                getPassInfo(memberDetails, memberStatus, availableTiers)
            }.distinctUntilChanged().catch { throwable ->
                // Null pointer failures are swallowed, everything else is rethrown
                if (throwable !is NullPointerException) throw throwable
            }.collect {
                if (it != null) {
                    passInfoLiveData.value = it
                }
            }
        }
    }

    private suspend fun getPassInfo(
        memberDetails: MemberDetails,
        memberStatus: MemberStatus,
        availableTiers: List<MemberTiers>
    ): PassInfo {
        // tierIndex is -1 when no tier matches both tierId and country, which leaves currentLevel
        // null.
        val tierIndex =
            availableTiers.indexOfFirst { it.tierId == memberStatus.tierId && it.country == memberStatus.country }
        val currentLevel =
            if (tierIndex == -1) null else availableTiers[tierIndex].description
        // first() suspends the combine transform until the lite flag flow emits once.
        val hasMembershipLite = hasMembershipLiteUseCase.observeHasMembershipLite().first()

        // With membership lite, points and level are both null, hiding them even when a tier
        // matched.
        return PassInfo(
            memberId = memberDetails.memberId,
            userFirstName = UserServiceLocator.userRepo.firstName(),
            totalPoints = if (hasMembershipLite) null else memberStatus.totalPoints.toInt(),
            currentLevel = if (hasMembershipLite) null else currentLevel
        )
    }

    data class PassInfo(
        val memberId: String,
        val userFirstName: String,
        val totalPoints: Int?,
        val currentLevel: String?
    )
}
