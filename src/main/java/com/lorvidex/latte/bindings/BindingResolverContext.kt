/*
 * Bundles the Android context, the transformer registry, the root model and the optional providers
 * that binding resolution reads. create pulls each piece from a LatteDisplayContext by its element
 * key and keeps that display context. fromLayoutCommonProvider copies the fields of a layout
 * common provider and leaves sourceComponentId and latteDisplayContext null.
 */
package com.lorvidex.latte.bindings

import android.content.Context
import com.lorvidex.latte.actions.LatteActionDispatcher
import com.lorvidex.latte.additions.registration.LatteTransformerRegistry
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.models.OverriddenTemplateTargetId
import com.lorvidex.latte.repeater.providers.LatteListProvider
import com.lorvidex.latte.views.LatteLayoutCommonProvider

data class BindingResolverContext(
    val displayContext: Context,
    val transformerRegistry: LatteTransformerRegistry,
    val rootModel: LatteModel?,
    val bindingsProvider: LatteBindingsProvider? = null,
    val actionDispatcher: LatteActionDispatcher? = null,
    val latteListProvider: LatteListProvider? = null,
    val sourceComponentId: String? = null,
    val latteDisplayContext: LatteDisplayContext? = null
) {
    companion object {
        fun create(
            displayContext: LatteDisplayContext,
            androidContext: Context,
            sourceComponentId: String? = null
        ): BindingResolverContext {
            // An overridden template target id, when present, wins over the argument. An override
            // "header" with argument "row" gives "header", no override gives "row", and both
            // absent give null.
            val componentId = displayContext[OverriddenTemplateTargetId]?.id.takeIf { it != null } ?: sourceComponentId
            // A missing registry falls back to a newly built LatteTransformerRegistry, so the
            // result never lacks one.
            val registry = displayContext[LatteTransformerRegistry] ?: LatteTransformerRegistry()

            return BindingResolverContext(
                displayContext = androidContext,
                transformerRegistry = registry,
                rootModel = displayContext[LatteModel],
                bindingsProvider = displayContext[LatteBindingsProvider],
                actionDispatcher = displayContext[LatteActionDispatcher],
                latteListProvider = displayContext[LatteListProvider],
                sourceComponentId = componentId,
                latteDisplayContext = displayContext
            )
        }

        fun fromLayoutCommonProvider(commonProvider: LatteLayoutCommonProvider) = BindingResolverContext(
            displayContext = commonProvider.display.context,
            transformerRegistry = commonProvider.transformerRegistry,
            rootModel = commonProvider.rootModel,
            bindingsProvider = commonProvider.bindingsProvider,
            actionDispatcher = commonProvider.actionDispatcher,
            latteListProvider = commonProvider.latteListProvider
        )
    }
}
