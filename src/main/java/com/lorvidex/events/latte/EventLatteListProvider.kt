/*
 * Supplies Latte repeaters with lists taken from one event. It first works out which event and
 * which list key the repeater's source names, then observes that event in the repository. The
 * chosen collection is mapped through a binder for that key into list item data. The event id
 * comes either from a numeric array index in the source or, when there is none, from the event
 * metadata in the flow metadata store. Each result pairs a key built from the repeater id with a
 * flow that emits a new list whenever the observed event emits.
 */
package com.lorvidex.events.latte

import android.content.Context
import com.lorvidex.events.data.EventCommunityPartner
import com.lorvidex.events.data.EventDataFormatter
import com.lorvidex.events.data.EventRepository
import com.lorvidex.events.extensions.findSelectedAllocation
import com.lorvidex.events.extensions.getOutcomeValue
import com.lorvidex.events.model.gateway.EventCommunityPartnerRole
import com.lorvidex.latte.bindings.ArrayOperatorResult
import com.lorvidex.latte.bindings.parseArrayOperator
import com.lorvidex.latte.context.LatteFlowMetadata
import com.lorvidex.latte.context.getEventMetadata
import com.lorvidex.latte.models.LatteRepeaterModel
import com.lorvidex.latte.repeater.LatteListResult
import com.lorvidex.latte.repeater.ObjectListItemDataBinding
import com.lorvidex.latte.repeater.providers.LatteListProvider
import com.lorvidex.latte.util.TypeInterpreters
import kotlinx.coroutines.flow.map

class EventLatteListProvider(
    private val context: Context,
    private val repo: EventRepository,
    private val metadataStore: Map<Class<*>, LatteFlowMetadata>,
    private val eventDataFormatter: EventDataFormatter
) : LatteListProvider {
    /**
     * Binds each beacon name string to ".name" unchanged.
     */
    private val beaconBinder = ObjectListItemDataBinding<String>(
        ".name" to { it: String -> it }
    )

    private val imagesBinder = ObjectListItemDataBinding<String>(
        ".imageUrl" to { it: String -> it }
    )

    /**
     * Items carry their position so ".isOdd" can be computed, counted from one: index 0 gives 1,
     * which is odd, so true; index 1 gives false. ".role" is null for an UNKNOWN role.
     */
    private val partnersBinder = ObjectListItemDataBinding<IndexedValue<EventCommunityPartner>>(
        ".firstName" to { it: IndexedValue<EventCommunityPartner> -> it.value.firstName },
        ".lastName" to { it: IndexedValue<EventCommunityPartner> -> it.value.lastName },
        ".socials.instagram" to { it: IndexedValue<EventCommunityPartner> -> it.value.instagramUsername },
        ".role" to { it: IndexedValue<EventCommunityPartner> ->
            it.value.role.takeIf { role -> role != EventCommunityPartnerRole.UNKNOWN }?.key
        },
        ".displayRole" to { it: IndexedValue<EventCommunityPartner> -> it.value.displayRole },
        ".image" to { it: IndexedValue<EventCommunityPartner> -> it.value.image },
        ".description" to { it: IndexedValue<EventCommunityPartner> -> it.value.description },
        ".isOdd" to { it: IndexedValue<EventCommunityPartner> -> (it.index + 1) % 2 != 0 }
    )

    /**
     * Does nothing; lists stay current through the event flows returned by provideList.
     */
    override fun refresh(repeaterId: String) = Unit

    override fun provideList(repeater: LatteRepeaterModel): LatteListResult? {
        // Stays null when the repeater has no id, so the result then has a null key.
        var keyId: String? = null
        val (eventId, key) = when (val startOperator = repeater.source.parseArrayOperator()) {
            is ArrayOperatorResult.ArrayOperatorPresent -> {
                // A non-numeric index gives no list instead of a bad lookup.
                val id = startOperator.arrayIndex.toLongOrNull()
                    ?: return null
                id to startOperator.suffix
            }
            ArrayOperatorResult.PrefixDoesNotMatch -> return null
            is ArrayOperatorResult.ArrayOperatorNotPresent -> {
                // Without an index, the event comes from the metadata store; if it holds no event
                // metadata there is no list.
                val metadata = metadataStore.getEventMetadata()
                    ?: return null

                metadata.eventId to startOperator.suffix
            }
        }
        // An event with no outcome value maps to null, and every branch below turns a null event
        // into an empty list.
        val eventFlow = repo.observeEvent(eventId).map { it.getOutcomeValue() }
        val key2 = repeater.id

        return when (key) {
            "selectedAllocation.beacons" -> {
                key2?.let {
                    keyId = "event.selectedAllocation.beacons.$it"
                }
                LatteListResult(
                    keyId,
                    eventFlow.map { event ->
                        event?.findSelectedAllocation()?.eligibilityBeacons?.map { beacon ->
                            beaconBinder.toListItemData(beacon.name)
                        } ?: emptyList()
                    }
                )
            }
            "images" -> {
                key2?.let {
                    keyId = "event.images.$it"
                }
                LatteListResult(
                    keyId,
                    eventFlow.map { event ->
                        event?.images?.map { imagesBinder.toListItemData(it) } ?: emptyList()
                    }
                )
            }
            "community.partners" -> {
                key2?.let {
                    keyId = "event.community.partners.$it"
                }
                // An absent "limit" property means no limit. With limit 3, only the first three
                // partners are indexed, so ".isOdd" counts positions within that cut list.
                val limit = (repeater.properties["limit"]?.let { TypeInterpreters.asNumber(it) }?.toInt() ?: Int.MAX_VALUE)
                LatteListResult(
                    keyId,
                    eventFlow.map { event ->
                        event?.communityInfo?.partners?.take(limit)?.withIndex()?.map {
                            partnersBinder.toListItemData(it)
                        } ?: emptyList()
                    }
                )
            }
            "allocations" -> {
                key2?.let {
                    keyId = "event.allocations.$it"
                }
                LatteListResult(
                    keyId,
                    eventFlow.map { event ->
                        val allocations = event?.allocations
                        // Both the event and its allocations are needed, because the binder uses
                        // the event's selectedLocationId.
                        if (event != null && allocations != null) {
                            allocations.map {
                                // A new binder is built for each allocation on each emission,
                                // using the location selected at that moment.
                                eventAllocationBinder(
                                    context = context,
                                    eventDataFormatter = eventDataFormatter,
                                    locationId = event.selectedLocationId
                                )
                                    .toListItemData(it)
                            }
                        } else {
                            emptyList()
                        }
                    }
                )
            }
            else -> null
        }
    }
}
