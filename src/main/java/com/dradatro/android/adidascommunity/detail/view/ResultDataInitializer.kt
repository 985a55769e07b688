/*
 * Supplies a fresh, empty Intent every time it is invoked.
 */
package com.dradatro.android.adidascommunity.detail.view

import android.content.Intent

internal object ResultDataInitializer : () -> Intent {
    override fun invoke() = Intent()
}
