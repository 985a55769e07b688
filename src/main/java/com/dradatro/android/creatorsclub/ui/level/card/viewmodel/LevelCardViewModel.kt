/*
 * Builds the level list for the member's card and turns card clicks into screen actions. At
 * construction it starts two coroutines: one consumes throttled user actions, the other combines
 * the member status and local market tier flows into a list of Level entries. The list and the
 * one-off view actions are posted through the two LiveData fields. A clicked level opens its
 * detail screen only if the reward count for that tier is at least one. Otherwise the click posts
 * an error toast.
 */
package com.dradatro.android.creatorsclub.ui.level.card.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dradatro.android.creatorsclub.base.BaseViewModel
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.repo.usecase.GetCountRewardsForTierUseCase
import com.dradatro.android.creatorsclub.repo.usecase.GetLocalMarketTiersForCountryUseCase
import com.dradatro.android.creatorsclub.repo.usecase.GetMemberStatusUseCase
import com.dradatro.android.creatorsclub.ui.level.data.Level
import com.dradatro.android.creatorsclub.util.throttleFirst

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * The base class gets fixed dispatchers: Main for the main one and IO for the io one.
 */
internal class LevelCardViewModel : BaseViewModel<LevelCardAction>(
    object : CoroutineDispatchers {
        override fun main(): MainCoroutineDispatcher = Dispatchers.Main
        override fun io(): CoroutineDispatcher = Dispatchers.IO
    }
) {
    private val memberStatusUseCase = GetMemberStatusUseCase()
    private val localMarketTiersUseCase = GetLocalMarketTiersForCountryUseCase()
    private val countRewardsUseCase = GetCountRewardsForTierUseCase()

    val levels = MutableLiveData<List<Level>>()
    // Holds the last one-off action posted for the screen.
    val viewActions = MutableLiveData<LevelCardViewAction>()

    init {
        // The action stream is throttled before dispatch, so a burst of clicks reaches
        // onLevelClicked only once.
        collectActions {
            // Ignore repeated clicks within one second
            it.throttleFirst(1.seconds)
                .collect { action ->
                    when (action) {
                        is LevelCardAction.OnLevelClicked -> {
                            onLevelClicked(action.level)
                        }
                    }
                }
        }

        viewModelScope.launch {
            val memberStatusFlow = memberStatusUseCase()
            val localMarketTiersFlow = localMarketTiersUseCase.repo.getLocalMarketTiers()

            // Runs again whenever either flow emits, using the latest value of each. It yields
            // null when there is no member status or no tiers, or when the member's country
            // differs from the first tier's country.
            memberStatusFlow.combine(localMarketTiersFlow) { memberStatus, tiers ->
                if (memberStatus == null || tiers.isEmpty() || memberStatus.country != tiers.first().country) {
                    return@combine null
                }

                val levels = mutableListOf<Level>()
                // Levels up to and including the member's current tier are completed
                var isReached = true
                tiers.forEach { tier ->
                    val level = Level(
                        id = tier.tierId,
                        minWeight = tier.boundaryLow,
                        maxWeight = tier.boundaryHigh,
                        name = tier.name,
                        description = tier.description,
                        isCompleted = isReached
                    )
                    // Tiers after the member's own tier are marked not completed. For tiers A, B
                    // and C with member tier B, A and B are completed and C is not. If no tier
                    // matches, every level stays completed.
                    if (level.id == memberStatus.tierId) isReached = false
                    levels.add(level)
                }
                levels
            }.distinctUntilChanged().catch {
                // Only a NullPointerException is swallowed, and other exceptions are rethrown.
                // Either way the combined flow ends, so later changes in either source are no
                // longer collected.
                if (it !is NullPointerException) throw it
            }.collect {
                // Null results from the checks above are skipped, so levels keeps its previous
                // list.
                if (it != null) {
                    levels.i(it)
                }
            }
        }
    }

    // Each click that passes the throttle launches its own lookup of the tier's reward count.
    private fun onLevelClicked(level: Level) {
        viewModelScope.launch {
            val countRewards = countRewardsUseCase.repo.getCountRewardsForTier(level.id)
            // A count of 0 or less posts the error toast. A count of 3, for example, opens the
            // detail screen for that level.
            if(countRewards < 1) {
                viewActions.i(LevelCardViewAction.ShowErrorToast)
            } else {
                viewActions.i(LevelCardViewAction.OpenLevelDetailScreen(level = level))
            }
        }
    }
}
