/*
 * Supplies the default loading view shown while the developer settings template loads.
 */
package com.dradatro.android.results.features.devsettings

import androidx.compose.runtime.Composable
import com.dradatro.android.latte.ui.LatteTemplateDefaultLoading

object ComposableSingletonsDeveloperSettingsFragmentKt1 {

    @JvmField
    val invoke: @Composable () -> Unit = {
        LatteTemplateDefaultLoading()
    }
}
