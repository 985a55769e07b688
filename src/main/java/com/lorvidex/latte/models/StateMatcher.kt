/*
 * Turns a state-match model into a stream of booleans. The observed binding value and the
 * comparison value are each normalized by convertValue for the model's type. The comparison value
 * and the operator choose a LatteStateMatcher, which is then applied to each observed value. The
 * result is re-evaluated whenever either stream emits, and InvalidValue on either side makes it
 * false. compareVersions orders dotted numeric version strings.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.parseBindings
import com.lorvidex.latte.bindings.createResolver
import com.lorvidex.latte.bindings.common.CurrentTimeBindingValue
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.util.TypeInterpreters
import com.lorvidex.latte.util.iso8601.ISO8601DateFormat
import java.text.ParseException
import java.util.Date
import java.util.regex.PatternSyntaxException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Normalizes a raw value for the model's type. Null and InvalidValue pass through unchanged, and
 * anything that cannot be converted becomes InvalidValue.
 */
internal fun LatteStateMatchModel.convertValue(value: Any?) = when (value) {
    null -> null
    InvalidValue -> InvalidValue
    else -> when (type) {
        StateMatchType.NUMBER ->
            TypeInterpreters.asNumber(value) ?: InvalidValue
        StateMatchType.DATE_TIME ->
            if (value !is Date && value != CurrentTimeBindingValue)
                if (value is String) {
                    try {
                        ISO8601DateFormat().parse(value)
                    } catch (e: ParseException) {
                        LatteLog.logError("Date parsing error", e)
                        InvalidValue
                    }
                } else {
                    InvalidValue
                }
            else value
        // STRING and VERSION both compare as text, so a number such as 3 becomes "3" here.
        StateMatchType.STRING,
        StateMatchType.VERSION,
        -> value.toString()
    }
}

internal fun LatteStateMatchModel.evaluate(bindingResolverContext: BindingResolverContext): Flow<Boolean> {
    // If the resolver yields no stream, the observed value is a single null, which convertValue
    // keeps as null.
    val valueFlow = whatBinding.createResolver(bindingResolverContext.transformerRegistry)(bindingResolverContext) ?: flowOf(null)
    val convertedValueFlow = valueFlow.map { convertValue(it) }

    // A string comparison value is checked for bindings, and the first one found is resolved into
    // a live stream; if that resolution yields nothing, the stream emits false. A non-string
    // value, or a string with no binding, is emitted once as a literal.
    val unwrappedMatchValue = (value as? String)?.let { parseBindings(it).firstOrNull() }?.let { binding ->
        binding.createResolver(bindingResolverContext.transformerRegistry)(bindingResolverContext) ?: flowOf(false)
    } ?: run { flowOf(value) }

    val convertedMatchValueFlow = unwrappedMatchValue.map { convertValue(it) }

    val stateMatcherFlow = convertedMatchValueFlow.map { convertedMatchValue ->
        if (convertedMatchValue == InvalidValue) {
            LatteStateMatcher.AlwaysFalse
        } else {
            when (operator) {
                StateMatchOperator.EQUAL -> {
                    if (type == StateMatchType.VERSION) {
                        LatteStateMatcher.VersionEqualMatch(convertedMatchValue)
                    } else {
                        LatteStateMatcher.EqualMatch(convertedMatchValue)
                    }
                }
                StateMatchOperator.NOT_EQUAL -> {
                    if (type == StateMatchType.VERSION) {
                        LatteStateMatcher.VersionNotEqualMatch(convertedMatchValue)
                    } else {
                        LatteStateMatcher.NotEqualMatch(convertedMatchValue)
                    }
                }
                // Ordering operators have no meaning for STRING, so they give AlwaysFalse.
                StateMatchOperator.LESS_THAN -> {
                    when (type) {
                        StateMatchType.NUMBER ->
                            LatteStateMatcher.LessThanNumberMatch(convertedMatchValue)
                        StateMatchType.VERSION ->
                            LatteStateMatcher.LessThanVersionMatch(convertedMatchValue)
                        StateMatchType.DATE_TIME ->
                            LatteStateMatcher.LessThanDateMatch(convertedMatchValue)
                        StateMatchType.STRING ->
                            LatteStateMatcher.AlwaysFalse
                    }
                }
                StateMatchOperator.GREATER_THAN -> {
                    when (type) {
                        StateMatchType.NUMBER ->
                            LatteStateMatcher.GreaterThanNumberMatch(convertedMatchValue)
                        StateMatchType.VERSION ->
                            LatteStateMatcher.GreaterThanVersionMatch(convertedMatchValue)
                        StateMatchType.DATE_TIME ->
                            LatteStateMatcher.GreaterThanDateMatch(convertedMatchValue)
                        StateMatchType.STRING ->
                            LatteStateMatcher.AlwaysFalse
                    }
                }
                // Only NUMBER and VERSION are handled here, so DATE_TIME falls to AlwaysFalse as
                // well.
                StateMatchOperator.LESS_THAN_OR_EQUAL -> {
                    when (type) {
                        StateMatchType.NUMBER ->
                            LatteStateMatcher.LessThanOrEqualMatch(convertedMatchValue)
                        StateMatchType.VERSION ->
                            LatteStateMatcher.LessThanOrEqualVersionMatch(convertedMatchValue)
                        else ->
                            LatteStateMatcher.AlwaysFalse
                    }
                }
                StateMatchOperator.GREATER_THAN_OR_EQUAL -> {
                    when (type) {
                        StateMatchType.NUMBER ->
                            LatteStateMatcher.GreaterThanOrEqualMatch(convertedMatchValue)
                        StateMatchType.VERSION ->
                            LatteStateMatcher.GreaterThanOrEqualVersionMatch(convertedMatchValue)
                        else ->
                            LatteStateMatcher.AlwaysFalse
                    }
                }
                StateMatchOperator.MATCHES_REGEX -> {
                    // convertValue already turns STRING and VERSION into strings, so this branch
                    // is reached for NUMBER or DATE_TIME types or a null comparison value.
                    if (convertedMatchValue !is String) {
                        LatteLog.logDebug("Failed parsing state regex: %s should be regex string", convertedMatchValue)
                        LatteStateMatcher.AlwaysFalse
                    } else {
                        // An invalid pattern such as "[" throws PatternSyntaxException; it is
                        // logged and gives AlwaysFalse, so the stream keeps running.
                        try {
                            LatteStateMatcher.RegexMatch(Regex(convertedMatchValue))
                        } catch (e: PatternSyntaxException) {
                            LatteLog.logError("Failed parsing state regex: %s", e, convertedMatchValue)
                            LatteStateMatcher.AlwaysFalse
                        }
                    }
                }
            }
        }
    }

    // Each new matcher restarts collection of the observed-value stream, and each new observed
    // value replaces the previous evaluation. The output therefore always reflects the latest
    // matcher applied to the latest value.
    return stateMatcherFlow.flatMapLatest { stateMatcher ->
        convertedValueFlow.flatMapLatest { convertedValue ->
            if (convertedValue == InvalidValue) {
                return@flatMapLatest flowOf(false)
            } else {
                return@flatMapLatest stateMatcher.evaluate(convertedValue)
            }
        }
    }
}

// Compares dotted numeric versions part by part; missing parts count as 0. Returns -1, 0 or 1.
internal fun compareVersions(version1: String, version2: String): Int {
    // toInt throws NumberFormatException for a part such as "2-beta" or an empty part, and nothing
    // here catches it.
    val parts1 = version1.split(".").map { it.toInt() }
    val parts2 = version2.split(".").map { it.toInt() }

    val maxLength = maxOf(parts1.size, parts2.size)
    for (i in 0 until maxLength) {
        // Example: "1.2" against "1.2.0" pads the third part with 0 and returns 0. "1.10" against
        // "1.9" returns 1 because 10 > 9 compares as integers, not as text.
        val part1 = if (i < parts1.size) parts1[i] else 0
        val part2 = if (i < parts2.size) parts2[i] else 0
        if (part1 < part2) return -1
        if (part1 > part2) return 1
    }
    return 0
}
