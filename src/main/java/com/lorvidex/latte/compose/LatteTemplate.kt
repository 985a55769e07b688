/*
 * Renders a resolved root item inside a Compose display context, then runs its on-load action and
 * screen analytic and lays a popup container over it. LatteTemplate builds a LatteDisplayContext
 * that holds the page controller, a Compose display, an optional popup controller and a theme
 * provider. It inserts that context as a sub-context of the item's own context before reading the
 * model and rendering. The two private helpers keep their side effects inside rememberSaveable
 * blocks, so these run again only when their keys change, not on every recomposition.
 */
package com.lorvidex.latte.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.lorvidex.latte.analytics.AnalyticsType
import com.lorvidex.latte.analytics.ScreenIdentifier
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.providers.SizeBindingProvider
import com.lorvidex.latte.compose.popup.LattePopupController
import com.lorvidex.latte.compose.popup.LattePopupContainer
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.displays.ComposeLatteDisplay
import com.lorvidex.latte.displays.LatteDisplay
import com.lorvidex.latte.displays.InsertAndManageViewSubContext
import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.pages.LatteMultiPageController

@Composable
fun LatteTemplate(
    rootItem: ResolvedLatteItemModel<*>,
    controller: LatteMultiPageController?,
    modifier: Modifier = Modifier,
    popupEnabled: Boolean = true,
    contextTransform: (LatteDisplayContext) -> LatteDisplayContext = { it }
) {
    val context = LocalContext.current

    // Recreated only when popupEnabled changes. It is null when popups are disabled, so the
    // checkNotNull below holds because both read the same flag.
    val popupController = remember(popupEnabled) {
        if (popupEnabled) {
            LattePopupController()
        } else {
            null
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current

    val currentTheme = if (isSystemInDarkTheme()) {
        "dark"
    } else {
        "default"
    }

    // Created once with the starting theme. Later dark-mode changes go through ThemeUpdate in the
    // effect, so the provider already placed in the display context sees them without that context
    // being rebuilt.
    val currentThemeProvider = remember {
        MutableThemeProvider(currentTheme)
    }

    LaunchedEffect(currentTheme) {
        ThemeUpdate(currentThemeProvider, currentTheme).update()
    }

    val resolvedModel = rootItem

    val resolvedItemDisplayContext = resolvedModel.context

    val sizeBindingProvider = resolvedItemDisplayContext
        .get(SizeBindingProvider)

    // Keyed only on the Android context, so a new controller, popup controller or contextTransform
    // is not picked up until that context changes.
    val updatedContext = remember(context) {
        val display =
            ComposeLatteDisplay(context, lifecycleOwner.lifecycle)
        contextTransform(
            LatteDisplayContext(
                LatteMultiPageController to controller,
                LatteDisplay to display,
                LattePopupController to popupController,
                ThemeProvider to currentThemeProvider
            )
        )
    }

    resolvedItemDisplayContext.InsertAndManageViewSubContext(updatedContext)

    val latteModel = resolvedItemDisplayContext.get(LatteModel)

    if (latteModel != null) {
        TriggerOnLoadAction(
            latteModel,
            controller,
            resolvedItemDisplayContext
        )

        TriggerOnLoadAnalytic(latteModel, resolvedItemDisplayContext)
    }

    // Falls back to a plain Modifier when the item context has no SizeBindingProvider; the
    // caller's modifier is applied before the size modifier.
    val finalModifier = sizeBindingProvider?.modifier ?: Modifier
    renderItem(resolvedModel, modifier.then(finalModifier))

    // Composed after the item, so popups are drawn above it.
    if (popupEnabled) {
        checkNotNull(popupController) { "Popup controller should not be null here" }

        LattePopupContainer(
            displayContext = resolvedItemDisplayContext,
            popupController = popupController,
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Composable
private fun TriggerOnLoadAction(
    latteModel: LatteModel,
    controller: LatteMultiPageController?,
    resolvedItemDisplayContext: LatteDisplayContext
) {
    latteModel.onLoadAction?.let { onLoadAction ->
        val currentContext = LocalContext.current
        // Keyed on the current page, so the action runs on first composition and again each time
        // the controller moves to another page. With a null controller the key stays null and it
        // runs once.
        rememberSaveable(controller?.currentPage) {
            resolvedItemDisplayContext.triggerActionFromMap(
                currentContext,
                onLoadAction
            )
            true
        }
    }
}

@Composable
private fun TriggerOnLoadAnalytic(
    latteModel: LatteModel,
    resolvedItemDisplayContext: LatteDisplayContext
) {
    latteModel.analytics?.let { analyticsMap ->
        val currentContext = LocalContext.current
        // The saved true marks the analytic as sent for this map. A null tracker in the
        // configuration sends nothing but still stores true.
        rememberSaveable(analyticsMap) {
            val analyticsTracker =
                LatteConfiguration.analyticsTracker

            analyticsTracker?.invoke(
                analyticsMap,
                AnalyticsType.SCREEN,
                BindingResolverContext.create(
                    resolvedItemDisplayContext,
                    currentContext,
                    null
                ),
                resolvedItemDisplayContext
                    .get(ScreenIdentifier)
            )
            true
        }
    }
}
