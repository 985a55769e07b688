package com.lorvidex.latte.component

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lorvidex.latte.compose.ChildLatteItemModel
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.compose.createLatteComposableRenderingInstructions
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.components.base.ComponentRenderingInstructions
import com.lorvidex.latte.views.components.base.DefaultRenderingInstructions
import kotlinx.coroutines.flow.Flow

/**
 * Component Registration class.
 */
class LatteComponentRegistration<MODEL : BaseOverridableProperty>(val modelClass: Class<MODEL>) {
    /**
     * Must be set to a non-blank value inside the register block, or registration throws.
     */
    var componentType: String = ""
    var aliases: List<String> = emptyList()
    var enabled: Boolean = true
    /**
     * Whether changes of the component's properties are animated; a registration may switch it off.
     */
    var autoAnimate: Boolean = true

    /**
     * Names of the bindings the component itself serves (for example "length"); each rendered
     * instance gets a LocalComponentBindingsController for them.
     */
    var componentBindings: List<String> = emptyList()

    @Suppress("PropertyName")
    internal var flowFactory: ((Context, LatteItemModel<MODEL>, LatteDisplayContext) -> Flow<List<ChildLatteItemModel<*>>>)? =
        null

    @Suppress("PropertyName")
    internal var hasComposeFactory: Boolean = false

    @Suppress("PropertyName")
    internal var composeFactory:
        (
            @Composable
            (
                Modifier,
                ResolvedLatteItemModel<MODEL>,
            ) -> Unit
        )? = null

    /**
     * Default used until setViewFactory is called: it wraps the Compose factory for view
     * rendering, or throws UnsupportedOperationException when no Compose factory is set. The
     * Context argument is ignored.
     */
    internal var viewRenderingInstructionsFactory: (Context, LatteItemModel<MODEL>, LatteLayoutCommonProvider, LatteLayoutCommonProvider?) -> ComponentRenderingInstructions =
        { _, latteItemModel, parentProvider, overriddenProvider ->
            composeFactory?.let {
                // composeFactory is read when the lambda runs, not when it is created, so a
                // factory set later still takes effect.
                createLatteComposableRenderingInstructions(
                    latteItemModel,
                    parentProvider,
                    overriddenProvider,
                )
            } ?: throw UnsupportedOperationException("Factory not provided")
        }

    internal var displayContextFactory: (
        (
            Context,
            LatteItemModel<*>,
            LatteItemModel<*>?,
            Int,
            LatteDisplayContext,
        ) -> LatteDisplayContext
    )? = null

    /**
     * Sets the Compose factory used when creating new instances of the given Layout.
     * @param composeFactory The Composable factory used when creating new instances.
     */
    fun setComposeFactory(
        composeFactory:
            (@Composable (Modifier, ResolvedLatteItemModel<MODEL>) -> Unit)?,
    ) {
        // Passing null clears the factory; the flag below is only ever set, never reset here.
        this.composeFactory = composeFactory
        if (composeFactory != null) {
            hasComposeFactory = true
        }
    }

    /**
     * Sets the view factory used when creating new instances of the given Layout.
     *
     * @param viewFactory The  view factory used when creating new instances.
     */
    fun setViewFactory(
        viewFactory: (
            Context,
            LatteItemModel<MODEL>,
            LatteLayoutCommonProvider,
            LatteLayoutCommonProvider?,
        ) -> View,
    ) {
        // Replaces the default factory, so view rendering no longer falls back to the Compose
        // factory.
        this.viewRenderingInstructionsFactory = { _, initialItem, parentProvider, overrideProvider ->
            DefaultRenderingInstructions(
                initialItem = initialItem,
                parentProvider = parentProvider,
                overrideProvider = overrideProvider,
                viewFactory = viewFactory,
            )
        }
    }
}
