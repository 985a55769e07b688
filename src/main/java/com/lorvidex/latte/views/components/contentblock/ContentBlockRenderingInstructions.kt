/*
 * Renders a content block either as a recycler adapter or as items loaded through the parent
 * provider's content block controller. createAdapter falls back to an empty LatteContentBlockModel
 * when the item has no component. addComponentToParent needs a LatteBaseView parent and a non-null
 * controller, and throws IllegalStateException if either is missing. A missing component only
 * yields zero added items. It hands a deferred loader to InPlaceViewListController, which serves
 * as the returned count. createView returns null, so the block has no standalone view.
 */
package com.lorvidex.latte.views.components.contentblock

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.lorvidex.latte.compose.toDisplayContext
import com.lorvidex.latte.models.LatteContentBlockModel
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.views.InPlaceViewListController
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.components.LatteBaseView
import com.lorvidex.latte.views.components.base.AddedItemCount
import com.lorvidex.latte.views.components.base.ComponentRenderingInstructions
import com.lorvidex.latte.views.components.base.StaticAddedItemCount
import kotlinx.coroutines.flow.map

class ContentBlockRenderingInstructions(
    context: Context,
    private val initialItem: LatteItemModel<LatteContentBlockModel>,
    private val parentProvider: LatteLayoutCommonProvider,
    private val overrideProvider: LatteLayoutCommonProvider?,
) : ComponentRenderingInstructions {

    override fun createAdapter(recyclerViewLifecycleOwner: LifecycleOwner): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        return ContentBlockRecyclerAdapter(
            contentBlock = initialItem.component ?: LatteContentBlockModel(),
            lifecycleOwner = recyclerViewLifecycleOwner,
            commonProvider = parentProvider,
            overridingProvider = overrideProvider,
        )
    }

    override fun addComponentToParent(parent: ViewGroup, index: Int): AddedItemCount {
        if (parent !is LatteBaseView<*>) {
            throw IllegalStateException("Content Block must have LatteBaseView as parent")
        }
        val latteBaseView = parent
        val contentBlock = initialItem.component ?: return StaticAddedItemCount(0)
        val controller = parentProvider.contentBlockController?.value
            ?: throw IllegalStateException("ContentBlockController is null")
        // Without an override provider, a copy of the parent provider supplies the display context
        // and serves as the base for each embedded item's provider.
        val provider = overrideProvider ?: parentProvider.copy()
        // Each embedded model of the loaded block becomes an in-place item with its own provider
        val items = {
            controller
                .loadContentBlock(parent.context, provider.toDisplayContext(), contentBlock)
                .map { contentBlock ->
                    contentBlock.embedded.map { embedded ->
                        InPlaceViewListController.ItemData(embedded.template, provider.copy(rootModel = embedded))
                    }
                }
        }
        // items is a lambda, so loading the block and mapping its embedded models run only when
        // the controller invokes it. The controller gets the parent provider, not the copy.
        return InPlaceViewListController(latteBaseView, index, items, parentProvider)
    }

    override fun createView(parent: ViewGroup): View? {
        return null
    }
}
