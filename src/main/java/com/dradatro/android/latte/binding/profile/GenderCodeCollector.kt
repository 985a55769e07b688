/*
 * Translates each Gender into "F", "M" or "PNS" and forwards it to the wrapped string collector.
 * Because the when is exhaustive, a new Gender value must be mapped here.
 */
package com.dradatro.android.latte.binding.profile

import com.dradatro.android.constants.Gender
import kotlinx.coroutines.flow.FlowCollector

internal class GenderCodeCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Gender> {
    override suspend fun emit(value: Gender) {
        val genderCode = when (value) {
            Gender.FEMALE -> "F"
            Gender.MALE -> "M"
            Gender.PREFER_NOT_TO_SAY -> "PNS"
        }
        collector.emit(genderCode)
    }
}
