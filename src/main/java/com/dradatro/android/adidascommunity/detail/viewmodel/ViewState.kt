/*
 * Holds one event's display values as an immutable data class, so equal fields mean equal states
 * and copy() can change single fields.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

class ViewState
{
	// Only locationText and restrictionText may be null; eventType pairs an Int with its text
	// label.
	data class Success(
			val title: String,
			val dayOfMonth: String,
			val monthAbbrev: String,
			val dateText: String,
			val timeText: String,
			val locationText: String?,
			val eventType: Pair<Int, String>,
			val distanceText: String,
			val description: String,
			val checkInInfo: Int,
            val joinEventNotAllowed: Boolean,
            val canJoinEvent: Boolean,

			val restrictionText: String?,
			val eventJoined: Boolean,
			val canCheckIn: Boolean,
			val isCheckedIn: Boolean,
			val isChangeMaker: Boolean,
			val isVirtual: Boolean) {
	}
}
