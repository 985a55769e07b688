/*
 * A navigation step that targets MainActivity, asks it to redeem the promo code when executed, and
 * always reports success.
 */
package com.dradatro.android.results.features.main

import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.results.MainActivity

class RedeemPromoCodeStep : NavigationStep<MainActivity> {

    override val target: Class<MainActivity>
        get() = MainActivity::class.java

    override fun execute(view: MainActivity): Boolean {
        view.redeemPromoCode()
        return true
    }
}
