/*
 * Wraps a Gender flow so that each collection subscribes to it anew and receives its values as
 * gender codes.
 */
package com.dradatro.android.latte.binding.profile

import com.dradatro.android.constants.Gender
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GenderCodeFlow(private val flow: Flow<Gender>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(GenderCodeCollector(collector))
    }
}
