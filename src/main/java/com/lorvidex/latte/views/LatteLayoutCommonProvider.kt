package com.lorvidex.latte.views

import androidx.lifecycle.Lifecycle
import com.lorvidex.latte.actions.LatteActionDispatcher
import com.lorvidex.latte.additions.registration.LatteTransformerRegistry
import com.lorvidex.latte.analytics.ScreenIdentifier
import com.lorvidex.latte.bindings.ComponentBindingAddition
import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.contentblock.LatteContentBlockController
import com.lorvidex.latte.displays.LatteDisplay
import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.pages.LattePageSource
import com.lorvidex.latte.repeater.RepeaterAutoBindingsAddition
import com.lorvidex.latte.repeater.providers.LatteListProvider
import com.lorvidex.latte.util.video.PlayerProvider
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * [LatteLayoutCommonProvider] holds a set of common providers used by Latte
 */
data class LatteLayoutCommonProvider(
    val rootModel: LatteModel,
    val screenLifecycle: Lifecycle,
    val rootPageSource: LattePageSource,
    val hierarchyController: LayoutHierarchyController,
    val idStorage: LatteViewIdStorage,
    val contentBlockController: Lazy<LatteContentBlockController>?,
    val bindingsProvider: LatteBindingsProvider?,
    val transformerRegistry: LatteTransformerRegistry,
    val actionDispatcher: LatteActionDispatcher?,
    val latteListProvider: LatteListProvider?,
    val componentBindingAddition: Lazy<ComponentBindingAddition>?,
    val repeaterAutoBindingsAddition: Lazy<RepeaterAutoBindingsAddition>?,
    val display: LatteDisplay,
    val playerProvider: PlayerProvider<SimpleExoPlayer>?,
    val screenIdentifier: ScreenIdentifier?,
    val extras: Map<Class<*>, Any>,
)
