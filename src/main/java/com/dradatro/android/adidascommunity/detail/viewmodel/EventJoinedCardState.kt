/*
 * Holds the display state of the joined-event card: optional countdown text plus flags for
 * visibility, clickability and the leave call-to-action.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

data class EventJoinedCardState(
    val remainingDaysBeforeEvent: String?,
    val visible: Boolean,
    val clickable: Boolean,
    val leaveCtaVisible: Boolean
) {
    // Hash and string form list visible first, ahead of the constructor order
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field, with null text counting as 0. For
        // visible=true, text null, clickable=false and leaveCtaVisible=true the steps give 1, 31,
        // 961, 29792. equals still comes from the data class over the same four fields, so equal
        // states keep equal hashes.
        var result = if (visible) 1 else 0
        result = result * 31 + (remainingDaysBeforeEvent?.hashCode() ?: 0)
        result = result * 31 + if (clickable) 1 else 0
        result = result * 31 + if (leaveCtaVisible) 1 else 0
        return result
    }

    override fun toString(): String =
        "EventJoinedCardState(visible=$visible, remainingDaysBeforeEvent=$remainingDaysBeforeEvent, clickable=$clickable, leaveCtaVisible=$leaveCtaVisible)"
}
