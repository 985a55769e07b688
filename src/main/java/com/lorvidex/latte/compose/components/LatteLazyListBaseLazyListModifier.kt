/*
 * Composable lambda that receives a content lambda and, unless Compose can skip it, passes the
 * stored modifier and a LatteLazyListBaseLazyListModifierContent built from that content to
 * CarouselItemContainer.
 */
package com.lorvidex.latte.compose.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.b
import androidx.compose.ui.Modifier

class LatteLazyListBaseLazyListModifier(private val modifier: Modifier, private val flags: Int) :
    Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
    override fun invoke(content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int) {
        var dirty = changed
        // Bits 14 hold the content argument's change state, and when the caller leaves them unset,
        // 4 marks a changed instance and 2 an unchanged one.
        if ((dirty and 14) == 0) {
            dirty = dirty or if (composer.changedInstance(content)) 4 else 2
        }
        if ((dirty and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val wrappedContent = b(composer, 643977704, LatteLazyListBaseLazyListModifierContent(dirty, content))
            CarouselItemContainer(modifier, wrappedContent, composer, flags and 14 or 48, 0)
        }
    }
}
