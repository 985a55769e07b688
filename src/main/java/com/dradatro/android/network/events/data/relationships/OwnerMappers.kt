/*
 * Reads ids out of an event resource's relationship map: the first "sample" id, and the first or
 * last "owner" id, where a missing owner gives an empty string instead of null.
 */
package com.dradatro.android.network.events.data.relationships

import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.data.event.EventAttributes

fun getActivityId(eventResource: Resource<EventAttributes>): String? {
    return eventResource.relationships.relationship["sample"]?.data?.firstOrNull()?.id
}

/**
 * Takes the last owner entry, unlike getOwnerId, which takes the first; null relationships also
 * yield "".
 */
fun getGroupOwnerId(resource: Resource<EventAttributes>): String {
    return resource.relationships?.let {
        it.relationship["owner"]?.data?.lastOrNull()?.id ?: ""
    } ?: ""
}

fun getOwnerId(eventResource: Resource<EventAttributes>) =
    eventResource.relationships.relationship["owner"]?.data?.firstOrNull()?.id ?: ""
