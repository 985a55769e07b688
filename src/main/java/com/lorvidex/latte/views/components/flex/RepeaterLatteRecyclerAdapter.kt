/*
 * Fills a RecyclerView section from a repeater's list flow and binds each row to its own data.
 * When attached, the adapter collects the repeater list and gives each entry a provider and a
 * state-resolved item model. It combines those into one list, drops entries whose display resolves
 * to "none", and submits the result on the main thread. onCreateViewHolder builds placeholder flex
 * layouts and onBindViewHolder points each recycled view at its entry's provider and model.
 * onAttachedToRecyclerView must run first, because it sets the view that onCreateViewHolder reads.
 */
package com.lorvidex.latte.views.components.flex

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.extensions.assignViewId
import com.lorvidex.latte.extensions.resolveStaticValue
import com.lorvidex.latte.extensions.withStatesResolved
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteRepeaterModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.repeater.ListItemData
import com.lorvidex.latte.repeater.getRepeaterListFlow
import com.lorvidex.latte.repeater.providers.OverridingBindingsDataProvider
import com.lorvidex.latte.repeater.providers.OverridingLatteListProvider
import com.lorvidex.latte.util.dispatcher
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.LayoutHierarchyController
import com.lorvidex.latte.views.components.LatteBaseView
import com.lorvidex.latte.views.recycler.LatteRecyclerSection
import com.lorvidex.latte.views.recycler.LatteViewHolder
import com.lorvidex.latte.views.recycler.applyYogaPropertiesOntoLayoutParams
import com.lorvidex.latte.views.recycler.createDefaultLayoutParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal class RepeaterLatteRecyclerAdapter(
    private val itemModel: LatteItemModel<BaseOverridableProperty>,
    private val repeaterModel: LatteRepeaterModel,
    private val recyclerViewLifecycleOwner: LifecycleOwner,
) : ListAdapter<RepeaterLatteRecyclerAdapter.RepeaterItem, RecyclerView.ViewHolder>(DiffCallback.instance),
    LatteRecyclerSection {

    /**
     * Coroutine collecting the repeater list; launched on attach and cancelled on detach.
     */
    private var job: Job? = null

    /**
     * Shared stateless callback; the private constructor leaves the companion instance as the only
     * one.
     */
    class DiffCallback private constructor() : DiffUtil.ItemCallback<RepeaterItem>() {
        override fun areItemsTheSame(oldItem: RepeaterItem, newItem: RepeaterItem): Boolean {
            // Identity rests on the ListItemData alone, so a row whose resolved model changes
            // counts as an in-place change and not a remove plus insert.
            return oldItem.repeaterItem == newItem.repeaterItem
        }

        override fun areContentsTheSame(oldItem: RepeaterItem, newItem: RepeaterItem): Boolean {
            // Also compares the resolved models, so a state change that produces a different model
            // makes the row rebind.
            return oldItem.item == newItem.item && oldItem.repeaterItem == newItem.repeaterItem
        }

        companion object {
            val instance = DiffCallback()
        }
    }

    /**
     * One row: the state-resolved model, the provider installed on the row's view, and the source
     * data used for diffing.
     */
    data class RepeaterItem(
        val item: LatteItemModel<BaseOverridableProperty>,
        val overrideProvider: LatteLayoutCommonProvider,
        val repeaterItem: ListItemData,
    )

    /**
     * Template with display cleared and states emptied; getItemModel returns it for positions
     * outside the current list, and new view holders start with it.
     */
    private val placeholderItemModel = itemModel.run {
        copy(
            common = common.copy(
                layoutProperties = common.layoutProperties?.copy(
                    display = null,
                )
            ),
            states = emptyList(),
        )
    }

    init {
        // Restoration waits until a list has been submitted, so a saved scroll position is not
        // applied to an adapter that is still empty; onCurrentListChanged switches it back on.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT
    }

    override fun onCurrentListChanged(previousList: MutableList<RepeaterItem>, currentList: MutableList<RepeaterItem>) {
        stateRestorationPolicy = StateRestorationPolicy.ALLOW
    }

    /**
     * An index past the end, such as 3 in a two-item list, gets the placeholder instead of an
     * exception.
     */
    override fun getItemModel(position: Int): LatteItemModel<*> {
        return currentList.getOrNull(position)?.item ?: placeholderItemModel
    }

    /**
     * Set on attach and read by onCreateViewHolder to reach the parent's view manager.
     */
    private var attachedView: LatteBaseView<*>? = null

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        if (recyclerView is LatteBaseView<*>) {
            attachedView = recyclerView

            // Captured once per attach, so every item provider built by this job derives from this
            // snapshot.
            val provider = recyclerView.viewManager.getCurrentProvider()

            job = recyclerViewLifecycleOwner.lifecycleScope.launch(dispatcher) {
                getRepeaterListFlow(repeaterModel, recyclerView.viewManager)
                    .map { list ->
                        list.map { repeaterItem ->
                            // combines the parent's provider with the item's bindings and lists
                            val itemProvider = provider.copy(
                                bindingsProvider = repeaterItem.bindings,
                                latteListProvider = repeaterItem.nestedLists,
                            )

                            // Layers the item's bindings and nested lists over the parent's; it is
                            // used only to resolve the item's states, while the row keeps
                            // itemProvider.
                            val innerProvider = provider.copy(
                                bindingsProvider = OverridingBindingsDataProvider(
                                    provider.bindingsProvider,
                                    repeaterItem.bindings,
                                ),
                                latteListProvider = OverridingLatteListProvider(
                                    provider.latteListProvider,
                                    repeaterItem.nestedLists,
                                ),
                            )

                            // Produces a flow per entry, so each row re-emits whenever its
                            // resolved states change.
                            itemModel.withStatesResolved(
                                bindingResolverContext = BindingResolverContext.fromLayoutCommonProvider(innerProvider),
                            ).map {
                                RepeaterItem(it, itemProvider, repeaterItem)
                            }
                        }
                    }
                    .flatMapLatest { list ->
                        if (list.isEmpty()) {
                            // combine over no flows would never emit, so an empty repeater list is
                            // sent explicitly and clears the adapter.
                            return@flatMapLatest flowOf(emptyList<RepeaterItem>())
                        } else {
                            // Emits only after every item flow has emitted once, then again on any
                            // change; flatMapLatest drops this combine when a new repeater list
                            // arrives.
                            val values = combine(list) { items ->
                                items.filter {
                                    // An entry with no display property resolves to null, which is
                                    // not "none", so it stays; only an entry whose display
                                    // resolves to exactly "none" is removed.
                                    it.item.common.layoutProperties?.display?.resolveStaticValue(it.item) != "none"
                                }
                            }

                            return@flatMapLatest values
                        }
                    }
                    .flowWithLifecycle(recyclerViewLifecycleOwner.lifecycle)
                    .collect { submitData ->
                        withContext(Dispatchers.Main) {
                            // The list is diffed and submitted on the main thread, while the flow
                            // work runs on the library dispatcher.
                            submitList(submitData)
                        }
                    }
            }
        } else {
            throw IllegalStateException("RepeaterLatteRecyclerSection must have LatteBaseView RecyclerView as parent")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders from onCreateViewHolder are always LatteViewHolder, so this cast holds for this
        // adapter.
        holder as LatteViewHolder

        val item = getItem(position)

        // Binding happens only when the item view is a LatteBaseView; otherwise the holder is left
        // unchanged.
        @Suppress("UNCHECKED_CAST")
        (holder.itemView as? LatteBaseView<BaseOverridableProperty>)?.let { view ->
            holder.controller.registerView(holder.itemView)

            // update layout measure params if changed due to recycling
            applyYogaPropertiesOntoLayoutParams(holder.itemView)

            // set custom onUpdate listener that would trigger yoga properties reset
            view.viewManager.onUpdate = {
                applyYogaPropertiesOntoLayoutParams(holder.itemView)
            }

            // overrideProvider must be set before createMergedProvider so the merged provider
            // includes this entry's bindings.
            view.viewManager.apply {
                overrideProvider = item.overrideProvider
                createMergedProvider()

                // Scopes are reset and states rebound only when the view is already attached to
                // the window.
                if (holder.itemView.isAttachedToWindow) {
                    resetBindingScope()
                    resetViewScope()
                    bindToStates()
                }

                // Runs after the provider has been merged, so child views receive the new context.
                updateChildrenContext()
            }

            // apply the resolved item model to the recycled view
            view.viewManager.applyOverriddenItem(item.item, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Throws IllegalStateException if no LatteBaseView parent has been attached yet.
        val provider = checkNotNull(attachedView?.viewManager) { "onCreateViewHolder should never be called without valid parentView first" }
            .getCurrentProvider()

        // Each holder gets its own controller with scroll tracking; the holder keeps it so
        // onBindViewHolder can register the view with it.
        val latteHierarchyController = LayoutHierarchyController(provider.screenLifecycle, trackScrolling = true)

        val flexLayoutProvider = provider.copy(hierarchyController = latteHierarchyController)

        val flexLayout = LatteFlexLayout(
            context = parent.context,
            item = placeholderItemModel,
            initialParentProvider = flexLayoutProvider,
            provider = provider,
        ).apply {
            // The view id is assigned from the placeholder model, because no entry is known at
            // creation time.
            assignViewId(provider.idStorage, placeholderItemModel)
            // Default layout params are applied only when the helper returns any; otherwise the
            // layout keeps its own.
            createDefaultLayoutParams(parent)?.let {
                layoutParams = it
            }
        }

        // run the callbacks collected by the hierarchy controller while the layout was created
        latteHierarchyController.viewList.forEach {
            it.invoke()
        }

        // The controller travels with the holder so each bind reuses the one that collected this
        // view's callbacks.
        return LatteViewHolder(
            itemView = flexLayout,
            controller = latteHierarchyController,
        )
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Stops collecting; nothing more is submitted until the adapter is attached again and a
        // new job is launched.
        job?.cancel()
    }
}
