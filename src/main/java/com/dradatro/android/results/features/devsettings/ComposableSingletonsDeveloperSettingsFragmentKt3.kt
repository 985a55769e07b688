/*
 * Renders the developer settings page as a Latte template with a fixed page id and the
 * dev_settings source. It reuses the shared loading and error lambdas, so changes to those apply
 * here too.
 */
package com.dradatro.android.results.features.devsettings

import androidx.compose.runtime.Composable
import com.dradatro.android.latte.ui.RtLatteTemplate

object ComposableSingletonsDeveloperSettingsFragmentKt3 {

    private const val TEMPLATE_ID = "539aa7db-fcae-41e4-bb46-7c1d3437aa24"

    @JvmField
    val invoke: @Composable () -> Unit = {
        RtLatteTemplate(
            pageId = TEMPLATE_ID,
            uiSource = "dev_settings",
            loadingContent = ComposableSingletonsDeveloperSettingsFragmentKt.latteTemplateLambda1,
            errorContent = ComposableSingletonsDeveloperSettingsFragmentKt.latteErrorLambda1
        )
    }
}
