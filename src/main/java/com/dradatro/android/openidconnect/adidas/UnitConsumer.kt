package com.dradatro.android.openidconnect.adidas

import io.reactivex.functions.Consumer

/**
 * Used where only completion matters; the Unit value is ignored.
 */
internal object UnitConsumer : Consumer<Unit> {
    override fun accept(t: Unit?) {
        // Nothing to be done here
    }
}
