package com.dradatro.android.crm.providers

/**
 * Turns the inbox status that a CRM provider fetched into the status that the app shows.
 */
interface InboxProcessor<T> {
    fun processNotifications(): T
}
