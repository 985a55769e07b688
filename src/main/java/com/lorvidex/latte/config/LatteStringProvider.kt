/*
 * Returns the text for an integer resource id.
 */
package com.lorvidex.latte.config

interface LatteStringProvider {
    fun getString(resId: Int): String
}
