/*
 * Maps integer codes to distance unit systems, with METRIC as the default.
 */
package com.dradatro.android.user2

enum class UnitSystemDistance(val code: Int) {
    METRIC(1),
    IMPERIAL(2);

    companion object {
        val byCode = values().associateBy(UnitSystemDistance::code)
        val DEFAULT = METRIC
    }
}
