package com.lorvidex.events.latte

import java.util.Date

// Formats the captured date; the passed date is ignored.
class EventBindingProviderGetBinding23Lambda(private val provider: EventBindingProvider, private val date: Date): (Date) -> Any? {
    /**
     * Reads the provider's context on every call, so that call uses the current context.
     */
    override fun invoke(value: Date): Any? = provider.dataFormatter.formatDate(date, provider.context) }
