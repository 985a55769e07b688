/*
 * Renders nothing for an item: createAdapter and createView return null, and addComponentToParent
 * leaves the parent unchanged and reports zero added children.
 */
package com.lorvidex.latte.views.components.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider

class NoopRenderingInstructions(
    private val context: Context,
    initialItem: LatteItemModel<*>,
    parentProvider: LatteLayoutCommonProvider,
) : ComponentRenderingInstructions {

    override fun createAdapter(recyclerViewLifecycleOwner: LifecycleOwner): RecyclerView.Adapter<out RecyclerView.ViewHolder>? {
        return null
    }

    /**
     * The parent and index are ignored, so nothing is inserted at that position.
     */
    override fun addComponentToParent(parent: ViewGroup, index: Int): AddedItemCount {
        return StaticAddedItemCount(0)
    }

    override fun createView(parent: ViewGroup): View? {
        return null
    }
}
