/*
 * Maps event location and allocation models onto named keys such as ".id" or ".title" for
 * list-item data bindings. Each key is paired with a property reference or a lambda that reads it.
 * The location binder is one shared value. The allocation binder is built per call because its
 * date keys capture a Context and formatter and its coordinate keys capture a location id. Its
 * ".locations" key reuses the location binder for the nested locations. Both binders give item
 * identity as the model id turned into a string.
 */
package com.lorvidex.events.latte

import android.content.Context
import android.net.Uri
import com.lorvidex.events.data.EventDataFormatter
import com.lorvidex.events.extensions.isCurrent
import com.lorvidex.events.model.EventAllocationModel
import com.lorvidex.events.model.EventLocationModel
import com.lorvidex.latte.bindings.PreformattedDate
import com.lorvidex.latte.repeater.ObjectListItemDataBinding
import java.util.Locale
import kotlinx.coroutines.flow.flowOf

/**
 * Most keys read properties directly. ".type" lowercases the enum constant's name with Locale.US,
 * so the text does not change with the device locale; a constant named STORE would give "store".
 * ".spotId" exposes storeId.
 */
val eventLocationBinder: ObjectListItemDataBinding<EventLocationModel> = ObjectListItemDataBinding(
    ".id" to EventLocationModel::id,
    ".name" to EventLocationModel::name,
    ".address" to EventLocationModel::address,
    ".formattedAddress" to EventLocationModel::formattedAddress,
    ".city" to EventLocationModel::city,
    ".country" to EventLocationModel::country,
    ".type" to { model: EventLocationModel -> model.type.name.lowercase(Locale.US) },
    ".spotId" to EventLocationModel::storeId,
    idSelector = { model: EventLocationModel -> model.id.toString() }
)

/**
 * Some keys repeat the same value: ".id" and ".allocationId", ".title" and ".name". Nullable
 * values are normalized: ".isFull" is false when isFull is null, ".pointsRequirement" is 0 when
 * entryFee is null, and null or empty locations make ".hasLocations" false.
 * ".hasMultipleLocations" needs at least two entries. A date key wraps a non-null date in
 * PreformattedDate, whose lambda formats it with the captured context, and stays null when the
 * date is absent. ".locations" ignores its Uri and map arguments and emits one list, which is
 * empty when locations is null.
 */
fun eventAllocationBinder(context: Context, eventDataFormatter: EventDataFormatter, locationId: Long?): ObjectListItemDataBinding<EventAllocationModel> = ObjectListItemDataBinding(
    ".id" to EventAllocationModel::id,
    ".allocationId" to EventAllocationModel::id,
    ".title" to EventAllocationModel::title,
    ".name" to EventAllocationModel::title,
    ".isFull" to { model: EventAllocationModel -> model.isFull == true },
    ".isAvailable" to EventAllocationModel::isCurrent,
    ".numberOfInvites" to EventAllocationModel::numberOfInvites,
    ".signUpStartDate" to { model: EventAllocationModel ->
        model.signUpStartDate?.let { PreformattedDate(it, { date -> eventDataFormatter.formatDate(date, context) }) }
    },
    ".countDownStartDate" to { model: EventAllocationModel ->
        model.countDownStartDate?.let { PreformattedDate(it, { date -> eventDataFormatter.formatDate(date, context) }) }
    },
    ".raffleDate" to { model: EventAllocationModel ->
        model.raffleDate?.let { PreformattedDate(it, { date -> eventDataFormatter.formatDate(date, context) }) }
    },
    ".reservationCloseDate" to { model: EventAllocationModel ->
        model.reservationCloseDate?.let { PreformattedDate(it, { date -> eventDataFormatter.formatDate(date, context) }) }
    },
    ".eventStartDate" to { model: EventAllocationModel ->
        model.eventStartDate?.let { PreformattedDate(it, { date -> eventDataFormatter.formatDate(date, context) }) }
    },
    ".eventEndDate" to { model: EventAllocationModel ->
        model.eventEndDate?.let { PreformattedDate(it, { date -> eventDataFormatter.formatDate(date, context) }) }
    },
    ".hasLocations" to { model: EventAllocationModel ->
        model.locations?.isNotEmpty() == true
    },
    ".hasMultipleLocations" to { model: EventAllocationModel ->
        (model.locations?.size ?: 0) > 1
    },
    ".pointsRequirement" to { model: EventAllocationModel -> model.entryFee ?: 0 },
    ".numberOfParticipants" to EventAllocationModel::participationCount,
    // Falls back to the coordinates of the location matching locationId when no geofence point is set
    ".lat" to { model: EventAllocationModel ->
        model.geoPoints?.firstOrNull()?.latitude ?: model.locations?.firstOrNull { it.id == locationId }?.storeCoordinates?.latitude
    },
    ".lon" to { model: EventAllocationModel ->
        model.geoPoints?.firstOrNull()?.longitude ?: model.locations?.firstOrNull { it.id == locationId }?.storeCoordinates?.longitude
    },
    ".capacity" to EventAllocationModel::capacity,
    getValueListByBinding = listOf(".locations" to { allocation: EventAllocationModel, _: Uri?, _: Map<*, *> ->
        flowOf(allocation.locations?.map { eventLocationBinder.toListItemData(it) }.orEmpty())
    }),
    idSelector = { model: EventAllocationModel -> model.id.toString() }
)
