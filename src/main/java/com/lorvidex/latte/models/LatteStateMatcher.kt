/*
 * Decides whether a state value meets a configured condition and reports the answer as a
 * Flow<Boolean>. The variants cover numeric bounds, version ordering through compareVersions,
 * dates, regular expressions, equality and a constant false. Most variants emit one value and
 * complete. The two date matchers behave differently when the state is a CurrentTimeBindingValue:
 * they emit once, wait until the configured date, and then emit the opposite result. A null state
 * or null configured value yields false, except in the equality and regex matchers.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.bindings.common.CurrentTimeBindingValue
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.config.LatteLog
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Each subclass holds the configured value, and evaluate compares the incoming state against it,
 * so one matcher instance can be reused for many states.
 */
public sealed class LatteStateMatcher {

    /**
     * Callers should collect the whole flow rather than take only the first value, because the
     * time-based date matchers emit a second value later.
     */
    public abstract fun evaluate(state: Any?): Flow<Boolean>

    public data class LessThanNumberMatch(
        val value: Any?,
    ) : LatteStateMatcher() {

        override fun evaluate(state: Any?): Flow<Boolean> {
            // The nullable cast passes null through, which then gives false, but a non-null state
            // that is not a Number throws ClassCastException. Both sides are widened to Double, so
            // mixed types compare by magnitude: state Int 3 against value 2.5 compares 3.0 < 2.5
            // and gives false.
            val stateNumber = state as Number?
            val valueNumber = value as Number?
            return flowOf(
                stateNumber != null && valueNumber != null &&
                    stateNumber.toDouble() < valueNumber.toDouble(),
            )
        }
    }

    public data class GreaterThanNumberMatch(
        val value: Any?,
    ) : LatteStateMatcher() {

        override fun evaluate(state: Any?): Flow<Boolean> {
            // Uses the same cast and Double widening as the other numeric matchers, with a strict
            // greater-than comparison.
            val stateNumber = state as Number?
            val valueNumber = value as Number?
            return flowOf(
                stateNumber != null && valueNumber != null &&
                    stateNumber.toDouble() > valueNumber.toDouble(),
            )
        }
    }

    public data class GreaterThanOrEqualMatch(
        val value: Any?,
    ) : LatteStateMatcher() {

        override fun evaluate(state: Any?): Flow<Boolean> {
            // Same rules as the strict numeric matchers, so equal magnitudes such as Int 5 and
            // Long 5 give true here.
            val stateNumber = state as Number?
            val valueNumber = value as Number?
            return flowOf(
                stateNumber != null && valueNumber != null &&
                    stateNumber.toDouble() >= valueNumber.toDouble(),
            )
        }
    }

    public data class LessThanOrEqualMatch(
        val value: Any?,
    ) : LatteStateMatcher() {

        override fun evaluate(state: Any?): Flow<Boolean> {
            // Null on either side gives false, and the cast throws for a non-Number, as in the
            // other numeric matchers.
            val stateNumber = state as Number?
            val valueNumber = value as Number?
            return flowOf(
                stateNumber != null && valueNumber != null &&
                    stateNumber.toDouble() <= valueNumber.toDouble(),
            )
        }
    }

    public data class GreaterThanVersionMatch(
        val value: Any?,
    ) : LatteStateMatcher() {

        override fun evaluate(state: Any?): Flow<Boolean> {
            // Both sides are compared as their toString forms. The result must be exactly 1 to
            // count as greater. A NumberFormatException from parsing is logged and treated as
            // false instead of failing the flow.
            return if (state != null && value != null) {
                try {
                    compareVersions(
                        version1 = state.toString(),
                        version2 = value.toString(),
                    ) == 1
                } catch (e: NumberFormatException) {
                    LatteLog.logDebug("Failed parsing state for versions $state > $value: $e")
                    false
                }
            } else {
                false
            }.let { flowOf(it) }
        }
    }

    public data class GreaterThanOrEqualVersionMatch(
        val value: Any?,
    ) : LatteStateMatcher() {

        override fun evaluate(state: Any?): Flow<Boolean> {
            // Accepts any non-negative compareVersions result, so equal versions pass.
            return if (state != null && value != null) {
                try {
                    compareVersions(
                        version1 = state.toString(),
                        version2 = value.toString()
                    ) >= 0
                } catch (e: NumberFormatException) {
                    LatteLog.logDebug("Failed parsing state for versions $state >= $value: $e")
                    false
                }
            } else {
                false
            }.let { flowOf(it) }
        }
    }

    public data class LessThanVersionMatch(
        val value: Any?,
    ) : LatteStateMatcher() {

        override fun evaluate(state: Any?): Flow<Boolean> {
            return if (state != null && value != null) {
                try {
                    // Only a result of exactly -1 counts as less-than.
                    compareVersions(
                        version1 = state.toString(),
                        version2 = value.toString(),
                    ) == -1
                } catch (e: NumberFormatException) {
                    LatteLog.logDebug("Failed parsing state for versions $state < $value: $e")
                    false
                }
            } else {
                false
            }.let { flowOf(it) }
        }
    }

    public data class LessThanOrEqualVersionMatch(
        val value: Any?,
    ) : LatteStateMatcher() {

        override fun evaluate(state: Any?): Flow<Boolean> {
            return if (state != null && value != null) {
                try {
                    // Accepts any non-positive compareVersions result, so equal versions pass.
                    compareVersions(
                        version1 = state.toString(),
                        version2 = value.toString(),
                    ) <= 0
                } catch (e: NumberFormatException) {
                    LatteLog.logDebug("Failed parsing state for versions $state <= $value: $e")
                    false
                }
            } else {
                false
            }.let { flowOf(it) }
        }
    }

    public data class VersionEqualMatch(
        val value: Any?,
    ) : LatteStateMatcher() {

        override fun evaluate(state: Any?): Flow<Boolean> {
            return if (state != null && value != null) {
                try {
                    // Equality is decided by compareVersions returning 0, not by string equality
                    // of the two values.
                    compareVersions(
                        version1 = state.toString(),
                        version2 = value.toString(),
                    ) == 0
                } catch (e: NumberFormatException) {
                    LatteLog.logDebug("Failed parsing state for versions $state == $value: $e")
                    false
                }
            } else {
                false
            }.let { flowOf(it) }
        }
    }

    public data class VersionNotEqualMatch(
        val value: Any?,
    ) : LatteStateMatcher() {

        override fun evaluate(state: Any?): Flow<Boolean> {
            return if (state != null && value != null) {
                try {
                    // A parse failure also yields false here, so this matcher is not the plain
                    // negation of VersionEqualMatch when a version cannot be parsed.
                    compareVersions(
                        version1 = state.toString(),
                        version2 = value.toString(),
                    ) != 0
                } catch (e: NumberFormatException) {
                    LatteLog.logDebug("Failed parsing state for versions $state != $value: $e")
                    false
                }
            } else {
                false
            }.let { flowOf(it) }
        }
    }

    public data class LessThanDateMatch(
        val value: Any?,
    ) : LatteStateMatcher() {

        override fun evaluate(state: Any?): Flow<Boolean> {
            // The safe cast makes a non-Date configured value null, so the result is false rather
            // than an exception.
            val providedDate = value as? Date
            return if (state != null && providedDate != null) {
                // A CurrentTimeBindingValue state means the comparison uses the configured time
                // provider, read once when evaluate runs, instead of any Date carried by the
                // state.
                if (state is CurrentTimeBindingValue) {
                    val currentTime = LatteConfiguration.timeProvider()

                    if (currentTime.time >= providedDate.time) {
                        flowOf(false)
                    } else {
                        // Stays true until the provided date is reached
                        flow {
                            emit(true)
                            // The wait equals the time remaining until the provided date. For
                            // example, if now is 10:00:00 and the date is 10:00:05, the flow emits
                            // true, waits 5000 ms and emits false. The current time is captured
                            // outside the flow builder, so a late collection pushes the false past
                            // the date.
                            delay(providedDate.time - currentTime.time)
                            emit(false)
                        }
                    }
                } else {
                    // Any other non-null state must be a Date, or the cast throws.
                    flowOf((state as Date).time < providedDate.time)
                }
            } else {
                flowOf(false)
            }
        }
    }

    public data class GreaterThanDateMatch(
        val value: Any?,
    ) : LatteStateMatcher() {

        override fun evaluate(state: Any?): Flow<Boolean> {
            val providedDate = value as? Date
            return if (state != null && providedDate != null) {
                // Mirrors LessThanDateMatch. A current time already at or past the date counts as
                // greater and yields true at once.
                if (state is CurrentTimeBindingValue) {
                    val currentTime = LatteConfiguration.timeProvider()

                    if (currentTime.time >= providedDate.time) {
                        flowOf(true)
                    } else {
                        // Turns true once the provided date is reached
                        flow {
                            emit(false)
                            // The current time is read when evaluate runs, so the switch to true
                            // happens one full remaining interval after the flow starts
                            // collecting.
                            delay(providedDate.time - currentTime.time)
                            emit(true)
                        }
                    }
                } else {
                    // A state that is not a Date throws ClassCastException.
                    flowOf((state as Date).time > providedDate.time)
                }
            } else {
                flowOf(false)
            }
        }
    }

    public data class RegexMatch(
        val regex: Regex,
    ) : LatteStateMatcher() {
        /**
         * A non-String state never matches. A null state is tested as an empty string, so a
         * pattern that accepts "" also matches null. Regex.matches requires the whole input to
         * match, not just a substring.
         */
        override fun evaluate(state: Any?): Flow<Boolean> =
            flowOf(
                if (state != null && state !is String) {
                    false
                } else {
                    regex.matches((state as String?) ?: "")
                },
            )

        // Regex has no value equality, so compare by pattern
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The exact class check rejects any other type before the cast below.
            if (RegexMatch::class.java != other?.javaClass) return false

            other as RegexMatch

            return regex.pattern == other.regex.pattern
        }

        /**
         * Kept consistent with equals, so two instances with the same pattern hash alike.
         */
        override fun hashCode(): Int = regex.pattern.hashCode()
    }

    public data class EqualMatch(
        val value: Any?,
    ) : LatteStateMatcher() {
        /**
         * If either side is a Double or Float, both are compared as Doubles within 1e-6. This
         * makes 0.1 + 0.2 equal to 0.3, and Int 1 equal to 1.0, which plain equality would reject.
         * The other side must then be a Number, or the cast throws.
         */
        override fun evaluate(state: Any?): Flow<Boolean> =
            flowOf(
                if (state != null && value != null && (
                            (state is Double || state is Float) || (value is Double || value is Float)
                            )) {
                    abs(
                        (state as Number).toDouble() - (value as Number).toDouble(),
                    ) < 1e-6
                } else if (state == null && value == "") {
                    true
                } else {
                    // Otherwise equals decides, so boxed types must match: Int 1 and Long 1 are
                    // unequal here.
                    state == value
                },
            )
    }

    public data class NotEqualMatch(
        val value: Any?,
    ) : LatteStateMatcher() {
        /**
         * The same branches as EqualMatch with the outcomes inverted, using a tolerance test of
         * more than 1e-6 for floating-point values.
         */
        override fun evaluate(state: Any?): Flow<Boolean> =
            flowOf(
                if (state != null && value != null && (
                        (state is Double || state is Float) || (value is Double || value is Float)
                        )) {
                    abs(
                        (state as Number).toDouble() - (value as Number).toDouble(),
                    ) > 1e-6
                } else if (state == null && value == "") {
                    false
                } else {
                    state != value
                },
            )
    }

    /**
     * A stateless singleton that emits false whatever the state.
     */
    public object AlwaysFalse : LatteStateMatcher() {
        override fun evaluate(state: Any?): Flow<Boolean> = flowOf(false)
    }
}
