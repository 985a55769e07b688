/*
 * Builds a runner's profile screen from two independent Rx streams started together: the AR
 * groups, and the user's events. When the groups arrive, a coroutine on the IO dispatcher loads
 * the AR user info. It caches that info and turns it into badge progress and statistics for the
 * view. Every view call is posted through the main dispatcher. Both Rx subscriptions are kept so
 * that destroy can cancel them.
 */
package com.dradatro.android.adidascommunity.info

import com.dradatro.android.adidascommunity.config.AdidasCommunityConfig
import com.dradatro.android.adidascommunity.info.ARProfileInfoContract.BadgeUIState
import com.dradatro.android.adidascommunity.info.ARProfileInfoContract.Statistics
import com.dradatro.android.adidascommunity.info.ARProfileInfoContract.Statistics.Level
import com.dradatro.android.events.repository.EventRepository
import com.dradatro.android.network.groups.data.error.NoConnectionError
import com.dradatro.android.network.groups.domain.Group
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Rx streams observe on uiScheduler, but view updates are still relaunched on mainDispatcher. That
 * keeps them on the main thread even from the coroutine-based statistics path.
 */
internal class ARAdditionalInfoPresenter(
    private val uiScheduler: Scheduler,
    private val scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val interactor: ARProfileInfoContract.Interactor,
    private val cache: ARProfileInfoContract.Cache,
    private val eventRepository: EventRepository,
    private val userId: String,
    private val config: AdidasCommunityConfig
) : ARProfileInfoContract.Presenter() {

    /**
     * Both are assigned on each loadProfileInfo call, so calling it twice leaves the earlier
     * subscriptions undisposed.
     */
    private var groupsDisposable: Disposable? = null
    private var userEventsDisposable: Disposable? = null

    /**
     * Groups and events load in parallel and report errors separately, so events can show while
     * statistics fail.
     */
    override fun loadProfileInfo() {
        groupsDisposable = interactor
            .loadARGroups()
            .map { it.mapToGroups() }
            .subscribeOn(Schedulers.io())
            .observeOn(uiScheduler)
            .subscribe(
                // onSuccess
                { groups ->
                    // Load AR User Info to get statistics
                    scope.launch(ioDispatcher) {
                        // loadStatistics is suspend and calls the interactor, so it runs on
                        // ioDispatcher rather than the Rx callback thread.
                        loadStatistics(groups)
                    }
                },
                // onError
                {
                    // A groups failure stops the chain: user info and statistics are never
                    // requested.
                    scope.launch(mainDispatcher) {
                        view.showGeneralError()
                    }
                }
            )

        // Passes userId and 3 to the repository. The loading indicator is turned on at
        // subscription and off in both outcomes.
        userEventsDisposable = eventRepository.getUserEvents(userId, 3)
            .subscribeOn(Schedulers.io())
            .observeOn(uiScheduler)
            .doOnSubscribe {
                // doOnSubscribe runs on the subscribing thread, so the view call is posted to
                // mainDispatcher.
                scope.launch(mainDispatcher) {
                    view.setLoadingEventsVisible(true)
                }
            }
            .subscribe(
                // onSuccess
                { events ->
                    scope.launch(mainDispatcher) {
                        view.setLoadingEventsVisible(false)
                        view.setEvents(events)
                    }
                },
                // onError
                {
                    scope.launch(mainDispatcher) {
                        view.setLoadingEventsVisible(false)
                        view.showGeneralError()
                    }
                }
            )
    }

    /**
     * Only the Rx subscriptions are disposed here. Coroutines already launched in scope keep
     * running unless scope itself is cancelled.
     */
    override fun destroy() {
        groupsDisposable?.dispose()
        userEventsDisposable?.dispose()
    }

    private suspend fun loadStatistics(groups: List<Group>) {
        // Only ARUserInfoError is caught and turned into null after reporting. Any other exception
        // escapes the coroutine.
        val arUserInfo = try {
            interactor.loadARUserInfo()
        } catch (e: ARProfileInfoInteractor.ARUserInfoError) {
            scope.launch(mainDispatcher) {
                // Socket, host, timeout or no-connection causes get the network error message.
                // Everything else gets the general one.
                if (e.exception.isNetworkException()) {
                    view.showNetworkError()
                } else {
                    view.showGeneralError()
                }
            }
            null
        }

        // A null here means the error was already shown, so nothing further happens.
        arUserInfo?.let {
            cache.cache(it)
            // None is still cached, but shows nothing and does not notify config.
            if (arUserInfo != ARProfileInfo.None) {
                // Any non-None info that is not a Member is cast to Crew.
                val userInfoStatistics = (arUserInfo as? ARProfileInfo.Member)?.statistics
                    ?: (arUserInfo as ARProfileInfo.Crew).statistics
                val mapper = ARProfileInfoDataMapper

                val badgeUIState = when (arUserInfo) {
                    is ARProfileInfo.Member -> {
                        val currentLevel = arUserInfo.level
                        val levelCredits = arUserInfo.statistics.totalAdidasRunnersPoints

                        // Credits at or above the current requirement mean progress toward the
                        // next level. With, say, requirements of 100 and 300 and 150 credits,
                        // remaining is 150 and progress is 50/200 = 0.25.
                        if (levelCredits >= currentLevel.requiredCredits) {
                            if (currentLevel != Level.GOLD) {
                                // MAINTAINED LEVEL UP GRAPH
                                val nextLevel = mapper.getNextLevel(currentLevel)
                                BadgeUIState.LevelUpBadgeUIState(
                                    currentPoints = levelCredits,
                                    remainingPointsToNextLevel = nextLevel.requiredCredits - levelCredits,
                                    progressToNextLevel = (levelCredits - currentLevel.requiredCredits).toFloat() / (nextLevel.requiredCredits - currentLevel.requiredCredits).toFloat(),
                                    currentLevel = currentLevel,
                                    nextLevel = nextLevel
                                )
                            } else {
                                // Max available level is GOLD, we need to show GOLD Badge
                                BadgeUIState.MaxBadgeUIState(
                                    currentPoints = levelCredits
                                )
                            }
                        } else {
                            // ADIDAS_RUNNER below its requirement measures progress from zero
                            // toward BRONZE. With, say, BRONZE at 200 and 50 credits, progress is
                            // 0.25.
                            if (currentLevel == Level.ADIDAS_RUNNER) {
                                // Level Up graph towards BRONZE, progress counted from 0 points
                                val nextLevel = Level.BRONZE
                                BadgeUIState.LevelUpBadgeUIState(
                                    currentPoints = levelCredits,
                                    remainingPointsToNextLevel = nextLevel.requiredCredits - levelCredits,
                                    progressToNextLevel = levelCredits.toFloat() / nextLevel.requiredCredits.toFloat(),
                                    currentLevel = currentLevel,
                                    nextLevel = nextLevel
                                )
                            } else {
                                // Credits are less than the current level requires, so MAINTAIN LEVEL UP GRAPH will be shown
                                val previousLevel = Level.values().last { it.requiredCredits <= levelCredits }

                                // Falling back to STARTER or ADIDAS_RUNNER both measure from
                                // STARTER's requirement toward BRONZE.
                                val (startingPoints, nextLevel) = if (previousLevel == Level.STARTER || previousLevel == Level.ADIDAS_RUNNER) {
                                    // progress counts from STARTER, and next level will be bronze
                                    Level.STARTER.requiredCredits to Level.BRONZE
                                } else {
                                    // next level will be the next level after previous level
                                    previousLevel.requiredCredits to mapper.getNextLevel(previousLevel)
                                }

                                // remainingPoints counts what is needed to regain currentLevel.
                                // progressToNextLevel is measured between startingPoints and
                                // nextLevel, which comes from previousLevel.
                                BadgeUIState.MaintainBadgeUIState(
                                    currentPoints = levelCredits,
                                    remainingPointsToNextLevel = currentLevel.requiredCredits - levelCredits,
                                    nextLevel = nextLevel,
                                    currentLevel = currentLevel,
                                    progressToNextLevel = (levelCredits - startingPoints).toFloat() / (nextLevel.requiredCredits - startingPoints).toFloat()
                                )
                            }
                        }
                    }
                    else -> BadgeUIState.CrewBadgeUIState
                }

                // challenges is always empty here. Events count and distance come from whichever
                // Member or Crew statistics were picked above.
                val statistics = Statistics(
                    badge = badgeUIState,
                    eventsCount = userInfoStatistics.runningEventCount,
                    totalDistances = userInfoStatistics.totalDistance,
                    groups = groups,
                    challenges = emptyList()
                )

                scope.launch(mainDispatcher) {
                    view.showProfileInfo(statistics)
                }
                // Runs on the IO coroutine right after posting the view update, without waiting
                // for it.
                config.onArProfileInfoLoaded(arUserInfo)
            }
        }
    }

    /**
     * A null receiver matches none of the checks and returns false.
     */
    private fun Throwable?.isNetworkException(): Boolean {
        return (this is SocketException ||
                this is UnknownHostException ||
                this is SocketTimeoutException)
                || this is NoConnectionError
    }
}
