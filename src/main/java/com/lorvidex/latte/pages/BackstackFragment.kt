/*
 * Declares a callback for a component that must react when the back stack changes.
 */
package com.lorvidex.latte.pages

interface BackstackFragment {

    fun onBackstackChanged()

}
