/*
 * Decides what happens to StrictMode violations. A single listener serves both the VM and the
 * thread policies. It drops violations whose stack trace mentions a listed third-party package,
 * only logs those that match a baseline of known stack traces, and rethrows the rest. Baseline
 * traces come from a text stream that parseBaseLine splits on blank lines into BaseLineElement
 * records. Each violation is turned into the same form, so both sides go through
 * simplifyStackTraceLine before being compared by prefix.
 */
package com.dradatro.android.common.util

import android.annotation.SuppressLint
import android.os.StrictMode
import android.os.strictmode.Violation
import android.util.Log
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.Executors

object StrictModeUtil {
    data class BaseLineElement(val stackTrace: List<String>) {
        /**
         * The first entry is the throwable's toString(), so a baseline block must start with the
         * same message line. Each frame is simplified so that differing line numbers do not break
         * the match.
         */
        constructor(e: Throwable) : this(
            listOf(e.toString()) + e.stackTrace.map { simplifyStackTraceLine(it.toString()) })

        // equal when the shorter stack trace matches the start of the longer one
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is BaseLineElement) {
                return false
            }
            // Puts the longer trace first so that a trace which stops early still matches. For
            // example, [a, b] equals [a, b, c], but [a, x] does not. An element with an empty
            // trace equals any other element.
            val switchparam = if (stackTrace.size >= other.stackTrace.size) {
                Pair(stackTrace, other.stackTrace)
            } else {
                Pair(other.stackTrace, stackTrace)
            }
            return switchparam.second.indices.none { switchparam.first[it] != switchparam.second[it] }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    @SuppressLint("NotRtLogger")
    class ViolationListener : StrictMode.OnVmViolationListener, StrictMode.OnThreadViolationListener {
        private fun reportViolation(violation: Violation?) {
            if (null == violation) return

            val violationStacktrace = violation.stackTrace.map { it.toString() }
            // This is a substring check over every frame, so a listed package hides any violation
            // whose trace merely passes through it.
            val omitStrictMode = thirdPartyBaseLinePackages.any { pkg -> violationStacktrace.any { it.contains(pkg) } }
            if (omitStrictMode) {
                Log.w("StrictModeUtil", "Omitting third party StrictMode violation: $violation")
                return
            }
            val violationBaseLineElement = BaseLineElement(violation)
            // Uses BaseLineElement.equals, so a baseline entry matches when either trace is a
            // prefix of the other.
            var inBaseLine = baseLine.any { it == violationBaseLineElement }
            if (!inBaseLine) throw violation
            Log.w("StrictModeUtil", "Omitting StrictMode violation: $violation")
        }

        override fun onThreadViolation(violation: Violation) {
            reportViolation(violation)
        }

        override fun onVmViolation(violation: Violation) {
            reportViolation(violation)
        }
    }

    private val violationReportingExecutor by lazy(LazyThreadSafetyMode.NONE) { Executors.newSingleThreadExecutor() }

    private val lineNumberRegex = Regex(":[0-9]+\\)")
    private val stackLineRegex = Regex("^[0-9\\s\\-:\\.]*[VDIWE\\s]*(?:[A-Za-z0-9]*:\\s*)*(?:at\\s)*(.*)")

    /**
     * Returns the first match's captured group. For "at com.a.Foo.run(Foo.kt:42)", the line number
     * is cut first and "at " is then dropped, leaving "com.a.Foo.run(Foo.kt)". A leading
     * timestamp, a level letter and "Tag:" prefixes are removed the same way.
     */
    private fun simplifyStackTraceLine(stackTraceLine: String): String {
        val lineNumberStripped = stackTraceLine.replace(lineNumberRegex, ")")
        val matches = stackLineRegex.findAll(lineNumberStripped)
        val match = matches.firstOrNull()
        return if (null != match) {
            match.groupValues[1]
        } else {
            lineNumberStripped
        }
    }

    /**
     * Each blank simplified line starts a new group, so blocks separated by blank lines become
     * separate traces. Groups with fewer than three lines are discarded, including empty groups
     * from consecutive blank lines. The result is null when the input is null.
     */
    private fun parseBaseLine(input: InputStream?) = input?.bufferedReader()?.readLines()
        // trim whitespace
        ?.map { it.trim() }
        // simplify stack trace line - removes the line number and any log line prefix
        ?.map { simplifyStackTraceLine(it) }
        // divide lines into potential stack traces
        // by checking if the simplified line is empty
        ?.fold(mutableListOf(mutableListOf<String>())) { accumulator, stackTraceLine ->
            if (stackTraceLine.isEmpty()) {
                accumulator.add(mutableListOf())
            } else {
                accumulator.last().add(stackTraceLine)
            }
            accumulator
        }
        // remove partial stack traces and empty lines
        ?.filter { it.size >= 3 }
        // convert remaining lists of stack trace lines to actual domain object
        ?.map { BaseLineElement(it) }

    /**
     * Read by reportViolation for each violation. While both lists are empty, no package is
     * excluded and no trace is allowed, so every violation is thrown.
     */
    private var baseLine: List<BaseLineElement> = emptyList()
    private var thirdPartyBaseLinePackages: List<String> = emptyList()
}
