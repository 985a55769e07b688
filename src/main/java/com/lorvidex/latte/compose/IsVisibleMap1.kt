/*
 * Maps each value of an upstream flow to a visibility flag, applying the test in
 * IsVisibleMap1Collector.
 */
package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsVisibleMap1(
    private val upstream: Flow<Any?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(IsVisibleMap1Collector(collector))
}
