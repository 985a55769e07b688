/*
 * Registers five date transformers by name (formatDate, countdown, date, isBeforeNow and
 * plusMinutes) on a registration object. At binding time each one turns a bound value into a
 * formatted string, a countdown flow, a parsed Date, a Boolean flow or a shifted Date. Most of
 * them first pass the value through toDate, so they accept a Date, a PreformattedDate or an ISO
 * 8601 string. Each factory takes the transformer's argument first and returns a (value, context)
 * function that calls a private method on the addition instance.
 */
package com.lorvidex.latte.additions.transformers

import android.text.format.DateFormat
import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.additions.registration.LatteTransformerRegistry
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.PreformattedDate
import com.lorvidex.latte.bindings.countdownFlow
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.util.iso8601.ISO8601DateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal class DateTransformersAddition {

    /**
     * Returns null when the value can't become a Date or when rootModel has no formatter stored
     * under the argument name.
     */
    private fun formatDate(value: Any?, context: BindingResolverContext, argument: String): String? {
        val date = value.toDate()
        val format = context.rootModel?.dateFormatters?.get(argument)
        return if (date != null && format != null) {
            // Force the hour style to follow the device's 12/24 hour setting
            val behavior = if (DateFormat.is24HourFormat(context.displayContext)) 'H' else 'h'
            // Every hour letter becomes the one that matches the device setting. For example,
            // "hh:mm" on a 24-hour device becomes "HH:mm".
            val shortDatePattern = format.format
                .replace('h', behavior)
                .replace('H', behavior)
                .replace('k', behavior)
                .replace('K', behavior)
                .replace('j', behavior)
                .replace('J', behavior)
            // The formatter's pattern is used as a skeleton, so the locale decides the field order
            // and separators of the final pattern.
            val bestDateTime = DateFormat.getBestDateTimePattern(Locale.getDefault(), shortDatePattern)
            val sdf = SimpleDateFormat(bestDateTime, Locale.getDefault())
            if (format.timezone != null) {
                val timezone = TimeZone.getTimeZone(format.timezone)
                // TimeZone.getTimeZone falls back to GMT for IDs it does not recognise. A GMT
                // result for any input other than "GMT" therefore means the ID was unknown. For
                // example, "Mars/Base" is logged and gives null instead of being formatted
                // silently in GMT. With no timezone set, the device default applies.
                if (timezone.id != "GMT" || format.timezone == "GMT") {
                    sdf.timeZone = timezone
                } else {
                    LatteLog.logDebug("Unknown timezone: '%s'", format.timezone)
                    return null
                }
            }
            sdf.format(date)
        } else {
            null
        }
    }

    /**
     * The flag is true only for the exact argument "daysAndHours". A null argument or any other
     * string gives false.
     */
    private fun createCountdown(value: Any?, context: BindingResolverContext, times: String?) =
        value.toDate()?.let { countdownFlow(it, context.displayContext.applicationContext, times == "daysAndHours") }

    /**
     * The argument is a SimpleDateFormat pattern. A non-String value (ClassCastException) and
     * unparseable text (ParseException) are both logged and give null.
     */
    private fun parseDate(value: Any?, context: BindingResolverContext, format: String): Date? =
        try {
            SimpleDateFormat(format, Locale.getDefault()).parse(value as String)
        } catch (exception: Exception) {
            LatteLog.logError("Date parsing error", exception)
            null
        }

    /**
     * The current time comes from the configured timeProvider at the moment this runs, not when
     * the flow is collected. The wait is the gap measured at that moment.
     */
    private fun isBeforeNow(value: Any?, context: BindingResolverContext): Flow<Boolean>? =
        value.toDate()?.let { date ->
            val now = LatteConfiguration.timeProvider()
            if (date <= now) {
                flowOf(true)
            } else {
                // For a date 5000 ms ahead, collectors get false at once and then true after the
                // 5000 ms delay.
                flow {
                    emit(false)
                    delay(date.time - now.time)
                    emit(true)
                }
            }
        }

    private fun plusMinutes(value: Any?, context: BindingResolverContext, minutes: Int): Date? =
        value.toDate()?.let {
            // Minutes are widened to Long before the conversion. For example, 90 adds 5,400,000
            // ms, and a negative count moves the date earlier.
            Date(it.time + TimeUnit.MINUTES.toMillis(minutes.toLong()))
        }

    companion object {

        @JvmStatic
        internal fun registerAllHandlers(registration: LatteAdditionRegistration<DateTransformersAddition>) {
            val transformers = registration.transformers

            // The extension lambda is cast to a plain two-argument function type, so the
            // DateTransformersAddition receiver becomes its first argument. The argument cast
            // throws if the bound argument isn't a String.
            val formatDateFactory: DateTransformersAddition.(Any?) -> (Any?, BindingResolverContext) -> Any? =
                { argument -> { value, context -> formatDate(value, context, argument as String) } }
            val formatDateMethod = LatteAdditionRegistration.LazyMethod.SingleParameter(
                @Suppress("UNCHECKED_CAST")
                (formatDateFactory as (Any?, Any?) -> (Any?, BindingResolverContext) -> Any?),
                *arrayOf(LatteTransformerRegistry.Parameter(String::class.java, false))
            )
            // A second registration of the same name fails here, and the earlier entry stays stored.
            val previousFormatDate = transformers["formatDate"]
            // Registration stops on the first name that is already taken. Transformers stored
            // before that point stay registered.
            if (previousFormatDate != null) {
                throw IllegalStateException(
                    "Failed to register ${formatDateMethod.getFunction()}: Transformer 'formatDate' already registered by ${previousFormatDate.getFunction()}."
                )
            }
            transformers["formatDate"] = formatDateMethod

            val countdownFactory: DateTransformersAddition.(Any?) -> (Any?, BindingResolverContext) -> Any? =
                { argument -> { value, context -> createCountdown(value, context, argument as String?) } }
            // Unlike formatDate, this parameter is declared with true, and the factory's cast
            // accepts a null argument.
            val countdownMethod = LatteAdditionRegistration.LazyMethod.SingleParameter(
                @Suppress("UNCHECKED_CAST")
                (countdownFactory as (Any?, Any?) -> (Any?, BindingResolverContext) -> Any?),
                *arrayOf(LatteTransformerRegistry.Parameter(String::class.java, true))
            )
            val previousCountdown = transformers["countdown"]
            if (previousCountdown != null) {
                throw IllegalStateException(
                    "Failed to register ${countdownMethod.getFunction()}: Transformer 'countdown' already registered by ${previousCountdown.getFunction()}."
                )
            }
            transformers["countdown"] = countdownMethod

            val dateFactory: DateTransformersAddition.(Any?) -> (Any?, BindingResolverContext) -> Any? =
                { argument -> { value, context -> parseDate(value, context, argument as String) } }
            val dateMethod = LatteAdditionRegistration.LazyMethod.SingleParameter(
                @Suppress("UNCHECKED_CAST")
                (dateFactory as (Any?, Any?) -> (Any?, BindingResolverContext) -> Any?),
                *arrayOf(LatteTransformerRegistry.Parameter(String::class.java, false))
            )
            val previousDate = transformers["date"]
            if (previousDate != null) {
                throw IllegalStateException(
                    "Failed to register ${dateMethod.getFunction()}: Transformer 'date' already registered by ${previousDate.getFunction()}."
                )
            }
            transformers["date"] = dateMethod

            // isBeforeNow takes no argument, so it is registered directly from a method reference
            // instead of through a factory.
            registration.registerTransformer("isBeforeNow", DateTransformersAddition::isBeforeNow)

            val plusMinutesFactory: DateTransformersAddition.(Any?) -> (Any?, BindingResolverContext) -> Any? =
                { argument -> { value, context -> plusMinutes(value, context, argument as Int) } }
            // The boxed Integer class is used because the argument reaches the factory as Any?,
            // and the cast to Int unboxes it.
            val plusMinutesMethod = LatteAdditionRegistration.LazyMethod.SingleParameter(
                @Suppress("UNCHECKED_CAST")
                (plusMinutesFactory as (Any?, Any?) -> (Any?, BindingResolverContext) -> Any?),
                *arrayOf(LatteTransformerRegistry.Parameter(Int::class.javaObjectType, false))
            )
            val previousPlusMinutes = transformers["plusMinutes"]
            if (previousPlusMinutes != null) {
                throw IllegalStateException(
                    "Failed to register ${plusMinutesMethod.getFunction()}: Transformer 'plusMinutes' already registered by ${previousPlusMinutes.getFunction()}."
                )
            }
            transformers["plusMinutes"] = plusMinutesMethod
        }

        /**
         * Any other type maps to null, which makes every transformer that uses this helper return
         * null for that value. String parsing starts at position 0 of the text.
         */
        private fun Any?.toDate(): Date? = when (this) {
            is Date -> this
            is PreformattedDate -> date
            is String -> ISO8601DateFormat().parse(this, ParsePosition(0))
            else -> null
        }
    }
}
