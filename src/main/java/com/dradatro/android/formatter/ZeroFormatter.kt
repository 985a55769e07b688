/*
 * Enumerates four zero-removal options with no behaviour of their own.
 */
package com.dradatro.android.formatter

enum class ZeroFormatter {
    REMOVE_ZERO_LEFT,
    REMOVE_ZERO_RIGHT,
    REMOVE_ALL_ZERO,
    NONE
}
