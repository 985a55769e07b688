/*
 * Maps integer codes to temperature units; byCode gives null for unknown codes, and CELSIUS is the
 * default.
 */
package com.dradatro.android.user2

enum class UnitSystemTemperature(val code: Int) {
    CELSIUS(0),
    FAHRENHEIT(1);

    companion object {
        val byCode = values().associateBy(UnitSystemTemperature::code)

        val DEFAULT = CELSIUS
    }
}
