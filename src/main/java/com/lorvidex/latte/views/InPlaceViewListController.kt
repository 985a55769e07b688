/*
 * Inserts the views built from a changing list of item models into a parent view group at one
 * position, and replaces them each time a flow emits a new list. The constructor renders an empty
 * list first, which puts in a blank placeholder. It then registers a binding action with the
 * parent's view manager; that action collects the flow only while the screen lifecycle allows and
 * applies each list on the main thread. updateItems finds its own run of children through
 * firstView, notifies and removes them, renders the new items and records how many views each one
 * added. items, firstView and addedItemCounts are the state shared between calls.
 */
package com.lorvidex.latte.views

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.flowWithLifecycle
import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.component.LatteComponentRegistry
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.views.components.LatteBaseView
import com.lorvidex.latte.views.components.base.AddedItemCount
import com.lorvidex.latte.views.components.base.StaticAddedItemCount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/**
 * Inlines a list of items with arbitrary many components into the parent view.
 * [itemsFlowFactory] controls the list of items that each add zero or more components.
 */
class InPlaceViewListController<VIEW>(
    parent: VIEW,
    private val index: Int,
    private val itemsFlowFactory: () -> Flow<List<ItemData>>,
    private val parentProvider: LatteLayoutCommonProvider
) : AddedItemCount where VIEW : ViewGroup, VIEW : LatteBaseView<*> {
    /**
     * A data class, so the equality check in updateItems compares template and overrideProvider by
     * equals.
     */
    data class ItemData(
        val template: LatteItemModel<*>,
        val overrideProvider: LatteLayoutCommonProvider?
    )

    private val parentView: VIEW = parent
    /**
     * The last list applied; an equal emission is skipped once views exist.
     */
    private var items = emptyList<ItemData>()
    /**
     * The first child this controller added. Locating it each time keeps the position correct
     * after siblings before it are added or removed.
     */
    private var firstView: View? = null
    /**
     * Holds one entry per rendered item, or one for the placeholder; their sum is the number of
     * consecutive children this controller owns.
     */
    private var addedItemCounts: List<AddedItemCount> = emptyList()

    /**
     * Two items adding 2 and 3 views give 5.
     */
    override fun getAmountOfAddedItems(): Int = addedItemCounts.sumOf {
        it.getAmountOfAddedItems()
    }

    init {
        // Something is always inserted here, so firstView is set before the flow emits.
        updateItems(emptyList())
        val viewManager = parentView.viewManager
        val launchBinding: CoroutineScope.() -> Unit = {
            launch {
                itemsFlowFactory()
                    .flowWithLifecycle(viewManager.getCurrentProvider().screenLifecycle).collect {
                        // View changes must happen on the main thread, so each emission is applied
                        // on Dispatchers.Main.
                        withContext(Dispatchers.Main) { updateItems(it) }
                    }
            }
        }
        // Stored so the collection can be started again by the view manager; it is launched here
        // directly only when the binding scope is already active.
        viewManager.bindingActions.add(launchBinding)
        if (viewManager.bindingScope.isActive) {
            viewManager.bindingScope.launchBinding()
        }
    }

    private fun updateItems(items: List<ItemData>) {
        val firstView = this.firstView
        // The first call never returns here, because firstView is still null.
        if (this.items == items && firstView != null) {
            return
        }
        val parent = parentView
        // With no first view, a negative index means append: with 4 children and index -1 the
        // views go in at 4.
        val index = if (firstView != null) {
            parent.children.indexOfFirst { it == firstView }
        } else {
            if (this.index < 0) {
                parent.childCount
            } else this.index
        }
        // The first view is no longer a child of the parent, so nothing is changed and items keeps
        // its old value.
        if (index < 0) return

        this.items = items

        val hierarchyController = parentProvider.hierarchyController
        // addedItemCounts is replaced only further down, so this count and the removal below still
        // describe the old views.
        for (i in 0 until getAmountOfAddedItems()) {
            hierarchyController.notifyViewRemoved(parentView.getChildAt(index + i))
        }

        if (firstView != null) {
            parent.removeViews(index, getAmountOfAddedItems())
        }

        addedItemCounts = if (items.isEmpty()) {
            // Empty canary view (Something has to be added)
            parent.addView(BlankView(parentView.context), index)
            listOf(StaticAddedItemCount(1))
        } else {
            // Render items
            var offset = 0
            // Items whose type is not in the registry are dropped. offset places each item after
            // the views of the previous ones: if the first adds 2 views at index 3, the second
            // goes in at 5.
            items.mapNotNull { (item, overrideProvider) ->
                val component = LatteComponentRegistry.get(item.common.type) ?: return@mapNotNull null
                @Suppress("UNCHECKED_CAST")
                val factory = (component as LatteComponentRegistration<BaseOverridableProperty>).viewRenderingInstructionsFactory
                @Suppress("UNCHECKED_CAST")
                factory(
                    parent.context,
                    item as LatteItemModel<BaseOverridableProperty>,
                    parentProvider,
                    overrideProvider
                ).addComponentToParent(parent, index + offset).also { offset += it.getAmountOfAddedItems() }
            }
        }

        // When nothing was added, firstView becomes null and the next update falls back to the
        // constructor index.
        this.firstView = if (getAmountOfAddedItems() > 0) {
            parentView.getChildAt(index) ?: error("No views have been added by this repeater, even though returned AddedItemCount reports number > 0. Provided counts: $addedItemCounts")
        } else {
            null
        }
    }
}
