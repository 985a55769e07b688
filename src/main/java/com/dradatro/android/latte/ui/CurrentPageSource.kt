/*
 * Wraps a fixed page source as a provider function that always returns it.
 */
package com.dradatro.android.latte.ui

import com.lorvidex.latte.pages.LattePageSource

internal class CurrentPageSource(private val pageSource: LattePageSource) : () -> LattePageSource {
    override fun invoke(): LattePageSource = pageSource
}
