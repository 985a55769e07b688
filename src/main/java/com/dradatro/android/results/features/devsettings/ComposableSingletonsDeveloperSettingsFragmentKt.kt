/*
 * Holds the developer settings composables as shared JVM fields, each delegating to a numbered
 * singleton object. themedLambda1 wraps devSettingsLatteLambda1 in the theme, and that template
 * uses latteTemplateLambda1 and latteErrorLambda1 for its loading and error content.
 */
package com.dradatro.android.results.features.devsettings

import androidx.compose.runtime.Composable
import com.dradatro.android.latte.ui.LatteViewState

object ComposableSingletonsDeveloperSettingsFragmentKt {

    @JvmField
    val latteTemplateLambda1: @Composable () -> Unit = {
        ComposableSingletonsDeveloperSettingsFragmentKt1.invoke()
    }

    @JvmField
    val latteErrorLambda1: @Composable (latteError: LatteViewState.LatteError, onCtaClicked: () -> Unit) -> Unit = { error, cta ->
        ComposableSingletonsDeveloperSettingsFragmentKt2.invoke(error, cta)
    }

    @JvmField
    val devSettingsLatteLambda1: @Composable () -> Unit = {
        ComposableSingletonsDeveloperSettingsFragmentKt3.invoke()
    }

    @JvmField
    val themedLambda1: @Composable () -> Unit = {
        ComposableSingletonsDeveloperSettingsFragmentKt4.invoke()
    }
}
