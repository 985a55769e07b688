/*
 * Turns a flex item into views, either through a RecyclerView adapter or by inserting them
 * directly into a parent ViewGroup. An item without a repeater becomes one view built by
 * createFlexView. An item with a repeater becomes copies of the item with the repeater cleared,
 * each bound to that entry's bindings and nested lists. Clearing the repeater on the template
 * keeps each copy from repeating again. When inserted in place, the repeated list comes from a
 * flow, and an enclosing LatteFlexLayout swaps that flow for an empty list while the layout is
 * hidden.
 */
package com.lorvidex.latte.views.components.flex

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.lorvidex.latte.extensions.assignViewId
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.repeater.getRepeaterListFlow
import com.lorvidex.latte.repeater.providers.OverridingBindingsDataProvider
import com.lorvidex.latte.repeater.providers.OverridingLatteListProvider
import com.lorvidex.latte.views.InPlaceViewListController
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.components.LatteBaseView
import com.lorvidex.latte.views.components.base.AddedItemCount
import com.lorvidex.latte.views.components.base.ComponentRenderingInstructions
import com.lorvidex.latte.views.components.base.StaticAddedItemCount
import com.lorvidex.latte.views.recycler.SingleLatteRecyclerAdapter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class FlexRenderingInstructions(
    private val context: Context,
    private val item: LatteItemModel<*>,
    private val parentProvider: LatteLayoutCommonProvider,
    private val repeaterProvider: LatteLayoutCommonProvider?,
) : ComponentRenderingInstructions {
    override fun createAdapter(recyclerViewLifecycleOwner: LifecycleOwner): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        // The cast only narrows the generic property type so the model can be passed to the
        // adapters and copied.
        @Suppress("UNCHECKED_CAST")
        val item = item as LatteItemModel<BaseOverridableProperty>
        val repeaterConfig = item.common.repeater
        return if (repeaterConfig == null) {
            SingleLatteRecyclerAdapter(
                baseItem = item,
                commonProvider = this.parentProvider,
                lifecycleOwner = recyclerViewLifecycleOwner,
            ) { context, latteItemModel, parent, repeater ->
                createFlexView(context, latteItemModel, parent, repeater)
            }
        } else {
            // The repeater is stripped from the item model and passed separately, so the adapter
            // renders the plain item once per repeated entry.
            RepeaterLatteRecyclerAdapter(
                itemModel = item.copy(
                    common = item.common.copy(repeater = null)
                ),
                repeaterModel = repeaterConfig,
                recyclerViewLifecycleOwner = recyclerViewLifecycleOwner
            )
        }
    }

    /**
     * Returns how many children were inserted at index: exactly one in the static case, and a
     * controller-managed count in the repeated case.
     */
    override fun addComponentToParent(parent: ViewGroup, index: Int): AddedItemCount {
        val repeater = item.common.repeater
        if (repeater != null) {
            // InPlaceViewListController needs the parent's viewManager to look up the repeater
            // list, so any other parent type throws IllegalStateException here.
            check(parent is LatteBaseView<*>) { "InPlaceViewListController must have LatteBaseView as parent" }
            // For each repeated entry, if a repeaterProvider exists, its bindings and lists are
            // wrapped so the entry's values override the outer ones. Otherwise the parentProvider
            // is copied with the entry's bindings and nested lists used directly.
            return InPlaceViewListController(
                parent = parent,
                index = index,
                itemsFlowFactory = {
                    val mappedRepeateredListFlow = getRepeaterListFlow(repeater, parent.viewManager)
                        .map { list ->
                            list.map { repeaterItemParams ->
                                val provider = repeaterProvider?.copy(
                                    bindingsProvider = OverridingBindingsDataProvider(
                                        repeaterProvider.bindingsProvider,
                                        repeaterItemParams.bindings
                                    ),
                                    latteListProvider = OverridingLatteListProvider(
                                        repeaterProvider.latteListProvider,
                                        repeaterItemParams.nestedLists
                                    )
                                ) ?: parentProvider.copy(
                                    bindingsProvider = repeaterItemParams.bindings,
                                    latteListProvider = repeaterItemParams.nestedLists,
                                )
                                // Every entry shares the same template, the item with its repeater
                                // cleared, and only the provider differs between entries.
                                InPlaceViewListController.ItemData(
                                    template = item.copy(
                                        common = item.common.copy(repeater = null)
                                    ),
                                    overrideProvider = provider,
                                )
                            }
                        }
                    if (parent is LatteFlexLayout) {
                        // flatMapLatest cancels collection of the list flow when visibility turns
                        // false and emits an empty list instead. When visibility turns true again,
                        // collection of the mapped list resumes.
                        parent.visibilityFlow.flatMapLatest { isVisible ->
                            if (isVisible) mappedRepeateredListFlow else flowOf(emptyList())
                        }
                    } else {
                        mappedRepeateredListFlow
                    }
                },
                parentProvider = parentProvider
            )
        } else {
            // In the static case the view gets its id from parentProvider.idStorage before it is
            // registered with the hierarchy controller and attached at index.
            val view = createFlexView(context, item, parentProvider, repeaterProvider)
            view.assignViewId(parentProvider.idStorage, item)
            parentProvider.hierarchyController.registerView(view)
            parent.addView(view, index)
            return StaticAddedItemCount(1)
        }
    }

    /**
     * Returns null for repeated items because they expand to several views and can only be
     * inserted through addComponentToParent. Unlike that path, this one neither registers the view
     * nor attaches it to the parent.
     */
    override fun createView(parent: ViewGroup): View? {
        return if (item.common.repeater != null) null
        else {
            val view = createFlexView(context, item, parentProvider, repeaterProvider)
            view.assignViewId(parentProvider.idStorage, item)
            view
        }
    }
}
