/*
 * Supplies Latte's count strings from app resources.
 */
package com.dradatro.android.latte

import android.app.Application
import com.lorvidex.latte.config.LatteStringProvider
import com.dradatro.android.results.lite.R
import java.util.Locale

class RtLatteStringProvider(private val app: Application) : LatteStringProvider {
    override fun getString(count: Int): String {
        // Picks the plural form for count, inserts count into it, then uppercases it in the
        // device's default locale.
        return app.resources.getQuantityString(R.plurals.number_of_days, count, count).uppercase(
            Locale.getDefault()
        )
    }
}
