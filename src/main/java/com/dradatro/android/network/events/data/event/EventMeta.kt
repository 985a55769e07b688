/*
 * Pairs check-in restriction strings with an overall count, extending Meta.
 */
package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.base.data.Meta

data class EventMeta(val checkinRestrictions: List<String>, val overallCount: Int) : Meta()
