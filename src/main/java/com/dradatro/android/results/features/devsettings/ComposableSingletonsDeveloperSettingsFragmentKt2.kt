/*
 * Renders the default error view for a failed template load. The onCtaClicked callback is not
 * passed on, so the view gets no action from it.
 */
package com.dradatro.android.results.features.devsettings

import androidx.compose.runtime.Composable
import com.dradatro.android.latte.ui.LatteViewState
import com.dradatro.android.latte.ui.LatteTemplateDefaultError

object ComposableSingletonsDeveloperSettingsFragmentKt2 {

    @JvmField
    val invoke: @Composable (latteError: LatteViewState.LatteError, onCtaClicked: () -> Unit) -> Unit = { error, _ ->
        LatteTemplateDefaultError(error)
    }
}
