package com.lorvidex.events.extensions

import com.lorvidex.latte.displays.LatteOutcome

/** Gets outcome value for [LatteOutcome] for sake of convenience */
fun <T> LatteOutcome<T>.getOutcomeValue(): T? {
    // Progress and Failure return partial data, which may be null.
    return when (this) {
        is LatteOutcome.Success -> data
        is LatteOutcome.Progress -> partialData
        is LatteOutcome.Failure -> partialData
    }
}
