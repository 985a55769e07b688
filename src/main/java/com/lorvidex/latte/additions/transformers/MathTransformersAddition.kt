package com.lorvidex.latte.additions.transformers

import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.extensions.numberValueFlow
import com.lorvidex.latte.models.bindings.TransformerArgument
import com.lorvidex.latte.models.bindings.TransformerArguments
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * An addition that offers transformers to help with binding math operations.
 */
@Suppress("unused")
public class MathTransformersAddition {

    // plus

    /**
     * A transformer that will add a number to the value.
     *
     * @param value A number
     * @param context The [BindingResolverContext] to create the value flow.
     * @param arguments A number or a String that represents a number. If it's a [TransformerArgument.Binding] argument,
     * the transformer will subscribe to the binding and get its number value.
     *
     * @return A flow that will emit nullable [Double]. The transformer will emit [value] + [arguments], or null
     * if [value] can't be represented as a [Double].
     */
    public fun plus(value: Any?, context: BindingResolverContext, arguments: TransformerArguments): Flow<Double?>? {
        // Only Numbers and numeric Strings qualify, so "3.5" becomes 3.5 and anything else returns
        // null before the argument is looked at.
        val number = value.coerceToDouble() ?: return null
        // Only the first argument is read and any others are ignored. With no argument the result
        // is null.
        return when (val operation = arguments.getOrNull(0)) {
            is TransformerArgument.Binding -> {
                // A null emission from the binding maps to null and the flow keeps running. If
                // numberValue gives no flow, the transformer returns none either.
                operation.numberValueFlow(context)?.map { it?.let { number + it.toDouble() } }
            }
            is TransformerArgument.String, is TransformerArgument.Number -> {
                // A constant argument is parsed once and emitted once. For example, value 3 with
                // "2" emits 5.0. An unparsable string returns null instead of a flow.
                operation.value.coerceToDouble()?.let { flowOf(it + number) }
            }
            null -> null
        }
    }

    // minus

    /**
     * A transformer that will subtract a number from the value.
     *
     * @param value A number
     * @param context The [BindingResolverContext] to create the value flow.
     * @param arguments A number or a String that represents a number. If it's a [TransformerArgument.Binding] argument,
     * the transformer will subscribe to the binding and get its number value.
     *
     * @return A flow that will emit nullable [Double]. The transformer will emit [value] - [arguments], or null
     * if [value] can't be represented as a [Double].
     */
    public fun minus(value: Any?, context: BindingResolverContext, arguments: TransformerArguments): Flow<Double?>? {
        val number = value.coerceToDouble() ?: return null
        return when (val operation = arguments.getOrNull(0)) {
            is TransformerArgument.Binding -> {
                operation.numberValueFlow(context)?.map { it?.let { number - it.toDouble() } }
            }
            is TransformerArgument.String, is TransformerArgument.Number -> {
                // Operand order matters: this is value minus argument. For example, 10 with "4"
                // emits 6.0, not -6.0.
                operation.value.coerceToDouble()?.let { flowOf(number - it) }
            }
            null -> null
        }
    }

    // multiply

    /**
     * A transformer that will multiply a number with the value.
     *
     * @param value A number
     * @param context The [BindingResolverContext] to create the value flow.
     * @param arguments A number or a String that represents a number. If it's a [TransformerArgument.Binding] argument,
     * the transformer will subscribe to the binding and get its number value.
     *
     * @return A flow that will emit nullable [Double]. The transformer will emit [value] * [arguments], or null
     * if [value] can't be represented as a [Double].
     */
    public fun multiply(value: Any?, context: BindingResolverContext, arguments: TransformerArguments): Flow<Double?>? {
        val number = value.coerceToDouble() ?: return null
        return when (val operation = arguments.getOrNull(0)) {
            is TransformerArgument.Binding -> {
                operation.numberValueFlow(context)?.map { it?.let { number * it.toDouble() } }
            }
            is TransformerArgument.String, is TransformerArgument.Number -> {
                operation.value.coerceToDouble()?.let { flowOf(it * number) }
            }
            null -> null
        }
    }

    // divide

    /**
     * A transformer that will divide the value by a number.
     *
     * @param value A number
     * @param context The [BindingResolverContext] to create the value flow.
     * @param arguments A number or a String that represents a number. If it's a [TransformerArgument.Binding] argument,
     * the transformer will subscribe to the binding and get its number value.
     *
     * @return A flow that will emit nullable [Double]. The transformer will emit [value] / [arguments], or null
     * if [value] can't be represented as a [Double]. If the division would be a divide by 0,
     * the transformer will emit null.
     */
    public fun divide(value: Any?, context: BindingResolverContext, arguments: TransformerArguments): Flow<Double?>? {
        val number = value.coerceToDouble() ?: return null
        return when (val operation = arguments.getOrNull(0)) {
            is TransformerArgument.Binding -> {
                // Each binding emission is divided separately, so a later zero emits null without
                // ending the flow.
                operation.numberValueFlow(context)?.map { it?.let { number.divideSafely(it.toDouble()) } }
            }
            is TransformerArgument.String, is TransformerArgument.Number -> {
                // A zero divisor still produces a flow, and it emits null. An argument that
                // doesn't parse produces no flow at all. For example, 7 with "2" emits 3.5.
                operation.value.coerceToDouble()?.let { flowOf(number.divideSafely(it)) }
            }
            null -> null
        }
    }

    // inc

    /**
     * A transformer that increases by one a number value.
     *
     * @param value A number.
     * @param context (unused) The [BindingResolverContext] to create the value flow.
     *
     * @return A nullable [Double]. If [value] can be represented as a [Double], the transformer will return that
     * number + 1, otherwise it will return null.
     */
    public fun inc(value: Any?, context: BindingResolverContext): Double? {
        // The result is always a Double, so an Int 3 comes back as 4.0.
        return value.coerceToDouble()?.let { it + 1 }
    }

    // dec

    /**
     * A transformer that decreases by one a number value.
     *
     * @param value A number.
     * @param context (unused) The [BindingResolverContext] to create the value flow.
     *
     * @return A nullable [Double]. If [value] can be represented as a [Double], the transformer will return that
     * number - 1, otherwise it will return null.
     */
    public fun dec(value: Any?, context: BindingResolverContext): Double? {
        return value.coerceToDouble()?.let { it - 1 }
    }

    /**
     * Returns this value as a Double, or null if it can't be represented as one.
     */
    private fun Any?.coerceToDouble(): Double? = when (this) {
        is Number -> this.toDouble()
        is String -> this.toDoubleOrNull()
        else -> null
    }

    /**
     * Returns the value of [this] Double divided by [other], or null if [other] is 0.
     */
    private fun Double.divideSafely(other: Double): Double? {
        val logger = LatteLog

        // Double division does not throw on a zero divisor; it yields Infinity or NaN, so this
        // check is what turns it into null. The comparison also matches -0.0.
        if (other == 0.0) {
            logger.logWarning("Attempted to divide $this by 0")
            return null
        }

        return try {
            this / other
        } catch (ex: ArithmeticException) {
            logger.logError("There was an exception trying to divide %d by %d", ex, this, other)
            null
        }
    }

    public companion object {
        public fun registerAllHandlers(registration: LatteAdditionRegistration<MathTransformersAddition>) {
            // plus, minus, multiply and divide return flows and go through handleTransformer. inc
            // and dec return plain values and use registerTransformer, so moving one between the
            // two groups means changing the registration call too.
            registration.handleTransformer("plus", MathTransformersAddition::plus)
            registration.handleTransformer("minus", MathTransformersAddition::minus)
            registration.handleTransformer("multiply", MathTransformersAddition::multiply)
            registration.handleTransformer("divide", MathTransformersAddition::divide)
            registration.registerTransformer("inc", MathTransformersAddition::inc)
            registration.registerTransformer("dec", MathTransformersAddition::dec)
        }
    }
}
