/*
 * Declares what an event detail screen asks of its logic: display strings, an intent, a status,
 * restriction text and a type label built from an Event, plus a join flow whose permission and
 * location steps come back as RxJava Singles. isEventJoinable, requestPermission and joinEvent
 * take no arguments, so any event they act on must already be held by the implementation.
 */
package com.dradatro.android.adidascommunity.detail

import android.content.Intent
import android.location.Location
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.restrictions.Restrictions
import com.dradatro.android.permissions.data.RtPermission
import io.reactivex.Single

interface CommunityEventDetailInteractor {
    fun formatTimestamp(timestamp: Long): String

    fun getEventName(event: Event): String

    fun getEventDescription(event: Event): String

    fun getEventSubtitle(event: Event): String

    fun getEventLocation(event: Event): String

    fun createEventIntent(event: Event, groupGuid: String): Intent

    fun getEventRestriction(event: Event?): EventGroup.Restriction?

    fun getEventStatus(event: Event): Pair<Int, String>

    fun getRestrictionMessage(restriction: EventGroup.Restriction?, restrictions: Restrictions?, defaultMessage: String?): String

    fun getRestrictionText(restriction: EventGroup.Restriction): String

    fun isEventJoinable(): Boolean

    fun requestPermission(): Single<RtPermission>

    fun joinEvent(): Single<Location>

    fun getEventTypeLabelRes(event: Event): Int
}
