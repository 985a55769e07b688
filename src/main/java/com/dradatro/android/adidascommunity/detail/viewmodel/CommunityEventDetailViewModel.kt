/*
 * Drives a community event detail screen: it fetches an event and its owning group, turns them
 * into a Success view state, and handles join, leave, check-in, share, calendar and location
 * actions. Every state goes into viewState, whose two-item replay cache is also where this class
 * keeps the current Success; getSuccessState reads it back, and the collector started in init
 * turns each state into one-shot UiEvents on uiEventFlow. A successful loadEvent must come before
 * the other actions, because buildViewState and getGroupSlug read arCommunity, which is set only
 * there. Joining a community-restricted event runs through onJoinEventClicked, the screen's
 * terms-of-service result, onTermsOfServiceResult, tryJoinCommunity and then tryJoinEvent, with
 * every failure routed through handleJoinError. Several actions change the cached Event object in
 * place and then rebuild the state from it.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.patloew.rxlocation.LocationSettingsNotSatisfiedException
import com.dradatro.android.adidascommunity.detail.AdidasCommunityJoinTracker
import com.dradatro.android.adidascommunity.detail.CommunityEventDetailInteractor
import com.dradatro.android.adidascommunity.detail.EventImage
import com.dradatro.android.adidascommunity.detail.GroupJoinTracker
import com.dradatro.android.adidascommunity.detail.formatter.EventStringProvider
import com.dradatro.android.adidascommunity.detail.interactor.UrlInteractor
import com.dradatro.android.adidascommunity.detail.interactor.UrlUtil
import com.dradatro.android.adidascommunity.detail.interactor.getArEventImageRes
import com.dradatro.android.adidascommunity.detail.usecases.CanJoinEventUseCase
import com.dradatro.android.adidascommunity.detail.usecases.CreateDeepLinkToEventUseCase
import com.dradatro.android.adidascommunity.detail.usecases.GetRemainingDaysBeforeEventUseCase
import com.dradatro.android.adidascommunity.detail.view.EventDetailExtras
import com.dradatro.android.adidascommunity.detail.viewmodel.CommunityEventDetailsViewState.Success
import com.dradatro.android.adidascommunity.util.AdidasRunnersTracker
import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.usecases.CheckInUseCase
import com.dradatro.android.events.domain.usecases.FetchEventDetailsUseCase
import com.dradatro.android.events.domain.usecases.JoinEventUseCase
import com.dradatro.android.events.domain.usecases.LeaveEventUseCase
import com.dradatro.android.events.features.ui.formatter.EventsFormatter
import com.dradatro.android.groupsdata.domain.entities.AdidasRunnersCommunity
import com.dradatro.android.groupsdata.domain.entities.GroupError
import com.dradatro.android.groupsdata.domain.entities.GroupErrorType
import com.dradatro.android.groupsdata.domain.usecases.GetGroupUseCase
import com.dradatro.android.groupsdata.domain.usecases.Result
import com.dradatro.android.groupsdata.repo.GroupsDataSource
import com.dradatro.android.groupsdata.repo.GroupsRemote
import com.dradatro.android.groupsui.tos.ToSActivity
import com.dradatro.android.groupsui.util.LegacyGroupsMapper
import com.dradatro.android.groupsui.util.config.GroupsConfig
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Some constructor parameters are not stored directly; the lines below keep them as fields under
 * narrower interface types, and the rest of the class uses only those fields.
 */
class CommunityEventDetailViewModel(
    private val userId: String,
    private val extras: EventDetailExtras,
    groupsRemote: GroupsRemote,
    private val getGroupUseCase: GetGroupUseCase,
    private val canJoinEventUseCase: CanJoinEventUseCase,
    private val joinEventUseCase: JoinEventUseCase,
    private val leaveEventUseCase: LeaveEventUseCase,
    internal val checkInUseCase: CheckInUseCase,
    private val createDeepLinkToEventUseCase: CreateDeepLinkToEventUseCase,
    private val fetchEventDetailsUseCase: FetchEventDetailsUseCase,
    private val getRemainingDaysBeforeEventUseCase: GetRemainingDaysBeforeEventUseCase,
    connectionStateMonitor: ConnectionStateMonitor,
    communityEventDetailInteractor: com.dradatro.android.adidascommunity.detail.interactor.CommunityEventDetailInteractor,
    private val stringProvider: EventStringProvider,
    urlUtil: UrlUtil,
    private val disposables: CompositeDisposable,
    private val scheduler: Scheduler,
    internal val tracker: AdidasRunnersTracker,
    joinTracker: AdidasCommunityJoinTracker,
    private val groupsConfig: GroupsConfig
) : ViewModel() {
    /**
     * These assignments compile only because each concrete parameter type is assignable to the
     * declared interface type. Later code sees just the interface members.
     */
    private val groupsDataSource: GroupsDataSource = groupsRemote
    private val connectivityReceiver: ConnectivityReceiver = connectionStateMonitor
    internal val interactor: CommunityEventDetailInteractor = communityEventDetailInteractor
    private val urlInteractor: UrlInteractor = urlUtil
    private val groupJoinTracker: GroupJoinTracker = joinTracker

    /**
     * Guards the connectivity subscription so it is started at most once. Repeated offline calls
     * to load would otherwise stack collectors, and each one would trigger its own loadEvent.
     */
    private var isConnectivityRegistered = false
    /**
     * Set on the first buildViewState call, so the view is tracked only once for the lifetime of
     * this ViewModel, however many times state is rebuilt.
     */
    private var hasTrackedView = false
    /**
     * The replay cache holds the two most recent states, oldest first. getSuccessState depends on
     * this: a Success followed by a Loading or Error still leaves the Success readable at index 0.
     */
    val viewState = MutableSharedFlow<CommunityEventDetailsViewState>(replay = 2, extraBufferCapacity = 1)
    /**
     * This flow has no replay, so an event emitted while nothing collects is not kept for a later
     * collector. The extra buffer slot lets the tryEmit calls in non-suspending code store one
     * pending event.
     */
    val uiEventFlow = MutableSharedFlow<UiEvent>(extraBufferCapacity = 1)

    /**
     * Set only when the group fetch in loadEvent succeeds and the result casts to this type. Any
     * read before that throws, including reads from buildViewState, getGroupSlug,
     * handleJoinEventRestrictions and the terms-of-service intent.
     */
    private lateinit var arCommunity: AdidasRunnersCommunity

    init {
        // The screen collects no view state; it reads each state as the one-shot events below.
        viewState.onEach { state ->
            when (state) {
                // Loading turns the spinner on. Error picks between two screens, and only
                // EVENT_DELETED leads to the no-active-event screen.
                CommunityEventDetailsViewState.Loading -> uiEventFlow.emit(UiEvent.UpdateLoadingSpinnerOn)
                is CommunityEventDetailsViewState.Error -> uiEventFlow.emit(
                    if (state.type == ErrorType.EVENT_DELETED) UiEvent.ShowNoActiveEvent else UiEvent.ShowEmptyState
                )
                is Success -> {
                    // The spinner goes off first, then the join button, the check-in button and
                    // the joined flag are pushed, in this order, for every Success. Re-emitting a
                    // Success therefore re-sends all four events.
                    uiEventFlow.emit(UiEvent.UpdateLoadingSpinnerOff)
                    uiEventFlow.emit(UiEvent.UpdateJoinButton(state.joinButton.state))
                    uiEventFlow.emit(UiEvent.UpdateCheckInButton(state.checkInButton.state))
                    // The joined flag is derived from hasGroup, the same test buildViewState uses
                    // to hide the join button.
                    uiEventFlow.emit(UiEvent.UpdateEventJoined(state.event.hasGroup()))
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Only NoConnection maps to NO_INTERNET. Every other group error type shows the generic error
     * state.
     */
    private suspend fun handleGroupError(groupError: GroupError) {
        viewState.emit(
            when (groupError.errorType) {
                GroupErrorType.NoConnection -> CommunityEventDetailsViewState.Error(ErrorType.NO_INTERNET)
                else -> CommunityEventDetailsViewState.Error(ErrorType.OTHER)
            }
        )
    }

    /**
     * Try to join the community and then the event
     */
    internal suspend fun tryJoinCommunity() {
        // Without a current Success the community join is skipped and the code goes straight to
        // tryJoinEvent. That call also returns early in this case, so nothing happens. Exceptions
        // from the community join, the trackers or the group opening land in handleJoinError.
        try {
            // this here is the cached Success, so event is the same object the replay cache refers
            // to.
            getSuccessState()?.run {
                val event = this.event
                // join the community
                groupsDataSource.join(event.ownerGroupId, userId)

                // the membership restriction no longer applies, update the view state accordingly
                event.eventGroup?.let {
                    // Replaces eventGroup on the shared Event. For example, restrictions
                    // [GROUP_MEMBERSHIP_MISSING, OVERLAPPING_EVENT] become [OVERLAPPING_EVENT],
                    // and null restrictions become an empty list. The rebuilt state then no longer
                    // asks for the community join.
                    event.eventGroup = it.copy(
                        restrictions = it.restrictions?.filter { r ->
                            r != EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING
                        } ?: emptyList()
                    )
                }

                // isLoading keeps the join button spinning while the event join below is still
                // running.
                viewState.emit(buildViewState(event, isLoading = true))

                // track event
                groupJoinTracker.trackJoin(arCommunity.guid)
                // open group if community joined successfully
                groupsConfig.openGroupMembers(LegacyGroupsMapper.toNetworkGroup(arCommunity))
            }

            // then join event again
            tryJoinEvent()
        } catch (exception: Exception) {
            handleJoinError(exception)
        }
    }

    /**
     * Derives the full Success from one Event plus the caller's flags; flags left out default to
     * false. It has two side effects. The first call ever sends the view tracking. It throws
     * IllegalArgumentException if the event id or group slug is blank, and throws if arCommunity
     * is not set yet.
     */
    internal fun buildViewState(
        event: Event,
        isLoading: Boolean = false,
        isCheckInLoading: Boolean = false,
        isDividerDateVisible: Boolean = false,
        isIconJoinedVisible: Boolean = false,
        isAddToCalendarVisible: Boolean = false,
        isAddToCalendarDelayed: Boolean = false
    ): Success {
        // hasGroup means the user is already in the event. It hides the join button and shows the
        // joined card.
        val hasGroup = event.hasGroup()
        // The interactor's single restriction drives the restriction text visibility, the
        // join-and-community label and the leave call to action.
        val eventRestriction = interactor.getEventRestriction(event)
        val hasGroupRestriction = eventRestriction != null

        // Membership-missing and overlapping-event count as warnings that still allow a join.
        // Every other restriction goes to the blocking list below.
        val groupRestrictions = event.eventGroup?.restrictions?.filter {
            it == EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING || it == EventGroup.Restriction.OVERLAPPING_EVENT
        }
        val nonGroupRestrictions = event.eventGroup?.restrictions?.filter {
            !(it == EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING || it == EventGroup.Restriction.OVERLAPPING_EVENT)
        }

        // For example, an already joined event gives No with no reason. Restrictions [FULL-like
        // blocker, OVERLAPPING_EVENT] give No with the blocker as reason. [OVERLAPPING_EVENT]
        // alone gives Yes with it as a warning, so the button stays enabled.
        val canJoinResult = when {
            event.hasGroup() -> CanJoinEventUseCase.Result.No(
                mainRestriction = null
            )
            nonGroupRestrictions?.isNotEmpty() == true -> CanJoinEventUseCase.Result.No(
                mainRestriction = nonGroupRestrictions.firstOrNull()
            )
            else -> CanJoinEventUseCase.Result.Yes(
                warning = groupRestrictions?.firstOrNull()
            )
        }
        val joinButtonEnabled = canJoinResult is CanJoinEventUseCase.Result.Yes

        // Leaving is offered only to joined users, and only while the interactor does not report
        // LEAVE_TIME_OVER.
        val showLeaveCta = hasGroup && eventRestriction != EventGroup.Restriction.LEAVE_TIME_OVER

        // the event details view is tracked only once
        if (!hasTrackedView) {
            // The flag is set before tracking, so a tracker exception does not cause a retry on
            // the next build.
            hasTrackedView = true
            val uiSource = extras.uiSource
            val eventGuid = event.id
            val context = tracker.context
            val params = mapOf(
                "ui_event_id" to eventGuid,
                "ui_join_button_enabled" to if (joinButtonEnabled) "yes" else "no",
                "ui_source" to uiSource
            )
            val commonTracker = tracker.commonTracker
            commonTracker.trackUsageInteraction(context, "click.event_details", "dradatro.group", params)
            commonTracker.trackEvent("adidas Runners Events", "view event")
        }

        // A loading request overrides enabled or disabled. The label switches to
        // join-event-and-community when either the raw restriction strings or the interactor
        // report missing membership.
        val joinButton = EventButtonState(
            state = when {
                isLoading -> ButtonState.LOADING
                joinButtonEnabled -> ButtonState.ENABLED
                else -> ButtonState.DISABLED
            },
            text = if ((event.restrictions?.eventGroupRestrictions?.contains("GROUP_MEMBERSHIP_MISSING") == true) || interactor.getEventRestriction(
                    event
                ) == EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING
            )
                stringProvider.stringProvider.getString(R.string.ar_event_details_action_join_event_and_community)
            else
                stringProvider.stringProvider.getString(R.string.ar_event_details_action_join),
            isVisible = !hasGroup
        )
        // The warning or the blocking reason is passed on, and it may be null. The text shows only
        // for users not yet joined when the interactor reports a restriction.
        val restriction = EventTextState(
            text = when (canJoinResult) {
                is CanJoinEventUseCase.Result.Yes -> canJoinResult.warning
                is CanJoinEventUseCase.Result.No -> canJoinResult.mainRestriction
            }.let {
                interactor.getRestrictionMessage(
                    it,
                    event.restrictions,
                    arCommunity.name
                )
            },
            visible = !hasGroup && hasGroupRestriction
        )
        // The check-in button and the type label below share one visibility rule: the event has
        // check-in and the user is not already checked in.
        val checkInButton = EventButtonState(
            state = if (isCheckInLoading)
                ButtonState.LOADING
            else
                ButtonState.ENABLED,
            text = stringProvider.stringProvider.getString(R.string.ar_event_details_manual_check_in_cta),
            isVisible = event.hasCheckIn() && !event.checkinRestrictions.contains("ALREADY_CHECKED_IN")
        )
        val checkInTypeText = EventTextState(
            text = stringProvider.stringProvider.getString(interactor.getEventTypeLabelRes(event)),
            visible = event.hasCheckIn() && !event.checkinRestrictions.contains("ALREADY_CHECKED_IN")
        )
        // An empty banner URL uses the bundled image. Otherwise the URL is used, with the same
        // bundled image as fallback.
        val image = if (event.bannerUrl.isEmpty())
            EventImage.Default(event.getArEventImageRes())
        else
            EventImage.Custom(
                imageUrl = event.bannerUrl,
                fallbackResourceId = event.getArEventImageRes()
            )
        // The joined card hides once the user is checked in. It is clickable exactly when the
        // leave call to action is shown.
        val cardDate = EventJoinedCardState(
            remainingDaysBeforeEvent = EventsFormatter.getEventStatusText(
                getRemainingDaysBeforeEventUseCase.formatter,
                event.localizedStartTime,
                event.localizedEndTime
            ),
            visible = hasGroup && !event.checkinRestrictions.contains("ALREADY_CHECKED_IN"),
            clickable = showLeaveCta,
            leaveCtaVisible = showLeaveCta
        )
        // Only the first raw restriction string is used. getOrNull gives null for an empty list,
        // and that null is passed to parseRestriction.
        val slugCardText = interactor.getRestrictionText(
            EventGroup.parseRestriction(event.restrictions?.eventGroupRestrictions?.getOrNull(0))
        )

        val eventId = event.id
        // Prefers the slug from extras, so arCommunity is not read when extras already provide
        // one.
        val groupSlug = getGroupSlug()
        require(!eventId.isBlank() && !groupSlug.isBlank()) { "Group or group's slug shouldn't be null" }
        // Joins the fixed base, the slug, the literal events segment and the id. For example, slug
        // s and id 42 give a URL ending in groups/s/events/42.
        val shareUrl = "https://www.app.example/groups/".plus(groupSlug).plus("/events/").plus(eventId)

        // Positional arguments must match the Success constructor order. The two repeated
        // membership checks are true only when eventGroup and its restrictions exist and lack
        // GROUP_MEMBERSHIP_MISSING; a null group or null list gives false.
        return Success(
            event.title,
            interactor.formatTimestamp(event.startTime),
            interactor.getEventName(event),
            interactor.getEventDescription(event),
            interactor.getEventLocation(event),
            interactor.getEventStatus(event),
            event.description,
            joinButtonEnabled,
            joinButton,
            checkInButton,
            checkInTypeText,
            restriction,
            event.checkinRestrictions.contains("ALREADY_CHECKED_IN"),
            event.isChangeMaker,
            event.isVirtual,
            event.eventGroup?.restrictions?.contains(EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING) == false,
            event.eventGroup?.restrictions?.contains(EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING) == false,
            image,
            event,
            cardDate,
            hasGroup && !event.hasCheckIn(),
            hasGroup,
            isDividerDateVisible,
            true,
            slugCardText,
            isIconJoinedVisible,
            LocationCardState(
                clickable = event.hasValidLocation(),
                text = event.location?.name
            ),
            TargetCardState(
                visible = interactor.getEventSubtitle(event).isNotBlank(),
                text = interactor.getEventSubtitle(event)
            ),
            AddToCalendarPromptState(
                visible = isAddToCalendarVisible,
                withDelay = isAddToCalendarDelayed
            ),
            shareUrl
        )
    }

    /**
     * Loading is always emitted first. Offline, the screen then shows NO_INTERNET and waits for
     * connectivity instead of fetching.
     */
    fun load() {
        viewModelScope.launch {
            viewState.emit(CommunityEventDetailsViewState.Loading)
        }
        if (connectivityReceiver.isConnected()) {
            loadEvent()
        } else {
            registerInternetConnectivity()
        }
    }

    /**
     * The connectivity collector is never cancelled here, so every later switch to connected
     * reloads the event for as long as the ViewModel lives.
     */
    private fun registerInternetConnectivity() {
        viewModelScope.launch {
            viewState.emit(CommunityEventDetailsViewState.Error(ErrorType.NO_INTERNET))
        }
        if (!isConnectivityRegistered) {
            isConnectivityRegistered = true
            connectivityReceiver.sharedConnectivityFlow.onEach { isConnected ->
                if (isConnected) {
                    loadEvent()
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Throws to the caller before launching if extras have no event key. Unlike load and
     * onRetryClicked, this does not emit Loading itself.
     */
    fun loadEvent() {
        require(extras.eventTitle != null) { "Extras must contain event details or eventID" }
        viewModelScope.launch {
            try {

                // extras.eventTitle is the key passed to the fetch.
                val event = fetchEventDetailsUseCase.fetchDetails(extras.eventTitle)

                when (val result = getGroupUseCase.getGroup(event.ownerGroupId)) {
                    is Result.Success -> {
                        // A group of another type makes this cast throw. The catch below then
                        // reports ErrorType.OTHER.
                        arCommunity = result.value as AdidasRunnersCommunity
                    }
                    is Result.Error -> {
                        // Emits the group error and ends the coroutine, so no Success is built for
                        // this fetch.
                        return@launch handleGroupError(result.error)
                    }
                }

                // Tells the screen which group to refresh in its list before the new Success is
                // emitted.
                uiEventFlow.emit(UiEvent.RefreshGroupIdInList(event.ownerGroupId))

                onEventReady(event)

            } catch (exception: Exception) {
                // NoConnection shows the offline state and EventNotFound shows the deleted-event
                // screen. Anything else, including a failed cast or a require in buildViewState,
                // shows the generic error.
                viewState.emit(
                    CommunityEventDetailsViewState.Error(
                        when (exception) {
                            is EventsError.NoConnection -> ErrorType.NO_INTERNET
                            is EventsError.EventNotFound -> ErrorType.EVENT_DELETED
                            else -> ErrorType.OTHER
                        }
                    )
                )

            }
        }
    }

    /**
     * The state is emitted from a separate coroutine, so it is not ordered with emissions that
     * follow in the caller.
     */
    private fun onEventReady(event: Event) {
        viewModelScope.launch {
            viewState.emit(buildViewState(event))
        }
    }

    /**
     * Rebuilding with default flags also clears any loading or joined-icon flag from the previous
     * Success.
     */
    fun onAddToCalendarDialogDismissed() {
        viewModelScope.launch {
            getSuccessState()?.let {
                val successViewState = buildViewState(it.event, isAddToCalendarVisible = false)
                viewState.emit(successViewState)
            }
        }
    }

    /**
     * Only tracks. Nothing is tracked when the interactor reports no restriction, and the view
     * state is unchanged either way.
     */
    fun onDisabledJoinButtonClicked() {
        viewModelScope.launch {
            getSuccessState()?.let {
                interactor.getEventRestriction(it.event).let { restriction ->
                    if (restriction != null) {
                        tracker.trackJoinNotPossible(
                            restriction,
                            "disabled_join_button",
                            it.event.id
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the join button loading, then either asks the screen to open terms of service (the
     * answer comes back through onTermsOfServiceResult) or joins directly. The button stays
     * loading until a later state replaces it.
     */
    fun onJoinEventClicked() {
        viewModelScope.launch {
            val domainViewState = getSuccessState() ?: return@launch

            try {
                val joining = domainViewState.copy(
                    joinButton = EventButtonState(
                        state = ButtonState.LOADING,
                        text = domainViewState.joinButton.text,
                        isVisible = domainViewState.joinButton.isVisible
                    )
                ).also { viewState.emit(it) }


                // Only membership-missing needs the community join first. Every other restriction
                // goes straight to the event join, and its failure is handled there.
                if (interactor.getEventRestriction(joining.event) == EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING) {

                    uiEventFlow.emit(
                        UiEvent.LaunchTermsOfService(
                            ToSActivity.newIntent(tracker.context, false, false, LegacyGroupsMapper.toNetworkGroup(arCommunity))
                        )
                    )

                } else {
                    tryJoinEvent()
                }
            } catch (exception: Exception) {
                handleJoinError(exception)
            }
        }
    }

    /**
     * The handler cannot suspend, so it uses tryEmit to put back the state built from the
     * unchanged event. leaveEventUseCase returns the event used for the new state.
     */
    fun onLeaveEventOptionClicked() {
        viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            // reset the view state if leaving fails
            getSuccessState()?.let { viewState.tryEmit(buildViewState(it.event)) }
        }) {
            val event = getSuccessState()?.event ?: return@launch
            viewState.emit(buildViewState(leaveEventUseCase(event)))
        }
    }

    /**
     * Virtual events with a URL the interactor accepts open in the browser. Every other case falls
     * back to coordinates, and a virtual event with an invalid URL falls back too. A null location
     * or null coordinates emits nothing, but the click is still tracked below.
     */
    fun onLocationClick() {
        viewModelScope.launch {
            // Early return if state is not available
            val state = getSuccessState() ?: return@launch
            val event = state.event ?: return@launch

            event.location?.let { location ->
                val url = location.url
                if (event.isVirtual && urlInteractor.isValidUrl(url)) {
                    // For virtual events with a valid URL, open the URL directly
                    url?.let {
                        uiEventFlow.emit(UiEvent.OpenWebUrl(it))
                    }
                } else {
                    // Otherwise open the coordinates in a map app
                    event.getCoordinates()?.let { coordinates ->
                        val arIntentUri = "geo:".plus(
                            coordinates.plus("?q=")
                                .plus(coordinates).plus("(")
                                .plus(location.name).plus(")")
                        )

                        val fallbackUri = "http://maps.google.com/maps?q=".plus(coordinates)

                        uiEventFlow.emit(UiEvent.OpenMapLocation(arIntentUri, fallbackUri))
                    }
                }
            }

            // Track the location click
            val params = mapOf(
                "ui_event_id" to event.id,
                "ui_source" to "event_details"
            )
            tracker.commonTracker.trackUsageInteraction(
                tracker.context,
                "click.event_location",
                "dradatro.group",
                params
            )
        }
    }

    /**
     * Only share and add-to-calendar react. Every other menu item is ignored.
     */
    fun onMenuItemSelected(menuItem: OptionMenuItem) {
        when (menuItem) {
            OptionMenuItem.SHARE -> {
                handleClickOnShare()
            }
            OptionMenuItem.ADD_TO_CALENDAR -> {
                viewModelScope.launch {
                    val successState = getSuccessState() ?: return@launch
                    // Writes the slug into the shared event's group before rebuilding. It does
                    // nothing when eventGroup is null.
                    successState.event.eventGroup?.groupSlug = getGroupSlug()
                    // Shows the calendar prompt at once; isAddToCalendarDelayed is false here.
                    // onAddToCalendarDialogDismissed hides it again.
                    val calendarViewState = buildViewState(
                        successState.event,
                        isAddToCalendarVisible = true,
                        isAddToCalendarDelayed = false
                    )
                    viewState.emit(calendarViewState)

                    tracker.trackAddToCalendarEvent(
                        AdidasRunnersTracker.AddToCalendarEventAction.CLICK_ON_OVERFLOW_MENU,
                        successState.event.id
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Shares the link stored in the current Success. Nothing is emitted when no Success exists.
     */
    private fun handleClickOnShare() {
        viewModelScope.launch {
            val successState = getSuccessState() ?: return@launch
            uiEventFlow.emit(UiEvent.Share(successState.deepLinkToEvent))
        }
    }

    /**
     * The current state is re-shown with the joined icon. The reload that follows does not emit
     * Loading, so the old content stays visible until new data arrives.
     */
    fun onPullToRefresh() {
        viewModelScope.launch {
            getSuccessState()?.let {
                viewState.emit(buildViewState(it.event, isIconJoinedVisible = true))
            }
        }
        loadEvent()
    }

    /**
     * Unlike load, this always fetches and never checks connectivity first.
     */
    fun onRetryClicked() {
        viewModelScope.launch {
            viewState.emit(CommunityEventDetailsViewState.Loading)
        }
        loadEvent()
    }

    /**
     * Accepting continues with the community join, then the event join. Declining rebuilds the
     * state, which also clears the loading join button left by onJoinEventClicked.
     */
    fun onTermsOfServiceResult(accepted: Boolean) {
        viewModelScope.launch {
            if (accepted) {
                tryJoinCommunity()
            } else {
                getSuccessState()?.let {
                    viewState.emit(buildViewState(it.event))
                }
            }
        }
    }

    /**
     * Permission result becomes a boolean. A false value empties the Single into a Maybe, and
     * switchIfEmpty turns that into PermissionNotGrantedException. After a grant,
     * interactor.joinEvent supplies the Location used for check-in. The check-in button loads on
     * subscribe and resets after success or error.
     */
    fun startCheckInFlow() {
        interactor.requestPermission()
            .map {
                when {
                    it.isGranted -> true
                    // Only never-ask-again tells the user anything. A plain denial just ends the
                    // chain silently through the exception.
                    it.isDeniedWithNeverAskAgain -> {
                        uiEventFlow.tryEmit(UiEvent.ShowPermissionDeniedDontAskAgain)
                        false
                    }
                    else -> false
                }
            }
            .filter { it }
            .switchIfEmpty(Single.error(PermissionNotGrantedException()))
            .flatMap { interactor.joinEvent() }
            .subscribeOn(Schedulers.io())
            .observeOn(scheduler)
            .doOnSubscribe {
                // Built from whatever Success exists when subscription happens. Nothing shows if
                // the event has not loaded.
                viewModelScope.launch {
                    getSuccessState()?.let {
                        viewState.emit(buildViewState(it.event, isCheckInLoading = true))
                    }
                }
            }
            .doAfterTerminate {
                viewModelScope.launch {
                    getSuccessState()?.let {
                        viewState.emit(buildViewState(it.event))
                    }
                }
            }
            .subscribe({ location ->
                checkInWithLocation(location)
            }) { throwable ->
                when (throwable) {
                    is PermissionNotGrantedException,
                    is LocationSettingsNotSatisfiedException -> Unit
                    else -> {
                        // Permission refusal and unmet location settings end silently. Any other
                        // failure shows check-in error code 2.
                        uiEventFlow.tryEmit(UiEvent.ShowCheckInError(2))
                    }
                }
            }
            .also(disposables::add)
    }

    /**
     * Sends the check-in for the current event. On success it adds ALREADY_CHECKED_IN, which hides
     * the check-in button and label and the joined card in the rebuilt state.
     */
    private fun checkInWithLocation(location: Location) {
        viewModelScope.launch {
            val event = getSuccessState()?.event ?: return@launch
            try {
                checkInUseCase.checkIn(event, location)
                // The event now counts as checked in; the restrictions list is replaced, not mutated.
                val checkedInEvent = event.apply {
                    // Mutates the same Event the cached Success holds.
                    setCheckinRestrictions(ArrayList(checkinRestrictions).apply { add("ALREADY_CHECKED_IN") })
                }
                viewState.emit(buildViewState(checkedInEvent))
            } catch (exception: Exception) {
                // NoConnection shows check-in error code 0. Every other failure shows code 2.
                when (exception) {
                    is EventsError.NoConnection -> {
                        uiEventFlow.emit(UiEvent.ShowCheckInError(0))
                    }
                    else -> {
                        uiEventFlow.emit(UiEvent.ShowCheckInError(2))
                    }
                }
            }
        }
    }

    /**
     * Try to join the event
     */
    private suspend fun tryJoinEvent() {
        try {
            val domainViewState = getSuccessState() ?: return
            val event = domainViewState.event ?: return
            val joinedEvent = joinEventUseCase(event, userId)
            setEventJoined(joinedEvent)
            tracker.trackJoin(event.id)
        } catch (exception: Exception) {

            handleJoinError(exception)

        }
    }

    /**
     * Emits from a separate coroutine, like onEventReady.
     */
    private fun setEventJoined(event: Event) {
        viewModelScope.launch {
            viewState.emit(buildViewState(event))
        }
    }

    /**
     * A non-empty slug from extras wins. Otherwise the loaded community's slug is used, and
     * reading it throws before arCommunity is set.
     */
    internal fun getGroupSlug(): String {
        return extras.eventDescription?.takeIf(String::isNotEmpty) ?: arCommunity.slug
    }

    /**
     * Checks the newest cached state first, then the older one. For example, [Success, Loading]
     * returns the Success, [Loading, Error] returns null, and a cache with one item checks only
     * index 0.
     */
    internal fun getSuccessState(): Success? {
        viewState.replayCache.getOrNull(1).let {
            if (it is Success) {
                return it
            }
        }
        viewState.replayCache.getOrNull(0).let {
            if (it is Success) {
                return it
            }
        }
        return null
    }

    /**
     * Maps each failure to an error code and a flag for the screen. Restriction errors get the
     * dedicated handler instead. resetJoinButton runs after every case, including after that
     * handler has emitted its own state.
     */
    @Suppress("MagicNumber")
    private suspend fun handleJoinError(exception: Exception) {
        // Plain IllegalAccessException and the two not-found errors share code 1 with the flag
        // false. NoConnection gets code 0 and anything unlisted gets code 2, both with the flag
        // true.
        when (exception) {
            is IllegalAccessException,
            EventsError.EventsNotFound, EventsError.EventNotFound,
            -> {
                uiEventFlow.emit(UiEvent.ShowJoinEventError(1, false))
            }
            is EventsError.NoConnection -> {
                uiEventFlow.emit(UiEvent.ShowJoinEventError(0, true))
            }
            is EventsError.EventJoinRestrictionGroupError -> {
                getSuccessState()?.event?.let {
                    handleJoinEventRestrictions(it, exception)
                }
            }
            else -> {
                uiEventFlow.emit(UiEvent.ShowJoinEventError(2, true))
            }
        }
        viewState.resetJoinButton()
    }

    /**
     * The message is built before the event's restrictions are overwritten. The shared event then
     * keeps only this one restriction, the list row and the trackers are updated, the alert is
     * shown, and the state is rebuilt, so the join button reflects it.
     */
    private suspend fun handleJoinEventRestrictions(event: Event, joinRestrictionError: EventsError.EventJoinRestrictionGroupError) {
        val restriction = joinRestrictionError.restriction
        val message = interactor.getRestrictionMessage(
            joinRestrictionError.restriction,
            event.restrictions,
            arCommunity.name
        )
        event.eventGroup?.restrictions = listOf(restriction)
        uiEventFlow.emit(UiEvent.RefreshEventGroupInList(event))
        // track event
        tracker.trackJoinNotPossible(restriction, "restriction_alert", event.id)
        // show the restriction that prevented joining
        uiEventFlow.emit(UiEvent.ShowJoinEventAlertError(message))

        viewState.emit(buildViewState(event))
    }

    /**
     * Extends Throwable rather than Exception. It serves only as the error that ends the check-in
     * chain without showing an error.
     */
    @Suppress("UndocumentedPublicClass")
    class PermissionNotGrantedException : Throwable()
}
