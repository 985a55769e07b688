/*
 * Declares a two-way conversion between a setting's string form and its typed value.
 */
package com.dradatro.android.common.util

interface SettingValueMapper<T> {
    fun parse(input: String): T

    fun format(input: T): String
}
