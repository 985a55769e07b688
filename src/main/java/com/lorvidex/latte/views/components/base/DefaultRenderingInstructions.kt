/*
 * Renders one item through a supplied view factory, either directly into a parent ViewGroup or
 * through a single-item RecyclerView adapter. createView calls the factory with the parent's
 * context, the item and both providers, then assigns the view an id from the parent provider's id
 * storage. addComponentToParent builds on createView: it registers the new view with the parent
 * provider's hierarchy controller, then inserts it at the given index.
 */
package com.lorvidex.latte.views.components.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.lorvidex.latte.extensions.assignViewId
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.recycler.SingleLatteRecyclerAdapter

class DefaultRenderingInstructions<MODEL : BaseOverridableProperty>(
    private val initialItem: LatteItemModel<MODEL>,
    private val parentProvider: LatteLayoutCommonProvider,
    private val overrideProvider: LatteLayoutCommonProvider?,
    private val viewFactory: ((Context, LatteItemModel<MODEL>, LatteLayoutCommonProvider, LatteLayoutCommonProvider?) -> View),
) : ComponentRenderingInstructions {

    /**
     * The casts widen the model type parameter to BaseOverridableProperty so the adapter can
     * accept this item and factory. Because of erasure they are not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createAdapter(recyclerViewLifecycleOwner: LifecycleOwner): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        return SingleLatteRecyclerAdapter(
            baseItem = initialItem as LatteItemModel<BaseOverridableProperty>,
            commonProvider = parentProvider,
            lifecycleOwner = recyclerViewLifecycleOwner,
            viewFactory = viewFactory as (Context, LatteItemModel<BaseOverridableProperty>, LatteLayoutCommonProvider, LatteLayoutCommonProvider?) -> View,
        )
    }

    override fun addComponentToParent(parent: ViewGroup, index: Int): AddedItemCount {
        val view = createView(parent)
        parentProvider.hierarchyController.registerView(view)
        parent.addView(view, index)
        // Exactly one view is inserted per call, so the count is fixed at 1.
        return StaticAddedItemCount(1)
    }

    override fun createView(parent: ViewGroup): View {
        val context = parent.context
        return viewFactory(context, initialItem, parentProvider, overrideProvider).also {
            it.assignViewId(
                idStorage = parentProvider.idStorage,
                item = initialItem,
            )
        }
    }

}
