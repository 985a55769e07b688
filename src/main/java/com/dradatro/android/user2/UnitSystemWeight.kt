package com.dradatro.android.user2

enum class UnitSystemWeight(val code: Int) {
    KILOGRAM(0),
    POUND(1),
    /**
     * Code 2 stays a key in byCode, so looking it up never gives null.
     */
    STONE(2);

    companion object {
        /**
         * Maps each code to its unit, except that the code of [STONE] is mapped to [POUND].
         */
        val byCode = values().associate { it.code to if (it == STONE) POUND else it }

        val DEFAULT = KILOGRAM
    }
}
