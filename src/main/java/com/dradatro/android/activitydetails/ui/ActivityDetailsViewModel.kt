/*
 * Loads one activity's details, fetches its traces, builds primary and secondary modules from the
 * data, and publishes list items, a screen state, an ownership flag and one-shot events as flows.
 * load writes the id and owner into the SavedStateHandle, so init can run the same load again when
 * the view model is recreated. A successful load goes through onGetActivityDetailsDataSuccess,
 * which subscribes to every module's state and events. Secondary module states feed a
 * ModuleCollectionStateMachine, whose state decides both whether those modules are shown and which
 * ViewState is published. Sharing, comment tracking and trace clearing read activityData and skip
 * their work while it is null.
 */
package com.dradatro.android.activitydetails.ui

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.activitydetails.DefaultActivityDetailsTracker
import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.ActivityDetailsModule
import com.dradatro.android.activitydetails.core.ActivityDetailsTracker
import com.dradatro.android.activitydetails.core.ActivityOwner
import com.dradatro.android.activitydetails.modules.socialinteractions.buildTrackingData
import com.dradatro.android.activitydetails.sharing.data.ActivityDetailsRtShareValue
import com.dradatro.android.activitydetails.sharing.data.ActivityDetailsSharingParameters
import com.dradatro.android.activitydetails.sharing.data.ActivityDetailsTrainingSharingParams
import com.dradatro.android.activitydetails.sharing.usecase.BuildActivitySharingParamsUseCase
import com.dradatro.android.activitydetails.sharing.usecase.BuildTrainingSharingParamsUseCase
import com.dradatro.android.activitydetails.usecase.BuildModuleViewItemsUseCase
import com.dradatro.android.activitydetails.usecase.BuildModulesUseCase
import com.dradatro.android.activitydetails.usecase.ClearTracesUseCase
import com.dradatro.android.activitydetails.usecase.GetActivityDetailsDataUseCase
import com.dradatro.android.activitydetails.usecase.GetTracesParams
import com.dradatro.android.activitydetails.usecase.GetTracesUseCase
import com.dradatro.android.activitydetails.util.ActivityDetailsSharedCache
import com.dradatro.android.activitydetails.util.createWorkoutInformation
import com.dradatro.android.activitydetails.util.getWorkoutSubtitle
import com.dradatro.android.activitydetails.util.getWorkoutTitle
import com.dradatro.android.feedback.feedbackform.FeedbackFormResult
import com.dradatro.android.feedback.feedbackform.usecase.SendZendeskInAppFeedbackUseCase
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.model.SocialInteractionsError
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTracker
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackingInteractionType
import com.dradatro.android.socialinteractions.usecase.datastore.AddPostCommentWithDataStoreUseCase
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.workoutmetadata.RtWorkoutMetaData
import com.dradatro.android.workoutmetadata.util.ImageBasedWorkoutMetaData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Every dependency comes in through the constructor; the shared cache and the state machine are
 * the only collaborators created inside the class.
 */
internal class ActivityDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getActivityDetailsDataUseCase: GetActivityDetailsDataUseCase,
    private val getTracesUseCase: GetTracesUseCase,
    private val clearTracesUseCase: ClearTracesUseCase,
    private val buildModulesUseCase: BuildModulesUseCase,
    private val sendFeedbackUseCase: SendZendeskInAppFeedbackUseCase,
    defaultTracker: DefaultActivityDetailsTracker,
    internal val userRepo: UserRepo,
    private val addPostCommentUseCase: AddPostCommentWithDataStoreUseCase,
    private val buildTrainingSharingParamsUseCase: BuildTrainingSharingParamsUseCase,
    private val buildActivitySharingParamsUseCase: BuildActivitySharingParamsUseCase
) : ViewModel() {

    /**
     * Read only when building tracking data for a posted comment.
     */
    private val sharedCache: ActivityDetailsSharedCache = ActivityDetailsSharedCache.instance

    /**
     * Holds an activity id whose view tracking was requested before any owner guid was known; it
     * is replayed and cleared once data loads successfully.
     */
    private var pendingActivityId: String? = null
    /**
     * Set before traces are requested and reset to null when loading fails, so a failed reload
     * also disables sharing and trace clearing for the previous activity.
     */
    internal var activityData: ActivityDetailsData? = null

    private val tracker: ActivityDetailsTracker = defaultTracker

    private val viewItemsFlow = MutableStateFlow<List<ModuleViewItem>>(emptyList())
    val viewItems: StateFlow<List<ModuleViewItem>> = viewItemsFlow.asStateFlow()

    private val viewStateFlow = MutableStateFlow(ViewState.LOADING)
    val viewState: StateFlow<ViewState> = viewStateFlow.asStateFlow()

    private val isOwnActivityFlow = MutableStateFlow(false)
    val isOwnActivity: StateFlow<Boolean> = isOwnActivityFlow.asStateFlow()

    /**
     * tryEmit never suspends; the one extra buffer slot lets an event wait while a collector is
     * still busy with the previous one.
     */
    private val eventFlow = MutableSharedFlow<ActivityDetailsActivity.Event>(extraBufferCapacity = 1)
    val events: SharedFlow<ActivityDetailsActivity.Event> = eventFlow.asSharedFlow()

    /**
     * Keyed by each secondary module's key as a string, so two modules whose keys print the same
     * share one entry.
     */
    private val moduleCollectionStateMachine = ModuleCollectionStateMachine()
    private val buildModuleViewItemsUseCase = BuildModuleViewItemsUseCase

    /**
     * The screen is tracked on every creation, while a load starts only when an activity id was
     * saved by an earlier load call.
     */
    init {
        tracker.trackActivityDetailsScreen()
        if (savedStateHandle.contains(KEY_ACTIVITY_ID)) {
            val activityId = savedStateHandle.get<String>(KEY_ACTIVITY_ID)!!
            val activityOwner = savedStateHandle.get<ActivityOwner>(KEY_ACTIVITY_OWNER)
            load(activityId, activityOwner)
        }
    }

    /**
     * The order matters: activityData is assigned first so the deferred tracking call below can
     * take the owner guid from it.
     */
    private suspend fun onGetActivityDetailsDataSuccess(data: ActivityDetailsData) {
        activityData = data
        // Passing null as owner makes trackOrDeferActivityId fall back to the activityData just
        // stored, which now always has an owner.
        pendingActivityId?.let { activityId ->
            trackOrDeferActivityId(activityId, null)
            pendingActivityId = null
        }
        // The two booleans tell the traces request whether the activity has a map feature and a
        // heart rate feature; modules are built only when this call succeeds.
        val result = getTracesUseCase.getTraces(GetTracesParams(data.activityId, data.owner.guid, data.mapFeature != null, data.heartRateFeature != null))
        if (result is GetTracesUseCase.Result.Success) {
            // The provider splits the keys into primary ones, shown as soon as ready, and
            // secondary ones, gated by the state machine.
            val moduleKeys = buildModulesUseCase.moduleKeysProvider.createModuleKeys(data)
            val mainModules = buildModulesUseCase.buildModules(moduleKeys.primaryKeys, data)
            val additionalModules = buildModulesUseCase.buildModules(moduleKeys.secondaryKeys, data)

            updateViewItems(mainModules, additionalModules)

            // The machine is seeded with every secondary module's current state before any
            // collector runs, replacing entries left by an earlier load.
            val initialModuleStates = additionalModules.map { it.key.toString() to it.state.value }.toMap()
            moduleCollectionStateMachine.moduleStates.clear()
            moduleCollectionStateMachine.moduleStates.putAll(initialModuleStates)
            moduleCollectionStateMachine.updateState()

            // A change in any primary module's state rebuilds the whole list; its events are
            // forwarded to the screen.
            for (module in mainModules) {
                viewModelScope.launch {
                    module.state.collect {
                        updateViewItems(mainModules, additionalModules)
                    }
                }
                viewModelScope.launch {
                    module.events.collect {
                        eventFlow.tryEmit(it as ActivityDetailsActivity.Event)
                    }
                }
            }
            // Secondary module states update the machine instead of the list; the list follows
            // through the machine's own state collector below.
            for (module in additionalModules) {
                viewModelScope.launch {
                    module.state.collect {
                        moduleCollectionStateMachine.moduleStates[module.key.toString()] = it
                        moduleCollectionStateMachine.updateState()
                    }
                }
                viewModelScope.launch {
                    module.events.collect {
                        eventFlow.tryEmit(it as ActivityDetailsActivity.Event)
                    }
                }
            }
            // For example, ReadyWithError publishes ADDITIONAL_MODULES_ERROR, while any state
            // other than Ready or ReadyWithError publishes ADDITIONAL_MODULES_LOADING.
            viewModelScope.launch {
                moduleCollectionStateMachine.state.collect {
                    updateViewItems(mainModules, additionalModules)
                    viewStateFlow.value = when (it) {
                        ModuleCollectionStateMachine.State.ReadyWithError -> ViewState.ADDITIONAL_MODULES_ERROR
                        ModuleCollectionStateMachine.State.Ready -> ViewState.SUCCESS
                        else -> ViewState.ADDITIONAL_MODULES_LOADING
                    }
                }
            }
        } else if (result is GetTracesUseCase.Result.Error) {
            // No modules are built in this branch, so the list stays as it was before.
            viewStateFlow.value = ViewState.ERROR
        }
        // Runs after both trace results, so the ownership flag is set even when traces failed.
        isOwnActivityFlow.value = data.owner.guid.contentEquals(userRepo.guid())
    }

    /**
     * The id and owner are saved before loading starts so that a recreated view model reloads the
     * same activity from init.
     */
    fun load(activityId: String, activityOwner: ActivityOwner?) {
        savedStateHandle.set(KEY_ACTIVITY_ID, activityId)
        savedStateHandle.set(KEY_ACTIVITY_OWNER, activityOwner)

        // LOADING is published at once; the coroutine later replaces it with ERROR or with a state
        // driven by the modules.
        viewStateFlow.value = ViewState.LOADING
        viewModelScope.launch {
            val result = getActivityDetailsDataUseCase.getActivityDetailsData(activityId, activityOwner)
            when (result) {
                is GetActivityDetailsDataUseCase.Result.Success -> onGetActivityDetailsDataSuccess(result.activityDetailsData)
                is GetActivityDetailsDataUseCase.Result.Error -> {
                    activityData = null
                    viewStateFlow.value = ViewState.ERROR
                }
            }
        }
    }

    // Tracks the activity once its owner is known, otherwise keeps the id until the data is loaded.
    fun trackOrDeferActivityId(activityId: String, ownerId: String?) {
        // An explicit owner id wins; otherwise the loaded data's owner is used, and without either
        // the id is parked in pendingActivityId.
        val ownerId = ownerId ?: activityData?.owner?.guid
        if (ownerId != null) {
            // For example, when the owner guid equals the signed-in user's guid the view is
            // tracked as ME, and any other guid as OTHER.
            val ownerType = if (userRepo.guid() == ownerId) {
                ActivityDetailsTracker.ActivityOwner.ME
            } else {
                ActivityDetailsTracker.ActivityOwner.OTHER
            }
            tracker.trackActivityDetailsView(activityId, ownerType)
        } else {
            pendingActivityId = activityId
        }
    }

    /**
     * The input bar is hidden only after the comment was added; a SocialInteractionsError shows
     * the comment error instead.
     */
    fun onAddCommentButtonClicked(postIdentifier: PostIdentifier, comment: String, context: Context) {
        viewModelScope.launch {
            try {
                addPostCommentUseCase.addPostComment(postIdentifier, comment)
                eventFlow.tryEmit(ActivityDetailsActivity.Event.HideCommentInputBar)
            } catch (e: SocialInteractionsError) {
                eventFlow.tryEmit(ActivityDetailsActivity.Event.ShowCommentError)
            }

            // Tracking runs whether adding succeeded or raised SocialInteractionsError, but only
            // when activity data has been loaded.
            val data = activityData
            if (data != null) {
                val trackingData = data.buildTrackingData(sharedCache)
                SocialInteractionsTracker(context, "activity_details", SocialInteractionsTrackingInteractionType.ACTIVITY_DETAILS).trackPostComment(postIdentifier, trackingData)
            }
        }
    }

    fun onFeedbackFormResult(result: FeedbackFormResult) {
        viewModelScope.launch {
            sendFeedbackUseCase.sendInAppFeedback(result as FeedbackFormResult.Success)
        }
    }

    /**
     * Does nothing until activity data is loaded; the resulting parameters reach the screen as an
     * OpenSharing event.
     */
    fun shareActivity() {
        viewModelScope.launch {
            val data = activityData ?: return@launch

            // Any one of the workout, rounds or training plan status features selects the workout
            // layout; otherwise the activity summary is shared.
            val parameters = if (data.workoutFeature != null || data.workoutRoundsFeature != null || data.workoutTrainingPlanStatusFeature != null) {
                buildWorkoutSharingParameters(data)
            } else {
                buildActivitySharingParamsUseCase.createActivitySummaryObject(data)
            }
            eventFlow.tryEmit(ActivityDetailsActivity.Event.OpenSharing(parameters))
        }
    }

    /**
     * Throws NullPointerException when no workout information can be built from the data, which
     * fails inside the calling coroutine.
     */
    private fun buildWorkoutSharingParameters(activityData: ActivityDetailsData): ActivityDetailsSharingParameters {
        val useCase = buildTrainingSharingParamsUseCase
        val workoutInformation = activityData.createWorkoutInformation() ?: throw NullPointerException("Can't retrieve workout information.")
        val workoutMetaData = useCase.metaDataProvider.toWorkoutMetaData(workoutInformation)
        val workoutId = workoutInformation.workoutId
        val title = workoutMetaData.getWorkoutTitle()
        val subtitle = workoutMetaData.getWorkoutSubtitle()
        val duration = DurationFormatter.formatClock(activityData.duration, false, false, false)
        val durationShareValue = ActivityDetailsRtShareValue(
            icon = null,
            title = useCase.resources.getString(R.string.activity_value_label_duration),
            value = duration,
            unit = ""
        )
        // Without rounds the list is empty, so no exercise entries and no overflow entry are
        // produced.
        val rounds = activityData.workoutRoundsFeature?.workout?.rounds ?: arrayListOf()
        // Exercises are grouped by name and sorted by total duration, longest first, so the
        // entries cut off later are the shortest ones.
        val exercises = useCase.getGroupedWorkoutRoundsUseCase.groupExercisesByName(rounds)
            .toList()
            .sortedByDescending { it.second.totalDuration }
        var shareValues: List<ActivityDetailsRtShareValue> = exercises
            .map { (exercise, cumulative) ->
                val value = if (cumulative.hasRepetitions) {
                    cumulative.totalRepetitions.toString()
                } else {
                    useCase.context.getString(R.string.activity_details_workout_details_duration).format(cumulative.totalDuration.seconds)
                }
                ActivityDetailsRtShareValue(icon = null, title = "", value = value, unit = RtWorkoutMetaData.getExerciseName(exercise))
            }
            .take(SHARING_EXERCISES_COUNT)

        // Exercises that don't fit on the sharing image are summarised in one extra entry.
        if (exercises.size > SHARING_EXERCISES_COUNT) {
            val extendedShareValues = shareValues.filterNotNull().toMutableList()
            shareValues = extendedShareValues
            // For example, 9 grouped exercises keep 6 entries and add one more whose unit text
            // carries the count 3.
            val remainingExercises = exercises.size - SHARING_EXERCISES_COUNT
            val remainingExercisesText = useCase.context.getString(R.string.activity_details_share_sharing_image_extra_exercises_placeholder, remainingExercises)
            extendedShareValues += ActivityDetailsRtShareValue(icon = null, title = "", value = "", unit = remainingExercisesText)
        }

        // A remote image URL is parsed as it is, a local drawable becomes an android.resource URI
        // of package, type and entry name, and any other image type gives null.
        val uri: Uri? = workoutMetaData.image.let {
            when (it) {
                is ImageBasedWorkoutMetaData.ImageType.RemoteImage -> Uri.parse(it.imageUrl)
                is ImageBasedWorkoutMetaData.ImageType.LocalImage -> Uri.parse(buildString {
                    @DrawableRes val id: Int = it.drawableResId
                    val resources = useCase.context.resources
                    append(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    append("://")
                    append(resources.getResourcePackageName(id))
                    append('/')
                    append(resources.getResourceTypeName(id))
                    append('/')
                    append(resources.getResourceEntryName(id))
                })

                else -> null
            }
        }

        // The sharing URL comes from the use case itself, not from the activity data.
        return ActivityDetailsTrainingSharingParams(title, subtitle, durationShareValue, shareValues, workoutId, uri, useCase.sharingUrl)
    }

    /**
     * viewModelScope is already cancelled when onCleared runs, so trace clearing is launched in a
     * separate scope; it is skipped when no data was loaded.
     */
    override fun onCleared() {
        CoroutineScope(Dispatchers.Default).launch {
            val data = activityData ?: return@launch
            clearTracesUseCase.clearTraces(data.activityId)
        }
    }

    /**
     * A primary module is marked ready only when it is Ready and no primary module is still
     * Loading, so all primary modules turn ready together.
     */
    private fun updateViewItems(mainModules: List<ActivityDetailsModule<*>>, additionalModules: List<ActivityDetailsModule<*>>) {
        val collectionState = moduleCollectionStateMachine.state.value
        val loadingMainModule = mainModules.any { it.state.value == ActivityDetailsModule.State.Loading }
        val list = mutableListOf<ModuleViewItem>()
        list.addAll(mainModules.map {
            buildModuleViewItemsUseCase.toModuleViewItem(it, !loadingMainModule && it.state.value == ActivityDetailsModule.State.Ready, false)
        })
        // Secondary modules are marked ready only after the machine reaches Ready or
        // ReadyWithError, and never when their own state is Error or Hidden.
        val loadAdditional = collectionState == ModuleCollectionStateMachine.State.Ready || collectionState == ModuleCollectionStateMachine.State.ReadyWithError
        list.addAll(additionalModules.map {
            buildModuleViewItemsUseCase.toModuleViewItem(it, loadAdditional && it.state.value != ActivityDetailsModule.State.Error && it.state.value != ActivityDetailsModule.State.Hidden, true)
        })
        viewItemsFlow.value = list
    }

    /**
     * LOADING and ERROR cover the whole screen, while the ADDITIONAL_MODULES states apply once
     * traces loaded and only secondary modules remain in question.
     */
    enum class ViewState {
        LOADING, SUCCESS, ERROR, ADDITIONAL_MODULES_LOADING, ADDITIONAL_MODULES_ERROR
    }

    companion object {
        private const val KEY_ACTIVITY_ID = "activityId"
        private const val KEY_ACTIVITY_OWNER = "activityOwner"
        /**
         * The number of exercise entries on the sharing image, not counting the extra entry for
         * the remaining ones.
         */
        private const val SHARING_EXERCISES_COUNT = 6
    }
}
