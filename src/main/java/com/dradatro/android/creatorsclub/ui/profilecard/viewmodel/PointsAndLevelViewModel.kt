/*
 * Builds the points-and-level card state by combining three flows: member status, market tiers and
 * membership. It also mirrors the membership name into its own state. Both collections run under
 * scopeContext, so a change of user country cancels them and starts them again. Incoming actions
 * are throttled and forwarded to actionFlow as bare Unit events.
 */
package com.dradatro.android.creatorsclub.ui.profilecard.viewmodel

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.base.BaseViewModel
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.model.membership.Membership
import com.dradatro.android.creatorsclub.repo.usecase.GetMarketTiersUseCase
import com.dradatro.android.creatorsclub.repo.usecase.GetMemberStatusUseCase
import com.dradatro.android.creatorsclub.repo.usecase.membership.ObserveMembershipUseCase
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase
import com.dradatro.android.creatorsclub.util.throttleFirst
import com.dradatro.android.results.lite.R
import com.dradatro.android.sqdelight.MemberStatus
import com.dradatro.android.sqdelight.MemberTiers
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PointsAndLevelViewModel : BaseViewModel<ProfilePointsCardAction>() {
    private val config: MembershipConfig = RtMembership.getConfig()
    private val membershipNameUseCase = MembershipNameUseCase(config = config)
    private val memberStatusUseCase =
        GetMemberStatusUseCase(config = config)

    private val marketTiersUseCase =
        GetMarketTiersUseCase(config = config)

    private val observeMembershipUseCase = ObserveMembershipUseCase()

    /**
     * Starts as null and then only ever receives non-null values, because null results are dropped
     * before they are emitted. totalPoints therefore stays null until the first successful build.
     */
    internal val pointsAndLevelState = MutableStateFlow<PointsAndLevel?>(null)
    val totalPoints = pointsAndLevelState.map { it?.totalPoints?.toString() }
    val membershipNameState = MutableStateFlow<String?>(null)
    val actionFlow = MutableSharedFlow<Unit>()

    /**
     * Coroutines launched with this context take the SupervisorJob as their parent instead of
     * viewModelScope's job. This is what lets cancelChildren restart just the data subscriptions.
     * It also means onCleared has to cancel them itself.
     */
    private val scopeContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    init {
        actionStream {
            // Each action that passes the throttle is forwarded as Unit, so collectors of
            // actionFlow never see the action's content.
            throttleFirst(1.seconds).collect {
                actionFlow.emit(Unit)
            }
        }

        subscribeToData()

        // Resubscribe whenever the user country changes
        viewModelScope.launch {
            // drop(1) skips the first emitted value, because init has already subscribed once.
            config.userCountryChanged()
                .drop(1)
                .collect {
                    // Stops the old collectors before resubscribing; otherwise two sets would emit
                    // into the same state flows.
                    scopeContext.cancelChildren()
                    subscribeToData()
                }
        }
    }

    override fun onCleared() {
        // Needed because the jobs under scopeContext are not children of viewModelScope, so
        // clearing the ViewModel alone would not stop them.
        scopeContext.cancel()
    }

    private fun subscribeToData() {
        // Observe points and level data
        viewModelScope.launch(scopeContext) {
            // combine emits nothing until all three flows have emitted at least once. After that,
            // it rebuilds whenever any one of them changes.
            combine(
                memberStatusUseCase.invoke().distinctUntilChanged(),
                marketTiersUseCase.getMarketTiers().distinctUntilChanged(),
                observeMembershipUseCase.invoke().distinctUntilChanged()
            ) { memberStatus, tiers, membership ->
                // Only build when the member country matches the country of the loaded tiers
                if ((memberStatus != null) && tiers.isNotEmpty() && memberStatus.country == tiers.first().country) {
                    try {
                        // An IndexOutOfBoundsException here can come from an unmatched tierId or
                        // from an empty tier description in capitalize().
                        buildPointsAndLevel(memberStatus, tiers, membership)
                    } catch (e: IndexOutOfBoundsException) {
                        val tiersString = buildString {
                            for (tier in tiers) {
                                append("\n\t$tier")
                            }
                        }
                        // The rethrown exception carries the member country and one tier per line,
                        // and keeps the original cause.
                        config.logError(
                            "membership_points_and_level_error",
                            LevelTiersIndexOutOfBoundsException(
                                "Original Info: ${e.message}\nAdditional Info:\nmember country: ${memberStatus.country}\ntiers: $tiersString",
                                e.cause
                            )
                        )
                        // A failed build yields null, which is skipped at collection, so the card
                        // keeps showing its previous state.
                        null
                    }
                } else {
                    null
                }
            }
                .distinctUntilChanged()
                // Null pointer errors are swallowed, everything else is rethrown
                .catch { if (it !is NullPointerException) throw it }
                .collect {
                    it?.let {
                        pointsAndLevelState.emit(it)
                    }
                }
        }

        // Observe membership name
        viewModelScope.launch(scopeContext) {
            membershipNameUseCase.invoke(false).collect {
                membershipNameState.emit(it)
            }
        }
    }

    private fun buildPointsAndLevel(
        memberStatus: MemberStatus,
        tiers: List<MemberTiers>,
        membership: Membership
    ): PointsAndLevel {
        // Returns -1 when no tier matches, which makes the next line throw.
        val tierIndex = tiers.indexOfFirst { it.tierId == memberStatus.tierId }
        val tier = tiers[tierIndex]
        val nextTier: MemberTiers
        var lastTierReached = false

        // The tier list order decides the next level. The last entry has no successor, so it
        // reuses itself and reports full progress.
        if (tierIndex < tiers.size - 1) {
            nextTier = tiers[tierIndex + 1]
        } else {
            lastTierReached = true
            nextTier = tier
        }
        // Points still needed to pass the current tier's upper bound. For example, with
        // boundaryHigh 999 and 750 points, that is 999 - 750 + 1 = 250.
        val pointsPerLevel = tiers[tierIndex].boundaryHigh - memberStatus.totalPoints.toInt() + 1
        val tierProgressPoints = memberStatus.totalPoints - tier.boundaryLow
        // With boundaryLow 500, boundaryHigh 999 and 750 points, progress is 250 of 499. Below
        // boundaryLow, the whole boundaryHigh is the total instead.
        val tierPointsTotal = if (tierProgressPoints >= 0) {
            tier.boundaryHigh - tier.boundaryLow
        } else {
            tier.boundaryHigh
        }

        // Below boundaryLow, progress is measured from zero. For example, 300 points against
        // boundaryHigh 999 gives 300 / 999.
        val levelProgress = if (lastTierReached) {
            1F
        } else if (tierProgressPoints >= 0) {
            tierProgressPoints / tierPointsTotal
        } else {
            memberStatus.totalPoints / tierPointsTotal
        }

        // Descriptions are shown with only the first letter uppercase, so "GOLD" becomes "Gold".
        val currentLevel = tier.description.capitalize()
        val nextLevel = nextTier.description.capitalize()
        // Resolved against the application context, so every level gets the same color.
        val membershipStatusText = ContextCompat.getColor(RtApplication.getInstance(), R.color.adidas_color_adi_main_blue)
        // Only this membership variant turns on the level-points header.
        val hasLevelPointsData = membership is Membership.AdiClub.LevelPointsAndPointsToSpend

        return PointsAndLevel(
            totalPoints = memberStatus.totalPoints.toInt(),
            nextLevelPoints = pointsPerLevel,
            nextLevelCompletionPercentage = levelProgress,
            currentLevel = currentLevel,
            nextLevel = nextLevel,
            isLastLevel = lastTierReached,
            levelColor = membershipStatusText,
            showLevelPointsHeader = hasLevelPointsData
        )
    }

    private fun String.capitalize(): String {
        // Locale.US keeps case mapping independent of the device language. An empty string throws
        // StringIndexOutOfBoundsException, which the build's catch handles.
        return this.substring(0, 1).uppercase(Locale.US) + this.substring(1).lowercase(Locale.US)
    }
}
