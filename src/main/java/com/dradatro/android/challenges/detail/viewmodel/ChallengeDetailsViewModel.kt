/*
 * Drives the detail screen of one challenge: it loads the challenge named by the launch extras,
 * turns it and its progress, rank and participant data into UI models, and publishes each through
 * LiveData for the view to observe. RxJava transformers wrap the remote calls so that a loading
 * model comes first and failures become error UI models instead of ending the stream. The
 * challenge stored in challengeLiveData is the shared state: the progress, participants, rank,
 * leaderboard and share methods return early until a load has stored one. statistics is written by
 * the progress load and read by the welcome message and the collaboration share. Rx subscriptions
 * are collected in disposables and cleared in onCleared.
 */
package com.dradatro.android.challenges.detail.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.base.ChallengeViewModel
import com.dradatro.android.challenges.config.LeaderboardParams
import com.dradatro.android.challenges.detail.model.EventsModel
import com.dradatro.android.challenges.error.BlockingRestrictionException
import com.dradatro.android.challenges.tracking.TrackingInteractor
import com.dradatro.android.challenges.usecases.GetUserRankUseCase
import com.dradatro.android.events.data.isParticipating
import com.dradatro.android.events.data.statistics.EventStatistics
import com.dradatro.android.events.event.EventInteractor
import com.dradatro.android.events.event.joinleave.BaseEventJoinLeaveInteractor
import com.dradatro.android.events.exceptions.JoinRestrictionException
import com.dradatro.android.events.exceptions.NoInternetConnectionException
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.network.events.domain.Challenge
import com.dradatro.android.network.events.domain.CollaborationChallenge
import com.dradatro.android.network.events.domain.CompetitionChallenge
import com.dradatro.android.network.events.domain.Event
import com.dradatro.android.network.events.domain.EventGroup
import com.dradatro.android.network.events.domain.EventMetric
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.connectivity.ConnectivityInteractor
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.net.UnknownHostException

/**
 * extras names the challenge to load and carries the source string that isDeepLinking and tracking
 * read; userRepo is only handed to the UI state builder.
 */
class ChallengeDetailsViewModel(
    application: Application,
    val extras: ChallengesExtras,
    val eventsModel: EventsModel,
    val getUserRankUseCase: GetUserRankUseCase,
    val joinLeaveInteractor: BaseEventJoinLeaveInteractor,
    val eventInteractor: EventInteractor,
    val connectivityInteractor: ConnectivityInteractor,
    val trackingInteractor: TrackingInteractor,
    userRepo: UserRepo
) : ChallengeViewModel(application) {

    /**
     * Screen-level state: loading, error, view state, leaderboard, share and unsupported-error
     * models all go through this one LiveData, so each new value replaces whatever the screen
     * showed before.
     */
    val challengesLiveData = MutableLiveData<ChallengesUiModel>()

    /**
     * Null until the first challenge arrives through updateUi; most methods below read it as their
     * guard and return without effect while it is null.
     */
    val challengeLiveData = MutableLiveData<Challenge>()

    val bannerLiveData = MutableLiveData<BannerImageUiModel>()

    /**
     * A competition challenge with a goal of 0 fills progressWithoutGoalLiveData (and
     * firstActivityLiveData when its progress is 0), while one with a nonzero goal fills
     * progressWithGoalLiveData; rankLiveData is set only by loadRank.
     */
    val progressWithoutGoalLiveData = MutableLiveData<UserProgressUi>()
    val progressWithGoalLiveData = MutableLiveData<UserProgressUi>()
    val rankLiveData = MutableLiveData<UserProgressUi>()
    val firstActivityLiveData = MutableLiveData<UserProgressUi>()
    /**
     * Set only when the stored challenge has a comparison user; otherwise it keeps its last value.
     */
    val comparisonUsersLiveData = MutableLiveData<ComparisonUsersUiModel>()

    /**
     * progressLiveData receives the collaborative progress model and participantsLiveData the
     * completed competitors, or a model with no participants when none are loaded.
     */
    val progressLiveData = MutableLiveData<UserProgressUi>()
    val participantsLiveData = MutableLiveData<ParticipantsUiModel>()

    /**
     * Starts with zero distance and zero duration, so before any progress load publishShareSuccess
     * skips collaboration challenges and the welcome message is built from zeros.
     */
    var statistics = EventStatistics(0L, 0L, false)
    /**
     * Builds the UI models and exposes the context and challengeFormatter used by almost every
     * method here.
     */
    val uiStateBuilder =
        ChallengesDetailUiStateBuilder(application, userRepo)

    /**
     * For each extras value it emits loading(true) first, then one model per challenge with
     * loading false; an error ends the inner stream with a blocking error model from
     * toBlockingErrorModel instead of an onError, so subscribers only see failures raised outside
     * this chain.
     */
    val extrasToChallengeTransformer =
        ObservableTransformer<ChallengesExtras, ChallengeUiModel> { upstream ->
            upstream.flatMap { extras ->
                eventsModel.getChallenges(extras)
                    .map { challenge ->
                        ChallengeUiModel(challenge, LoadingUiModel(false))
                    }
                    .startWith(loadingModel(true))
                    .onErrorReturn { toBlockingErrorModel(it) }
            }
        }

    /**
     * switchMap drops the previous progress request when a new event arrives. Each progress value
     * is saved into statistics before it is turned into a UI model, so later welcome messages and
     * shares use the latest totals. There is no onErrorReturn here, so a failure reaches the
     * subscriber's error branch.
     */
    val progressTransformer =
        ObservableTransformer<Event, UserProgressUi> { upstream ->
            upstream.switchMap { challenge ->
                eventsModel.getCollaborativeProgress(challenge)
                    .map { progress ->
                        statistics = progress
                        uiStateBuilder.createCollaborativeProgressUiModel(challenge, progress)
                    }
            }
        }

    /**
     * Emits a loading model with no challenge before the join result; failures become the short
     * message models of toJoinErrorModel rather than full-screen states.
     */
    val joinTransformer =
        ObservableTransformer<Event, ChallengeUiModel> { upstream ->
            upstream.flatMap { challenge ->
                eventsModel.joinChallenge(challenge)
                    .startWith(ChallengeUiModel(null, LoadingUiModel(true)))
                    .onErrorReturn { toJoinErrorModel(it) }
            }
        }

    /**
     * Same shape as the join chain, but failures go through toBlockingErrorModel, which can
     * produce full-screen error states.
     */
    val leaveTransformer =
        ObservableTransformer<Event, ChallengeUiModel> { upstream ->
            upstream.flatMap { challenge ->
                eventsModel.leaveChallenge(challenge)
                    .startWith(ChallengeUiModel(null, LoadingUiModel(true)))
                    .onErrorReturn { toBlockingErrorModel(it) }
            }
        }

    /**
     * Clearing the subscriptions stops Rx callbacks from writing LiveData after the view model is
     * gone; the coroutine from loadRank is cancelled with viewModelScope by the framework.
     */
    public override fun onCleared() {
        disposables.clear()
        connectivityInteractor.unregister()
    }

    /**
     * Branches on what eventsModel.getJoinErrors returns for the throwable, not on the throwable
     * itself. A join restriction gives an ErrorMessage with the invalid-location text, the two
     * network exceptions give the no-internet message, and anything else the service-unavailable
     * message; every branch yields a message-style model.
     */
    fun toJoinErrorModel(throwable: Throwable): ChallengeUiModel {
        return when (eventsModel.getJoinErrors(throwable)) {
            is JoinRestrictionException -> {
                ChallengeUiModel(
                    null,
                    ErrorMessage(
                        true,
                        uiStateBuilder.context.getString(R.string.challenges_invalid_location_message)
                    )
                )
            }

            is NoInternetConnectionException, is UnknownHostException -> {
                uiStateBuilder.createNoInternetMessageUiModel()
            }

            else -> {
                uiStateBuilder.createServiceUnavailableMessageUiModel()
            }

        }
    }

    /**
     * Branches on the raw throwable. A blocking restriction with INVALID_REGION gives a full error
     * view with header, message and challenge icon; any other restriction gives the
     * service-unavailable view state whatever the source. Network and other errors give a full
     * view state only when deep linking, else a message: an UnknownHostException with source
     * "DEEP_LINKING" yields createNoInternetViewStateUiModel, the same error from any other source
     * createNoInternetMessageUiModel.
     */
    fun toBlockingErrorModel(throwable: Throwable): ChallengeUiModel {
        return when {
            throwable is BlockingRestrictionException -> {
                when (throwable.restriction) {
                    EventGroup.Restriction.INVALID_REGION -> {
                        ChallengeUiModel(
                            null,
                            ErrorViewState(
                                uiStateBuilder.context.getString(R.string.challenges_invalid_location_header_message),
                                uiStateBuilder.context.getString(R.string.challenges_invalid_location_message),
                                R.drawable.ic_challenges,
                                false
                            )
                        )
                    }

                    else -> {
                        uiStateBuilder.createServiceUnavailableViewStateUiModel()
                    }
                }
            }

            throwable is NoInternetConnectionException || throwable is UnknownHostException -> {
                if (isDeepLinking()) uiStateBuilder.createNoInternetViewStateUiModel()
                else uiStateBuilder.createNoInternetMessageUiModel()
            }

            else -> {
                if (isDeepLinking()) uiStateBuilder.createServiceUnavailableViewStateUiModel()
                else uiStateBuilder.createServiceUnavailableMessageUiModel()
            }
        }
    }

    /**
     * False before a challenge is stored, and also when the stored challenge has no
     * marketingConsent.
     */
    fun hasMarketingConsent() = challengeLiveData.value?.marketingConsent != null

    /**
     * Exact, case-sensitive comparison; any other source, including null, counts as not deep
     * linking.
     */
    fun isDeepLinking() = extras.source == "DEEP_LINKING"

    /**
     * subscribeOn moves the getChallenges work to the io scheduler and observeOn brings results
     * back to the main thread, where updateUi sets LiveData values directly. Each call adds an
     * independent subscription, so repeated calls start repeated loads.
     */
    fun loadChallenge() {
        disposables.add(
            Observable.just(extras)
                .compose(extrasToChallengeTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { model: ChallengeUiModel -> onChallengeLoaded(model) },
                    { throwable: Throwable ->
                        onUnsupportedError(
                            "loadChallenge",
                            throwable
                        )
                    })
        )
    }


    /**
     * loadChallenge only subscribes and returns, so the two loads after it read challengeLiveData
     * straight away: on a first call they find no challenge and return null, and they act only on
     * a challenge stored by an earlier load.
     */
    fun loadChallengeData() {
        loadChallenge()
        loadCollaborativeProgress()
        loadParticipants()
    }

    /**
     * Returns null when no challenge is stored and Unit otherwise, whether or not
     * eventsModel.shouldLoadCollaborativeProgress let a load start. Results go to
     * progressLiveData; a failure replaces the screen state through onUnsupportedError.
     */
    fun loadCollaborativeProgress(): Unit? {
        val eventExcerpt = challengeLiveData.value ?: return null
        if (eventsModel.shouldLoadCollaborativeProgress(eventExcerpt)) {
            disposables.add(
                Observable.just(eventExcerpt)
                    .compose(progressTransformer)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { model: UserProgressUi ->
                            progressLiveData.value = model
                        },
                        { throwable ->
                            onUnsupportedError(
                                "loadCollaborativeProgress",
                                throwable
                            )
                        }
                    )
            )
        }
        return Unit
    }

    /**
     * Participants are fetched only when all five checks pass: a competition challenge, the user
     * participates, the goal is nonzero, there is no comparison user and the start time is already
     * past. Returns null with no stored challenge, otherwise the value of whichever branch ran.
     */
    fun loadParticipants(): Any? {
        val eventExcerpt = challengeLiveData.value ?: return null

        return if (eventExcerpt is CompetitionChallenge && eventExcerpt.isParticipating &&
            eventExcerpt.goal != 0L && eventExcerpt.comparisonUser == null &&
            uiStateBuilder.challengeFormatter.isInPast(eventExcerpt.startTime)
        ) {
            eventsModel.getParticipantsCompleted(eventExcerpt)
                .k(AndroidSchedulers.mainThread())
                .o(Schedulers.io())
                .m(
                    {
                        // The result's moreParticipants flag and participant list are turned into
                        // the participants model; the third argument is always false here.
                        participantsLiveData.value = uiStateBuilder.createParticipantsUiModel(
                            it.moreParticipants,
                            it.participants,
                            false
                        )
                    },
                    { onUnsupportedError("loadParticipants", it) }
                )
        } else {
            // When any check fails the view still gets a model, with false flags and no
            // participants, so it is updated even though nothing is fetched.
            participantsLiveData.value = uiStateBuilder.createParticipantsUiModel(false, null, false)
            Unit
        }
    }


    /**
     * Runs in viewModelScope, whose default dispatcher is the main thread, so the LiveData values
     * below are set directly. When shouldLoadRank is false the rank model is built with an empty
     * rank string and no request is made. The leaderboard params ask for the PARTICIPANTS type.
     */
    fun loadRank(): Job = viewModelScope.launch {
        val challenge = challengeLiveData.value ?: return@launch
        if (!eventsModel.shouldLoadRank(challenge)) {
            rankLiveData.value = uiStateBuilder.createRankUiModel(challenge, "")
            return@launch
        }
        try {
            val params = uiStateBuilder.createLeaderboardParams(
                challenge,
                LeaderboardParams.LeaderboardType.PARTICIPANTS,
                1L
            )
            val userRank = getUserRankUseCase.invoke(params)

            rankLiveData.value = uiStateBuilder.createRankUiModel(challenge, userRank)
        } catch (e: Exception) {
            // the rank stays as it is when it cannot be loaded
        }
    }

    /**
     * A model with no challenge, so updateUi only publishes the loading state and touches none of
     * the challenge-derived LiveData.
     */
    fun loadingModel(isLoading: Boolean): ChallengeUiModel {
        return ChallengeUiModel(null, LoadingUiModel(isLoading))
    }

    /**
     * Every emission of the load chain arrives here, including the initial loading model and error
     * models. postValue is applied later on the main thread, after the synchronous setValue calls
     * in both updateUi calls, so for a challenge with marketing consent its uiModel is the last
     * value challengesLiveData receives. The second updateUi replaces the screen state with a
     * non-loading model and, having no challenge, touches nothing else.
     */
    fun onChallengeLoaded(it: ChallengeUiModel) {

        if ((it.challenge as? Challenge)?.marketingConsent != null) {
            challengesLiveData.postValue(it.uiModel)
        }

        updateUi(it)
        updateUi(loadingModel(false))
    }

    /**
     * Always publishes model.uiModel first; everything else depends on the model carrying a
     * challenge, which is cast to Challenge.
     */
    fun updateUi(model: ChallengeUiModel) {
        challengesLiveData.value = model.uiModel
        val challenge = model.challenge

        if (challenge != null) {
            // Tracking happens only when the first challenge is stored, so reloads don't track
            // again. It runs after the assignment below, so the participation flag it reads comes
            // from the stored challenge.
            val isFirstChallenge = challengeLiveData.value == null
            challengeLiveData.value = challenge as Challenge
            if (isFirstChallenge)
                trackChallengeView(challenge.id)

            // Order labels compare the two progress values, and a tie ranks the user first: self
            // 500 and other 500 give userOrder "1" and comparisonUserOrder "2", self 300 and other
            // 500 give "2" and "1". Both are empty when the formatter hides the comparison.
            if (challenge.comparisonUser != null) {
                comparisonUsersLiveData.value = ComparisonUsersUiModel(
                    showIcon = uiStateBuilder.challengeFormatter.isComparisonVisible(challenge),
                    selfCurrentProgress = uiStateBuilder.challengeFormatter.getProgressText(
                        challenge, challenge.userStatus?.progress
                    ),
                    selfName = "${uiStateBuilder.challengeFormatter.userRepo.firstName()} ${uiStateBuilder.challengeFormatter.userRepo.lastName()}",
                    selfAvatarUrl = uiStateBuilder.challengeFormatter.userRepo.avatarUrl(),
                    otherCurrentProgress = uiStateBuilder.challengeFormatter.getProgressText(
                        challenge, challenge.comparisonUser?.progress
                    ),
                    comparisonUserName = challenge.comparisonUser?.userName ?: "",
                    comparisonUserAvatarUrl = challenge.comparisonUser?.avatarUrl ?: "",
                    userOrder = if (!uiStateBuilder.challengeFormatter.isComparisonVisible(challenge)) {
                        ""
                    } else if (challenge.userStatus?.progress!! >= challenge.comparisonUser?.progress!!) {
                        "1"
                    } else {
                        "2"
                    },
                    comparisonUserOrder = if (!uiStateBuilder.challengeFormatter.isComparisonVisible(challenge)) {
                        ""
                    } else if (challenge.comparisonUser?.progress!! > challenge.userStatus?.progress!!) {
                        "1"
                    } else {
                        "2"
                    },
                    metricString = when (challenge.metric) {
                        // Only distance events get a unit label, km or miles depending on
                        // DistanceFormatter.isMetric; every other metric gets an empty string.
                        EventMetric.DISTANCES_EVENT -> if (DistanceFormatter.isMetric()) {
                            uiStateBuilder.challengeFormatter.context.getString(com.dradatro.android.formatter.R.string.km_short)
                        } else {
                            uiStateBuilder.challengeFormatter.context.getString(com.dradatro.android.formatter.R.string.miles_short)
                        }
                        else -> ""
                    }
                )
            }
            // The video icon shows only for a non-empty promotion video URL, and isOver is true
            // once the end time is in the past.
            bannerLiveData.value = BannerImageUiModel(
                title = challenge.title,
                bannerUrl = challenge.bannerUrl,
                showVideoIcon = !challenge.promotion?.videoUrl.isNullOrEmpty(),
                isOver = uiStateBuilder.challengeFormatter.isInPast(challenge.endTime),
                label = uiStateBuilder.challengeFormatter.formatMemberCount(challenge.eventGroup?.memberCount),
                labelImage = uiStateBuilder.challengeFormatter.getDateLabel(
                    challenge.startTime,
                    challenge.endTime
                )
            )
            // With a goal of 0 the progress is shown as a plain value with its unit and status
            // message instead of a goal bar.
            if (challenge is CompetitionChallenge) {
                if (challenge.goal == 0L) {
                    progressWithoutGoalLiveData.value =
                        UserProgressWithoutGoalUiModel(
                            value = uiStateBuilder.challengeFormatter.formatProgressValue(
                                challenge,
                                challenge.userStatus?.progress
                            ),
                            unit = uiStateBuilder.challengeFormatter.getMetricUnit(challenge.metric),
                            userStatusMessage = uiStateBuilder.getUserStatusMessage(challenge)
                        )

                    // Only an exact progress of 0 shows the first-activity prompt; a null progress
                    // from a missing user status does not.
                    if (challenge.userStatus?.progress == 0L) {
                        firstActivityLiveData.value =
                            UserProgressFirstActivityUiModel(uiStateBuilder.getFirstActivityMessage(challenge))
                    }
                }
            }
            // showComparison needs a positive goal, a comparable progress and no comparison user,
            // so a competition with a comparison user gets the goal bar without that comparison.
            if (challenge is CompetitionChallenge && challenge.goal != 0L) {
                progressWithGoalLiveData.value =
                    UserProgressWithGoalUiModel(
                        progressMessage = uiStateBuilder.challengeFormatter.getGoalProgressText(challenge),
                        unit = uiStateBuilder.challengeFormatter.getMetricUnit(challenge.metric),
                        showComparison = challenge.goal > 0L && uiStateBuilder.isProgressComparable(
                            challenge
                        ) && challenge.comparisonUser == null,
                        goalTextBanner = uiStateBuilder.challengeFormatter.getGoalText(
                            challenge,
                            challenge.goal
                        ),
                        progressBar = uiStateBuilder.challengeFormatter.getProgressFraction(challenge)
                    )

            }
        }

        // This changes the view state already held in challengesLiveData in place and sets it
        // again, so observers see the new welcome message. statistics
        // stays at zero until a progress load has stored a value.
        if (challengeLiveData.value is CollaborationChallenge && challengesLiveData.value is ChallengeViewState) {
            (challengesLiveData.value as ChallengeViewState).userWelcomeMessage =
                uiStateBuilder.challengeFormatter.getWelcomeMessage(
                    (challengeLiveData.value as Challenge),
                    statistics
                )
            challengesLiveData.value = challengesLiveData.value
        }
    }

    /**
     * Every subscriber error branch ends here, so any such failure replaces the screen state with
     * the single UnsupportedErrorUiModel.
     */
    fun onUnsupportedError(method: String, throwable: Throwable) {
        challengesLiveData.value = UnsupportedErrorUiModel
    }

    /**
     * Returns null and changes nothing when no challenge is stored; otherwise the screen state
     * becomes the GROUPS leaderboard for the stored challenge.
     */
    fun showGroupLeaderboard(): Unit? {
        val event = challengeLiveData.value ?: return null
        challengesLiveData.value =
            uiStateBuilder.createLeaderboardUiModel(event, LeaderboardParams.LeaderboardType.GROUPS)
        return Unit
    }

    fun publishShareSuccess() {
        val challenge = challengeLiveData.value ?: return
        // A competition challenge always produces a share model; a collaboration challenge only
        // once statistics holds a nonzero distance or duration. With statistics still at (0, 0) a
        // collaboration challenge leaves the screen state as it is, and other challenge types are
        // skipped.
        if ((challenge is CollaborationChallenge && (statistics.totalDistance != 0L || statistics.totalDuration != 0L)) || challenge is CompetitionChallenge) {

            challengesLiveData.value =
                if (challenge is CompetitionChallenge) {
                    // Without a comparison user the subtext and metric are formatted around the
                    // goal; with one, the subtext is that user's name and the metric their
                    // formatted progress.
                    if (challenge.comparisonUser == null) {
                        ShareSuccessUiModel(
                            status = uiStateBuilder.challengeFormatter.getShareStatus(challenge),
                            challengeId = challenge.id,
                            challengeTitle = challenge.title,
                            challengeDatesAndLabel = uiStateBuilder.challengeFormatter.formatDates(
                                challenge.startTime,
                                challenge.endTime
                            ),
                            challengeImagePath = uiStateBuilder.challengeFormatter.getImagePath(challenge),
                            completedIndividualTitle = uiStateBuilder.context.getString(R.string.challenges_share_progress_achieved),
                            completedIndividualSubtitle = uiStateBuilder.challengeFormatter.getShareSubtitle(
                                challenge
                            ),
                            completedIndividualSubtext = uiStateBuilder.challengeFormatter.formatWithGoal(
                                challenge.goal,
                                uiStateBuilder.context.getString(R.string.challenges_share_progress_target)
                            ),
                            completedIndividualMetric = uiStateBuilder.challengeFormatter.formatWithGoal(
                                challenge.goal,
                                uiStateBuilder.challengeFormatter.formatProgressValue(
                                    challenge,
                                    challenge.goal
                                ).toString()
                            ),
                            isCompletedClearVisible = uiStateBuilder.challengeFormatter.isCompleted(challenge)
                        )
                    } else {
                        ShareSuccessUiModel(
                            status = uiStateBuilder.challengeFormatter.getShareStatus(challenge),
                            challengeId = challenge.id,
                            challengeTitle = challenge.title,
                            challengeDatesAndLabel = uiStateBuilder.challengeFormatter.formatDates(
                                challenge.startTime, challenge.endTime
                            ),
                            challengeImagePath = uiStateBuilder.challengeFormatter.getImagePath(
                                challenge
                            ),
                            completedIndividualTitle = uiStateBuilder.context.getString(R.string.challenges_share_progress_achieved),
                            completedIndividualSubtitle = uiStateBuilder.challengeFormatter.getShareSubtitle(
                                challenge
                            ),
                            completedIndividualSubtext = challenge.comparisonUser?.userName ?: "",
                            completedIndividualMetric = uiStateBuilder.challengeFormatter.formatProgressValue(
                                challenge,
                                challenge.comparisonUser?.progress
                            ).toString(),
                            isCompletedClearVisible = uiStateBuilder.challengeFormatter.isCompleted(
                                challenge
                            )
                        )
                    }
                } else if (challenge is CollaborationChallenge) {
                    // The user's contribution is derived from statistics and used both for the
                    // status and for the individual metric, while the community fields are
                    // formatted around the challenge goal.
                    ShareSuccessUiModel(
                        status = uiStateBuilder.challengeFormatter.getContributionShareStatus(
                            challenge,
                            uiStateBuilder.challengeFormatter.getUserContribution(
                                challenge,
                                statistics
                            )
                        ),
                        challengeId = challenge.id,
                        challengeTitle = challenge.title,
                        challengeDatesAndLabel = uiStateBuilder.challengeFormatter.formatDates(
                            challenge.startTime,
                            challenge.endTime
                        ),
                        isCompletedClearVisible = uiStateBuilder.challengeFormatter.isCompleted(
                            challenge
                        ),
                        challengeImagePath = uiStateBuilder.challengeFormatter.getImagePath(challenge),
                        completedIndividualTitle = uiStateBuilder.context.getString(R.string.challenges_share_progress_i_contributed),
                        completedIndividualSubtitle = uiStateBuilder.challengeFormatter.getShareSubtitle(
                            challenge
                        ),
                        completedIndividualSubtext = uiStateBuilder.context.getString(R.string.challenges_share_progress_we_achieved),
                        completedIndividualMetric = uiStateBuilder.challengeFormatter.formatProgressValue(
                            challenge,
                            uiStateBuilder.challengeFormatter.getUserContribution(
                                challenge,
                                statistics
                            )
                        ).toString(),
                        completedCommunitySubtext = uiStateBuilder.challengeFormatter.formatWithGoal(
                            challenge.goal,
                            uiStateBuilder.context.getString(R.string.challenges_share_progress_our_target)
                        ),
                        completedCommunityMetric = uiStateBuilder.challengeFormatter.formatWithGoal(
                            challenge.goal,
                            uiStateBuilder.challengeFormatter.formatProgressValue(
                                challenge,
                                challenge.goal
                            ).toString()
                        )
                    )
                } else {
                    null
                }

        }
    }

    /**
     * Reads participation from the stored challenge, so it reports false when no challenge is
     * stored or isParticipating is false; the deep-linking flag and the raw source are both passed
     * along.
     */
    fun trackChallengeView(of: String) {
        return trackingInteractor.trackChallengeView(
            of,
            isDeepLinking(),
            challengeLiveData.value?.isParticipating == true,
            extras.source
        )
    }
}
