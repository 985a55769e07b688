/*
 * Formats the date captured at construction with the provider's formatter and context, ignoring
 * the argument passed in.
 */
package com.lorvidex.events.latte

import java.util.Date

internal class EventBindingProviderGetBinding811(private val provider: EventBindingProvider, private val date: Date) : (Date) -> Any? {
  override fun invoke(date: Date): Any? = provider.dataFormatter.formatDate(date = this@EventBindingProviderGetBinding811.date, context = provider.context)
}
