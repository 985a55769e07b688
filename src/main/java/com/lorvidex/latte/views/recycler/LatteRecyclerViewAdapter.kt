package com.lorvidex.latte.views.recycler

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import com.lorvidex.latte.component.LatteComponentRegistry
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteRecyclerModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.components.base.ComponentRenderingInstructions

class LatteRecyclerViewAdapter(
    val context: Context,
    val recyclerItem: LatteItemModel<LatteRecyclerModel>,
    val commonProvider: LatteLayoutCommonProvider,
    val adapterLifecycle: LifecycleOwner
) {
    /**
     * Child adapters are concatenated in the order the children are declared.
     */
    val concatAdapter = ConcatAdapter()

    init {
        addComponentAdapters()
    }

    fun addComponentAdapters() {
        recyclerItem.common.children?.forEach { component ->
            val localFactory = LatteComponentRegistry.get(component.common.type)
            // Children without a registration or a rendering factory are skipped, so they add no
            // rows.
            val localXmlFactory = localFactory?.viewRenderingInstructionsFactory ?: return@forEach
            val localViewRenderingInstruction = localXmlFactory.invoke(
                context,
                component,
                commonProvider,
                null
            ) as ComponentRenderingInstructions
            // Components whose instructions create no adapter contribute nothing to the combined
            // list.
            val adapter = localViewRenderingInstruction.createAdapter(adapterLifecycle) ?: return@forEach
            concatAdapter.addAdapter(adapter)
        }
    }
}
