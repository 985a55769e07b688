/*
 * Runs the event screen: loadEvent observes the event in the repository and pushes each accepted
 * model into eventFlow, and init turns those models into page loads whose results become the
 * Success state. The same flow feeds one screen-tracking call and the participation-status check.
 * The field event holds the last accepted model; while it is null, loads show Loading and errors
 * replace the whole screen, otherwise errors go out as ShowError view events.
 */
package com.dradatro.android.globalevents.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lorvidex.events.data.EventAction
import com.lorvidex.events.latte.EventMetadata
import com.lorvidex.events.model.EventModel
import com.lorvidex.latte.displays.LatteOutcome
import com.lorvidex.latte.pages.LattePageSource
import com.dradatro.android.globalevents.EventsLattePageSourceUseCase
import com.dradatro.android.globalevents.GlobalEventsConstants
import com.dradatro.android.globalevents.RtGlobalEvents
import com.dradatro.android.globalevents.data.exceptions.AppUpdateRequiredException
import com.dradatro.android.globalevents.di.Locator
import com.dradatro.android.latte.model.LoadLattePageUseCase
import com.dradatro.android.latte.ui.LatteViewState
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.*
import retrofit2.HttpException

@OptIn(ExperimentalCoroutinesApi::class)
internal class EventsViewModel(
    application: Application,
    internal val eventId: Long,
    internal val source: String,
    internal val defaultParentId: String?,
) : AndroidViewModel(application) {

    /**
     * Made once per view model and passed with every page load and Success state, so all pages of
     * this screen share one context id.
     */
    internal val sessionId = UUID.randomUUID()
    internal val eventRepository = Locator.eventRepository
    private val loadLattePageUseCase = LoadLattePageUseCase(
        context = application,
        latteRepository = com.dradatro.android.latte.di.Locator.lattePageSourceRepo,
        flowContextRepository = com.dradatro.android.latte.di.Locator.flowContextRepository
    )
    private val lattePageSourceUseCase = EventsLattePageSourceUseCase(config = RtGlobalEvents.config)
    internal val preferences = Locator.eventPreferences
    private val connectivityReceiver = ConnectivityReceiver.createMonitor(application, GlobalScope)
    internal val tracker = Locator.tracker
    private val dispatcher = Dispatchers.IO

    private val uiState = MutableStateFlow<LatteViewState>(LatteViewState.Loading)
    internal val viewEventsFlow = MutableSharedFlow<ViewEvent>(extraBufferCapacity = 1)
    /**
     * Replays the newest model to each new collector and drops older ones instead of suspending,
     * so first() in the handlers gets the current event.
     */
    internal val eventFlow = MutableSharedFlow<EventModel>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private var event: EventModel? = null
    private var loadJob: Job? = null

    val state = uiState.asStateFlow()
    val viewEvents = viewEventsFlow.asSharedFlow()

    /**
     * loadEvent may emit before the collectors below subscribe; eventFlow's replay keeps that
     * model for them. In the page pipeline an equal event is skipped only while the state is
     * Success, so after an error the same event loads the page again, and flatMapLatest cancels an
     * unfinished page load when a newer event arrives.
     */
    init {
        // initial event load
        loadEvent(refresh = false)

        // load LatteModel from event
        eventFlow
            .distinctUntilChanged { old, new -> old == new && uiState.value is LatteViewState.Success }
            .mapNotNull {
                // With cache busting on and a timeProvider value of 1000, template URL u is
                // requested as u?t=1000; with it off, u is used unchanged.
                val bypassCache = lattePageSourceUseCase.config.isCacheBustingEnabled()
                var lattePageSource: LattePageSource? = null
                val pageUrl = it.eventLinks?.templateUrl
                if (pageUrl != null) {
                    // a timestamp query parameter forces a fresh page instead of a cached one
                    val suffix = if (bypassCache) "?t=${lattePageSourceUseCase.timeProvider()}" else ""
                    lattePageSource = LattePageSource(null, pageUrl + suffix, null)
                }
                // An event without a template URL gets a full-screen error and emits nothing, so
                // no page request starts.
                if (lattePageSource == null) {
                    handleError(IllegalStateException("Event has no template URL."), true)
                    return@mapNotNull null
                }
                it to lattePageSource
            }
            .flatMapLatest { (event, lattePageSource) ->
                loadLattePageUseCase.invoke(
                    targetPage = lattePageSource,
                    contextUUID = sessionId,
                    metadatas = listOf(EventMetadata(event.eventId, null, null, emptyMap())),
                    refresh = false,
                    uiSource = "global_event",
                ).map { lattePageSource to it }
                    .catch { handleError(it, true) }
            }
            .onEach { (lattePageSource, latteModel) ->
                uiState.value = LatteViewState.Success(lattePageSource, sessionId, latteModel)
            }
            .launchIn(CoroutineScope(viewModelScope.coroutineContext + dispatcher))

        // handle screen tracking when user lands on event screen
        viewModelScope.launch(dispatcher) { handleScreenTracking(eventFlow) }

        // observe event and update state accordingly
        eventFlow
            .distinctUntilChanged()
            .onEach { handleParticipationStatus(it) }
            .launchIn(CoroutineScope(viewModelScope.coroutineContext + dispatcher))
    }

    /**
     * The joining flag is cleared first so a failed join or leave does not leave the screen busy.
     * A 4xx HTTP error, such as 404, gives the not-found screen; AppUpdateRequiredException gives
     * an update screen whose button emits OpenAppStore; anything else, such as a 503, gives a
     * generic screen whose retry reloads with refresh.
     */
    internal fun handleError(e: Throwable?, showFullScreen: Boolean) {
        setJoiningOrLeaving(false)
        val context = getApplication<Application>()
        val error = if ((e as? HttpException)?.code() in 400..499) {
            LatteViewState.LatteError(
                title = context.getString(R.string.get_event_not_found_error_title),
                icon = R.drawable.face_sad_64,
                description = context.getString(R.string.get_event_not_found_error_description),
                debugDetails = e?.message ?: "",
            )
        } else if (e is AppUpdateRequiredException) {
            LatteViewState.LatteError(
                title = context.getString(R.string.get_event_update_required_error_title),
                icon = R.drawable.download_64,
                description = context.getString(R.string.get_event_update_required_error_description),
                ctaText = context.getString(R.string.get_event_update_required_error_cta),
                onCta = {
                    viewModelScope.launch { viewEventsFlow.emit(ViewEvent.OpenAppStore) }
                },
                debugDetails = e.message ?: "",
            )
        } else {
            LatteViewState.LatteError.create(context, e) { loadEvent(refresh = true) }
        }
        // Full-screen errors replace the state; otherwise the current page stays and the error is
        // sent once as ShowError.
        if (showFullScreen) {
            uiState.value = error
        } else {
            viewModelScope.launch { viewEventsFlow.emit(ViewEvent.ShowError(error)) }
        }
    }

    /**
     * Steps run in order: stop when offline, show Loading only while nothing is loaded so a
     * refresh keeps the current page, cancel the previous observation, invalidate the store on
     * refresh, then observe again. An unsupported type or a Failure is thrown into catch, which
     * reports it and ends this observation until the next loadEvent.
     */
    internal fun loadEvent(refresh: Boolean) {
        checkConnection() ?: return
        if (event == null) {
            uiState.value = LatteViewState.Loading
        }
        loadJob?.cancel()
        if (refresh) {
            eventRepository.dataStoreService.getDataStore(eventId).dispatch(EventAction.Invalidate(true))
        }
        loadJob = eventRepository.observeEvent(eventId)
            .onEach { outcome ->
                when (outcome) {
                    is LatteOutcome.Progress -> Unit
                    is LatteOutcome.Success -> {
                        val model = outcome.data!!
                        if (model.type !in GlobalEventsConstants.supportedEventTypes) {
                            throw AppUpdateRequiredException("Event with type ${model.type} is not supported.")
                        }
                        // event is set before the emit so collectors reacting to the model, and
                        // setJoiningOrLeaving, already see it.
                        event = model
                        eventFlow.emit(model)
                    }
                    is LatteOutcome.Failure -> throw outcome.e
                }
            }
            .catch { handleError(it, event == null) }
            .launchIn(CoroutineScope(viewModelScope.coroutineContext + dispatcher))
    }

    /**
     * Returns null when offline, after reporting an IOException, so callers can stop with
     * checkConnection() ?: return.
     */
    internal fun checkConnection(): Unit? =
        if (!connectivityReceiver.isConnected()) {
            handleError(IOException("No internet connection!"), event == null)
            null
        } else {
            Unit
        }

    /**
     * Does nothing until an event is loaded; the cast assumes the store's isJoiningOrLeaving key
     * holds a Boolean state flow.
     */
    internal fun setJoiningOrLeaving(isJoiningOrLeaving: Boolean) {
        val model = event ?: return
        val store = eventRepository.dataStoreService.getDataStore(model.eventId)
        // the store keeps one state flow per key, created on first use
        @Suppress("UNCHECKED_CAST")
        val flag = store.stateFlows.getOrPut("isJoiningOrLeaving") {
            MutableStateFlow(isJoiningOrLeaving)
        } as MutableStateFlow<Boolean>
        flag.value = isJoiningOrLeaving
    }

    /**
     * One-off instructions for the screen: ShowError from handleError, OpenAppStore from the
     * update button, NavigateToSubpage from the participation check.
     */
    sealed class ViewEvent {
        data class ShowError(val error: LatteViewState.LatteError) : ViewEvent()
        object OpenAppStore : ViewEvent()
        data class NavigateToSubpage(val subpage: String) : ViewEvent()
    }
}
