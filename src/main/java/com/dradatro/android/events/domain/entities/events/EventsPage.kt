/*
 * Holds one page of events together with the URL of the next page, if any, and an overall count.
 * The page has value equality over exactly those three fields.
 */
package com.dradatro.android.events.domain.entities.events

class EventsPage(events: ArrayList<Event>, nextPageUrl: String?, overallCount: Int) {
    val events: List<Event>
    val nextPageUrl: String?
    val overallCount: Int
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventsPage) return false
        val that = other
        if (if (events != that.events) true else false) return false
        if (if (nextPageUrl != that.nextPageUrl) true else false) return false
        return if (overallCount == that.overallCount) true else false
    }

    /**
     * Uses the same three fields as equals, and a null next-page URL contributes 0.
     */
    override fun hashCode(): Int {
        var result = events.hashCode()
        result = 31 * result + (nextPageUrl?.hashCode() ?: 0)
        result = 31 * result + overallCount
        return result
    }

    override fun toString(): String {
        return "EventsPage(events=" + events + ", nextPageUrl=" + nextPageUrl + ", overallCount=" + overallCount + ')'
    }

    /**
     * Stores the caller's list reference itself, so later changes to that ArrayList show through
     * events and change equality and hash.
     */
    init {
        this.events = events
        this.nextPageUrl = nextPageUrl
        this.overallCount = overallCount
    }
}
