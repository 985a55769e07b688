/*
 * Runs the notification inbox screen by keeping one mutable list of list groups and publishing it
 * through a state flow as loading, error or list states. The init block starts two collectors on
 * the main thread: one reacts to connectivity changes and one rebuilds the list from the sections
 * flow. loadNotifications subscribes to warnings and asks the sections repository to refresh, and
 * the refreshed sections come back through that second collector. The warning card and the no-WiFi
 * card are both placed at index 0 of the same shared list. Tag changes such as opened, pinned and
 * deleted are handed to the repository on the Default dispatcher.
 */
package com.dradatro.android.notificationinbox.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.notificationinbox.data.InboxRepositoryImpl
import com.dradatro.android.notificationinbox.domain.InboxRepository
import com.dradatro.android.notificationinbox.domain.InboxTracker
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxMessageType
import com.dradatro.android.notificationinbox.domain.model.InboxResultState
import com.dradatro.android.notificationinbox.domain.model.TagAction
import com.dradatro.android.notificationinbox.domain.model.TagType
import com.dradatro.android.notificationinbox.domain.usecase.GetSectionsUseCase
import com.dradatro.android.notificationinbox.domain.usecase.ItemCountTrackingUseCase
import com.dradatro.android.notificationinbox.presentation.list.group.CommonItem
import com.dradatro.android.notificationinbox.presentation.list.group.NoWiFiItem
import com.dradatro.android.notificationinbox.presentation.list.group.WarningItem
import com.dradatro.android.notificationinbox.util.InboxTrackerImpl
import com.dradatro.android.notificationsettings.warnings.RtNotificationSettingsWarningsPublisher
import com.dradatro.android.notificationsettings.warnings.WarningsHelper
import com.dradatro.android.notificationsettings.warnings.entities.UIWarning
import com.dradatro.android.notificationsettings.warnings.entities.Warning
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import com.xwray.groupie.Group
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class NotificationInboxViewModel(
    application: Application,
    repository: InboxRepositoryImpl,
    tracker: InboxTrackerImpl,
    connectivityReceiver: ConnectionStateMonitor,
    private val getSectionsUseCase: GetSectionsUseCase,
    private val itemCountTrackingUseCase: ItemCountTrackingUseCase,
    publisher: WarningsConsentPublisher
) : AndroidViewModel(application) {

    /**
     * The constructor takes concrete implementations, and these fields narrow them to the domain
     * interfaces the rest of the class uses.
     */
    private val repository: InboxRepository = repository
    internal val tracker: InboxTracker = tracker
    private val connectivityReceiver: ConnectivityReceiver = connectivityReceiver

    private val dispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * Only coroutines launched with this handler reach it. An IOException is sent to
     * showConnectivityError on Main because that method mutates items, while any other failure
     * sets GeneralError directly.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            when (exception) {
                is IOException -> viewModelScope.launch(Dispatchers.Main) { showConnectivityError() }
                else -> viewStateFlow.value = InboxViewState.GeneralError
            }
        }
    }

    private val warningsPublisher: RtNotificationSettingsWarningsPublisher = publisher.publisher
    /**
     * Every path that changes the inbox mutates this one list, and each ViewState is built from
     * this same list.
     */
    val items = mutableListOf<Group>()
    val warningSubject = PublishSubject.create<UIWarning>()
    private val viewStateFlow = MutableStateFlow<InboxViewState<List<Group>>>(InboxViewState.InitState)
    val viewState: StateFlow<InboxViewState<List<Group>>> = viewStateFlow
    private val noWiFiItem = NoWiFiItem()
    private val disposables = CompositeDisposable()
    /**
     * Filled synchronously by deleteItem, so an identifier is present even before the repository
     * call has finished.
     */
    internal val deletedIdentifiers = HashSet<String>()
    /**
     * Keeps the inbox load statistics to one report per ViewModel, sent with the first successful
     * section result.
     */
    private var statsTracked = false
    var trackingSource: String? = null

    init {

        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            connectivityReceiver.sharedConnectivityFlow.collect { isConnected ->
                val isEmpty = viewStateFlow.value == InboxViewState.InitState || viewStateFlow.value == InboxViewState.LoadingState

                // Reloads only when the list is empty, the device is connected and no load is in
                // progress. An example is reconnecting while ConnectivityError is shown.
                if (items.isEmpty() && isConnected && !isEmpty) {
                    loadNotifications(true)
                } else if (items.isNotEmpty() && isConnected) {
                    //If we are connected and in the list is a no wifi item, remove it and refresh the page
                    if (items.contains(noWiFiItem)) {
                        // Once connectivity returns, the offline card is removed and the list is
                        // republished unchanged otherwise.
                        items.remove(noWiFiItem)
                        viewStateFlow.value = InboxViewState.ViewState(items)
                    }
                } else if (!isConnected) {
                    showConnectivityError()
                }
            }
        }

        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            getSectionsUseCase.inboxFlow.collect { sectionState ->
                when (sectionState) {
                    is InboxResultState.Success -> {
                        if (!statsTracked) {
                            statsTracked = true
                            // For example, sections of 3 and 2 items with one opened item and one
                            // welcome item give unreadItems 3 and a total of 5.
                            val flat = sectionState.data.flatMap { it.items }
                            val unreadItems =
                                flat.count { !it.tags.contains(TagType.OPENED) && it.inboxMessageType != InboxMessageType.WELCOME }
                            itemCountTrackingUseCase.inboxTracker.trackInboxLoad(
                                unreadItems,
                                flat.size,
                                trackingSource ?: ""
                            )
                        }
                        // Only index 0 is checked, so the warning card survives a refresh only
                        // while it is first in the list.
                        val warningItem =
                            if (items.isNotEmpty() && items[0] is WarningItem) items[0] as WarningItem else null
                        // Clearing also drops the no-WiFi card, so a successful load removes the
                        // offline indicator.
                        items.clear()
                        items.addAll(sectionState.data)
                        warningItem?.let { items.add(0, it) }
                        viewStateFlow.value = InboxViewState.ViewState(items)
                    }
                    is InboxResultState.Error -> {
                        when (sectionState.throwable) {
                            is IOException -> showConnectivityError()
                            else -> viewStateFlow.value = InboxViewState.GeneralError
                        }
                        // The failure is reported to the tracker after the error state has been
                        // set.
                        tracker.trackException(sectionState.throwable)
                    }
                    is InboxResultState.Init -> Unit
                }
            }
        }
        // Runs after both collectors are launched, so the first section result finds them
        // listening.
        loadNotifications(true)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Sets LoadingState first, even when offline, and the offline branch then replaces it. Each
     * connected call adds a new warnings subscription, which stays in disposables until onCleared.
     */
    fun loadNotifications(refresh: Boolean) {
        viewStateFlow.value = InboxViewState.LoadingState
        if (connectivityReceiver.isConnected()) {
            viewModelScope.launch(dispatcher + exceptionHandler) {
                disposables.add(warningsPublisher
                    .warnings(true)
                    .map { warnings -> warnings.apply { forEach { if (it != Warning.NO_WARNING) tracker.trackWarningShown(it) } } }
                    .map { WarningsHelper.createUIWarning(getApplication(), it.last()) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { uiWarning ->
                        val countBefore = items.size
                        // Any existing warning card is removed first, so at most one remains after
                        // this block.
                        val warningItem =
                            items.firstOrNull { it is WarningItem }?.also { items.remove(it) }
                        if (uiWarning.warningType != Warning.NO_WARNING)
                            items.add(0, WarningItem(uiWarning) {
                                warningSubject.onNext(uiWarning)
                                tracker.trackWarningClicked(getApplication(), uiWarning.warningType)
                            })
                        val countAfter = items.size
                        // With no earlier card and NO_WARNING, the count stays the same and
                        // warningItem is null, so nothing is emitted. Replacing one card with
                        // another keeps the count the same, but warningItem is non-null, so the
                        // list is republished.
                        if (countAfter != countBefore || warningItem != null)
                            viewStateFlow.value = InboxViewState.ViewState(items)
                    })
                // The refreshed sections arrive through the inboxFlow collector in init, not as a
                // return value here.
                getSectionsUseCase.repository.setRefreshing(refresh)
            }
        } else {
            showConnectivityError()
        }
    }

    //Add a special no wifi card at the start of a non-empty list, or show the connectivity error if the list is empty
    private fun showConnectivityError() {
        // If the card is already present, neither branch runs and the state is left as it is.
        if (items.isNotEmpty() && !items.contains(noWiFiItem)) {
            items.add(0, noWiFiItem)
            viewStateFlow.value = InboxViewState.ViewState(items)
        } else if (items.isEmpty())
            viewStateFlow.value = InboxViewState.ConnectivityError
    }

    fun onNotificationOpened(item: InboxItem) {
        viewModelScope.launch(dispatcher + exceptionHandler) {
            // Items already tagged OPENED are skipped, so repeated opens do not call the
            // repository again.
            if (!item.tags.contains(TagType.OPENED))
                repository.updateItemTag(TagType.OPENED, item.identifier, TagAction.ADD, true)
        }
    }

    fun checkForWarnings() {
        viewModelScope.launch(dispatcher) {
            // Launched without exceptionHandler, unlike loadNotifications.
            warningsPublisher.check(null)
        }
    }

    fun pinItem(tagAction: TagAction, item: CommonItem<*>) {
        // The identifier is read on the calling thread before the coroutine is launched.
        val id = item.item.identifier
        viewModelScope.launch(dispatcher) { repository.updateItemTag(TagType.PINNED, id, tagAction, false) }
    }

    fun updateDeleteItemTag(tagAction: TagAction, identifier: String) {
        viewModelScope.launch(dispatcher) {
            // The caller chooses whether the DELETED tag is added or removed.
            repository.applyTagAction(tagAction, TagType.DELETED, identifier)
        }
    }

    fun deleteItem(item: CommonItem<*>) {
        val action = TagAction.ADD
        val tag = TagType.DELETED
        val id = item.item.identifier
        viewModelScope.launch(dispatcher) {
            repository.applyTagAction(action, tag, id)
        }
        // The identifier is recorded immediately, without waiting for the launched repository
        // call.
        deletedIdentifiers.add(item.item.identifier)
    }
}
