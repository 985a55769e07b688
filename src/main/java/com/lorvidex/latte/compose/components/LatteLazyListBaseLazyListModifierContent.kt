/*
 * Runs the wrapped content with only bits 14 of its stored flags, unless the changed bits report
 * no change while the composer is skipping.
 */
package com.lorvidex.latte.compose.components

import androidx.compose.runtime.Composer

class LatteLazyListBaseLazyListModifierContent(
    private val flags: Int,
    private val content: Function2<Composer, Int, Unit>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) != 2 || !composer.skipping) {
            this.content(composer, flags and 14)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
