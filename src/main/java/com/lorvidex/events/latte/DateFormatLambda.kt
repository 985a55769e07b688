/*
 * A function object that turns a date into display text using the provider's dataFormatter and
 * context, formatting the Date it was constructed with.
 */
package com.lorvidex.events.latte

import java.util.Date

internal class DateFormatLambda(
    private val provider: EventBindingProvider,
    private val date: Date,
) : ((Date) -> Any) {
    override fun invoke(it: Date): Any {
        return provider.dataFormatter.formatDate(date, provider.context)
    }
}
