package com.dradatro.android.results.features.devsettings

import androidx.compose.runtime.Composable
import com.dradatro.android.themes.compose.DradatroTheme

object ComposableSingletonsDeveloperSettingsFragmentKt4 {

    /**
     * Wraps the dev settings template in DradatroTheme so it renders themed.
     */
    @JvmField
    val invoke: @Composable () -> Unit = {
        DradatroTheme(content = ComposableSingletonsDeveloperSettingsFragmentKt.devSettingsLatteLambda1)
    }
}
