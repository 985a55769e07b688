/*
 * Builds the pass detail screen's state from member details, member status, available tiers and a
 * lite-membership check. The init block starts a coroutine in viewModelScope that combines the
 * three use-case flows. Each combined value becomes either a PassInfo or null, and only changed,
 * non-null results are written to passInfoLiveData. getPassInfo runs inside that combine and waits
 * for the first lite-membership value before it builds the result. cardTitle is a separate
 * LiveData that loads the pass title once it is observed.
 */
package com.dradatro.android.creatorsclub.ui.creatorspass.detail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.dradatro.android.creatorsclub.RtCreatorsClub
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.config.CreatorsClubConfig
import com.dradatro.android.creatorsclub.repo.usecase.GetAvailableTiersForCountryUseCase
import com.dradatro.android.creatorsclub.repo.usecase.GetMemberDetailsUseCase
import com.dradatro.android.creatorsclub.repo.usecase.GetMemberStatusUseCase
import com.dradatro.android.creatorsclub.ui.creatorspass.usecase.GetPassNameUseCase
import com.dradatro.android.creatorsclub.ui.membershiplite.domain.HasMembershipLiteUseCase
import com.dradatro.android.sqdelight.MemberDetails
import com.dradatro.android.sqdelight.MemberStatus
import com.dradatro.android.sqdelight.MemberTiers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class CreatorsPassDetailViewModel(
    private val memberDetailsUseCase: GetMemberDetailsUseCase = GetMemberDetailsUseCase(),
    private val memberStatusUseCase: GetMemberStatusUseCase = GetMemberStatusUseCase(),
    private val availableTiersUseCase: GetAvailableTiersForCountryUseCase = GetAvailableTiersForCountryUseCase(),
    private val passNameUseCase: GetPassNameUseCase = GetPassNameUseCase(),
    private val hasMembershipLiteUseCase: HasMembershipLiteUseCase = HasMembershipLiteUseCase(),
    private val config: CreatorsClubConfig = RtCreatorsClub.instance.getConfig(),
    dispatchers: CoroutineDispatchers = object : CoroutineDispatchers {
        override val io: CoroutineDispatcher
            get() = Dispatchers.IO
        override val main: CoroutineDispatcher
            get() = Dispatchers.Main
        override val unconfined: CoroutineDispatcher
            get() = Dispatchers.Unconfined
    }
) : ViewModel() {

    // Only the init collector writes this, setting value directly, which works because
    // viewModelScope runs on the main dispatcher.
    val passInfoLiveData = MutableLiveData<PassInfo>()
    // The block starts when an observer becomes active and is cancelled if no observer stays
    // active for 5000 ms; a later observer then runs it again.
    val cardTitle: LiveData<String> = liveData(dispatchers.io, 5000) {
        emit(passNameUseCase.getPassTitle())
    }

    init {
        viewModelScope.launch {
            // combine emits only after all three flows have emitted once, then again whenever any
            // of them emits.
            combine(
                memberDetailsUseCase.execute(),
                memberStatusUseCase.execute(),
                availableTiersUseCase.execute()
            ) { memberDetails, memberStatus, memberTiers ->
                if (memberStatus == null || memberTiers.isEmpty()) return@combine null
                // Only the first tier's b is compared, so a status whose b matches the second tier
                // still produces null.
                if (memberStatus.b == memberTiers.first().b) {
                    getPassInfo(memberDetails, memberStatus, memberTiers)
                } else {
                    null
                }
            }.distinctUntilChanged().catch { e ->
                when (e) {
                    // null values are ignored, anything else is rethrown
                    is NullPointerException -> Unit
                    else -> throw e
                }
            }.collect {
                // Null results are skipped rather than cleared, so the LiveData keeps the last
                // PassInfo it received.
                if (it != null) passInfoLiveData.value = it
            }
        }

    }

    private suspend fun getPassInfo(
        memberDetails: MemberDetails,
        memberStatus: MemberStatus,
        memberTiers: List<MemberTiers>
    ): PassInfo {
        // A tier that is not in the list gives a null level; the pass still shows.
        val nextTier = memberTiers.firstOrNull { it.a == memberStatus.f }?.d
        // first() suspends until the lite flow emits, which holds up this combine step until then.
        val hasLite = hasMembershipLiteUseCase.observeHasMembershipLite().first()
        // With lite membership, both points and level are null; otherwise points come from the
        // status's c converted to Int.
        return PassInfo(
            memberDetails.c,
            config.getUserFirstname(),
            if (!hasLite) memberStatus.c.toInt() else null,
            if (hasLite) {
                null
            } else {
                nextTier
            }
        )
    }

    // Because this is a data class, distinctUntilChanged compares field values, so an identical
    // rebuilt PassInfo is not emitted again.
    data class PassInfo(
        val memberId: String,
        val userFirstName: String,
        val totalPoints: Int?,
        val currentLevel: String?
    )
}
