/*
 * Builds a ConcatAdapter from the children of a recycler item model, adding one sub-adapter for
 * each child whose component type is registered and whose rendering instructions can produce an
 * adapter. The init block calls addComponentAdapters, so concatAdapter is already filled by the
 * time the constructor returns. Each child is looked up in LatteComponentRegistry by type. Its
 * factory then builds ComponentRenderingInstructions, which create the adapter bound to
 * adapterLifecycle.
 */
package com.lorvidex.latte.views.recycler

import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.component.LatteComponentRegistration
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import com.lorvidex.latte.component.LatteComponentRegistry
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteRecyclerModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.components.base.ComponentRenderingInstructions

open class LatteRecyclerViewAdapter(
    val context: Context,
    val recyclerItem: LatteItemModel<LatteRecyclerModel>,
    val commonProvider: LatteLayoutCommonProvider,
    val adapterLifecycle: LifecycleOwner
) {
    /**
     * Sub-adapters are appended in the order the children are declared, so that is also the order
     * of sections in the combined list.
     */
    val concatAdapter = ConcatAdapter()

    init {
        addComponentAdapters()
    }

    open fun addComponentAdapters() {
        // A null children list leaves concatAdapter empty.
        recyclerItem.common.children?.forEach { component ->
            val localFactory = LatteComponentRegistry.get(component.common.type)
            // A child is skipped without any log when its type has no registration or its
            // registration has no rendering-instructions factory.
            @Suppress("UNCHECKED_CAST")
            val localXmlFactory = (localFactory as LatteComponentRegistration<BaseOverridableProperty>?)
                ?.viewRenderingInstructionsFactory ?: return@forEach
            // The last argument passed is null. The cast assumes the factory returns
            // ComponentRenderingInstructions and throws ClassCastException for any other result.
            @Suppress("UNCHECKED_CAST")
            val localViewRenderingInstruction = localXmlFactory.invoke(
                context,
                component as LatteItemModel<BaseOverridableProperty>,
                commonProvider,
                null
            ) as ComponentRenderingInstructions
            // A child whose instructions return no adapter is left out of the combined list.
            val adapter = localViewRenderingInstruction.createAdapter(adapterLifecycle) ?: return@forEach
            concatAdapter.addAdapter(adapter)
        }
    }
}
