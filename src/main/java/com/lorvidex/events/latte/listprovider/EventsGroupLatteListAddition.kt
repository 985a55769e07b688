/*
 * Turns an events group, fetched by the URL given as a repeater's argument, into repeater list
 * items whose fields are exposed through key bindings. InstancedListProviderHelper keeps one
 * status binding per repeater and calls loadGroup to produce each list flow; the provider and
 * binding methods at the end just forward to that helper. loadGroup reports progress, error and
 * idle states through the status callback before it emits items.
 */
package com.lorvidex.events.latte.listprovider

import com.lorvidex.events.data.EventRepository
import com.lorvidex.events.data.EventsRepository
import com.lorvidex.events.model.EventInGroup
import com.lorvidex.events.utils.EventsLog
import com.lorvidex.latte.additions.LoadingAggregator
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.lorvidex.latte.bindings.LoadingStatus
import com.lorvidex.latte.bindings.MutableStatusBinding
import com.lorvidex.latte.bindings.providers.AggregateLatteBindingProvider
import com.lorvidex.latte.models.LatteRepeaterModel
import com.lorvidex.latte.repeater.InstancedListProviderHelper
import com.lorvidex.latte.repeater.ListItemData
import com.lorvidex.latte.repeater.RegexObjectListItemDataBinding
import com.lorvidex.latte.repeater.providers.LatteListProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Serves the "events.group" repeater: loads the group named by the repeater's argument (its URL)
 * through [EventsRepository.getEventsGroup] and lists its events. The loading state of each
 * repeater is bound under "<repeater id>." (isLoading, errorText, isError).
 */
class EventsGroupLatteListAddition(
    coroutineScope: CoroutineScope,
    private val eventsRepository: EventsRepository,
    @Suppress("UNUSED_PARAMETER") eventRepository: EventRepository,
    rootBindingProvider: AggregateLatteBindingProvider,
    loadingAggregator: LoadingAggregator,
) : LatteListProvider, LatteBindingsProviderModule {

    /**
     * Maps binding keys to item fields. Keys matching the regex read metadata, so .metadata.color
     * yields item.metadata["color"], and .isFull turns a null flag into false. Items are
     * identified by their id as a string.
     */
    private val itemBinding = RegexObjectListItemDataBinding<EventInGroup.EventInGroupItem>(
        bindingsByKey = mapOf(
            ".id" to { it: EventInGroup.EventInGroupItem -> it.id },
            ".title" to { it: EventInGroup.EventInGroupItem -> it.title },
            ".subtitle" to { it: EventInGroup.EventInGroupItem -> it.subtitle },
            ".eventStartDate" to { it: EventInGroup.EventInGroupItem -> it.eventStartDate },
            ".eventEndDate" to { it: EventInGroup.EventInGroupItem -> it.eventEndDate },
            ".signUpStartDate" to { it: EventInGroup.EventInGroupItem -> it.signUpStartDate },
            ".signUpDeadlineDate" to { it: EventInGroup.EventInGroupItem -> it.signUpDeadlineDate },
            ".startCountdownDate" to { it: EventInGroup.EventInGroupItem -> it.startCountdownDate },
            ".raffleDate" to { it: EventInGroup.EventInGroupItem -> it.raffleDate },
            ".reservationCloseDate" to { it: EventInGroup.EventInGroupItem -> it.reservationCloseDate },
            ".img" to { it: EventInGroup.EventInGroupItem -> it.img },
            ".isFull" to { it: EventInGroup.EventInGroupItem -> it.eventIsFull == true },
            ".type" to { it: EventInGroup.EventInGroupItem -> it.type.name.lowercase() },
        ),
        regexBindings = mapOf(
            Regex("^\\.metadata\\.(.+)$") to { groups: List<String>, item: EventInGroup.EventInGroupItem ->
                item.metadata[groups[1]]
            }
        ),
        idSelector = { it.id.toString() }
    )

    /**
     * A new status binding copies the current status of the binding it replaces, so a rebuilt
     * repeater keeps showing its last loading state.
     */
    private val helper = InstancedListProviderHelper<MutableStatusBinding>(
        viewModelScope = coroutineScope,
        bindingProvider = rootBindingProvider,
        bindingFactory = { id, previous ->
            MutableStatusBinding("$id.").apply { previous?.let { setStatus(it.statusFlow.value) } }
        },
        aggregator = loadingAggregator,
        flowFactory = { repeater, updateRequestStatus, _ -> loadGroup(repeater, updateRequestStatus) },
    )

    private fun loadGroup(
        repeater: LatteRepeaterModel,
        updateRequestStatus: ((MutableStatusBinding) -> Unit) -> Unit,
    ): Flow<List<ListItemData>> = flow {
        val url = repeater.argument?.toString()
        // Without an argument there is nothing to load: an empty list is emitted and the status is
        // left unchanged.
        if (url == null) {
            emit(emptyList())
            return@flow
        }
        // Progress is set only after the argument check, so a repeater without a URL never appears
        // to be loading.
        updateRequestStatus { it.setStatus(LoadingStatus.Progress) }
        // Any exception from the repository is logged and reported as an Error status carrying its
        // message, which is empty if there is none, and an empty list is emitted.
        val group = try {
            eventsRepository.getEventsGroup(url)
        } catch (e: Exception) {
            EventsLog.logError("Failed to load events group (%s)", e, url)
            updateRequestStatus { it.setStatus(LoadingStatus.Error(e.message.orEmpty())) }
            emit(emptyList())
            return@flow
        }
        // Idle is set before the items are emitted.
        updateRequestStatus { it.setStatus(LoadingStatus.Idle) }
        emit(group.events.map { itemBinding.toListItemData(it) })
    }

    /**
     * The remaining overrides delegate to helper, which owns the per-repeater bindings and flows.
     */
    override fun refresh(repeaterId: String) = helper.refresh(repeaterId)

    override fun provideListWithAutoBindings(repeater: LatteRepeaterModel): Flow<List<ListItemData>>? =
        helper.provideListWithAutoBindings(repeater)

    override fun observeBinding(key: String): Flow<Any?>? = helper.observeBinding(key)

    override suspend fun updateBinding(key: String, value: Any?): Boolean = helper.updateBinding(key, value)

    override fun isAvailable(): Boolean = helper.isAvailable()
}

// Matches text up to a colon that contains a character other than letters, '+', '.' or '-'.
internal val pattern = Regex("(^.*[^a-zA-Z+.-].*):")
