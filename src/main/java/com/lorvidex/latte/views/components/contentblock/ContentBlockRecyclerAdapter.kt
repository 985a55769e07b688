package com.lorvidex.latte.views.components.contentblock

import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.component.LatteComponentRegistration
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.component.LatteComponentRegistry
import com.lorvidex.latte.compose.toDisplayContext
import com.lorvidex.latte.extensions.withStatesResolved
import com.lorvidex.latte.models.LatteContentBlockModel
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.repeater.providers.OverridingBindingsDataProvider
import com.lorvidex.latte.repeater.providers.OverridingLatteListProvider
import com.lorvidex.latte.util.dispatcher
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.LayoutHierarchyController
import com.lorvidex.latte.views.components.LatteBaseView
import com.lorvidex.latte.views.recycler.LatteRecyclerSection
import com.lorvidex.latte.views.recycler.applyYogaPropertiesOntoLayoutParams
import com.lorvidex.latte.views.recycler.createDefaultLayoutParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContentBlockRecyclerAdapter(
    private val contentBlock: LatteContentBlockModel,
    private val lifecycleOwner: LifecycleOwner,
    private val commonProvider: LatteLayoutCommonProvider,
    private val overridingProvider: LatteLayoutCommonProvider?,
) : ListAdapter<LatteModel, RecyclerView.ViewHolder>(DiffCallback.instance), LatteRecyclerSection {

    /**
     * Every position gets its own view type, and view types only ever increase, so a view is never
     * reused for another position or model. viewTypeToPosition maps a type back so
     * onCreateViewHolder can find its item.
     */
    private var nextViewType = 0
    private var collectJob: Job? = null
    private val viewTypeToPosition = HashMap<Int, Int>()
    private val positionToViewType = HashMap<Int, Int>()
    private var currentModel = contentBlock

    init {
        // Scroll state is not restored until the first list arrives. After that, it is restored
        // only while the list is non-empty.
        super.setStateRestorationPolicy(StateRestorationPolicy.PREVENT)
    }

    /**
     * A position whose model changed loses its view type, so a new type and a fresh view are
     * created for it. For example, [A, B] -> [A, C, D] checks 3 slots and clears positions 1 and
     * 2.
     */
    override fun onCurrentListChanged(previousList: MutableList<LatteModel>, currentList: MutableList<LatteModel>) {
        val size = maxOf(previousList.size, currentList.size)
        for (i in 0 until size) {
            if (previousList.getOrNull(i) != currentList.getOrNull(i)) {
                positionToViewType.remove(i)
            }
        }
        setStateRestorationPolicy(StateRestorationPolicy.PREVENT_WHEN_EMPTY)
    }

    override fun getItemViewType(position: Int): Int {
        return positionToViewType.getOrPut(position) {
            nextViewType++.also {
                viewTypeToPosition[it] = position
            }
        }
    }

    override fun getItemModel(position: Int): LatteItemModel<*> {
        return super.getItem(position).template
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val context = BindingResolverContext.fromLayoutCommonProvider(
            commonProvider.copy(
                bindingsProvider = OverridingBindingsDataProvider(
                    commonProvider.bindingsProvider,
                    overridingProvider?.bindingsProvider
                ),
                latteListProvider = OverridingLatteListProvider(
                    commonProvider.latteListProvider,
                    overridingProvider?.latteListProvider
                )
            )
        )
        collectJob = lifecycleOwner.lifecycleScope.launch(dispatcher) {
            val contentBlockProvider = commonProvider.contentBlockController?.value?.let { it }
            if (contentBlockProvider == null) return@launch
            contentBlockProvider
                .loadContentBlock(
                    androidContext = recyclerView.context,
                    commonProvider.toDisplayContext(),
                    contentBlock
                )
                .flatMapLatest { contentBlock ->
                    contentBlock.embedded.map { item ->
                        item.template.withStatesResolved(context).map { item.copy(template = it) }
                    }.toTypedArray().let {
                        // combine over zero flows emits nothing, so an empty list is emitted
                        // explicitly to clear the adapter.
                        if (it.isEmpty()) {
                            flowOf(listOf<LatteModel>())
                        } else {
                            // Emits only after every item has resolved once, then again whenever
                            // any item's template changes.
                            combine(* it) {
                                it.toList()
                            }
                        }
                    }.map { contentBlock.copy(embedded = it) }
                }
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect {
                    currentModel = it
                    // Collection runs on the Latte dispatcher, while submitList is called on the
                    // main thread.
                    withContext(Dispatchers.Main) {
                        submitList(it.embedded)
                    }
                }
        }
    }

    /**
     * Content is fixed when the view is created, so binding only reapplies Yoga layout params.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = (holder as ContentBlockViewHolder).itemView
        applyYogaPropertiesOntoLayoutParams(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The type must have come from getItemViewType, which records its position.
        val position = viewTypeToPosition[viewType] ?: throw IllegalStateException("Data inconsistency, view type is missing: $viewType")
        val latteModel = super.getItem(position)
        val item = latteModel.template
        val url = currentModel.sourceUrl
        if (url != null) {
            throw IllegalStateException("To use Latte Content Blocks in your project, you must set up LatteConfiguration.contentBlockUrlHandler")
        }
        val rootPageSource = commonProvider.rootPageSource
        val hierarchyController = LayoutHierarchyController(
            screenLifecycle = commonProvider.screenLifecycle,
            trackScrolling = true
        )
        val commonProviderWithRootPageSource = commonProvider.copy(
            rootPageSource = rootPageSource,
            hierarchyController = hierarchyController
        )
        // A non-null overridingProvider is used as the base in place of the root-page-source
        // provider. In both cases the model is this item.
        val contentBlockProvider = (overridingProvider ?: commonProviderWithRootPageSource).copy(
            rootModel = latteModel
        )
        // An unregistered component type or a null view falls back to an empty Space, so every
        // position still gets a holder.
        return LatteComponentRegistry.get(item.common.type)?.let { registration ->
            @Suppress("UNCHECKED_CAST")
            (registration as LatteComponentRegistration<BaseOverridableProperty>)
                .viewRenderingInstructionsFactory.invoke(
                    parent.context,
                    item as LatteItemModel<BaseOverridableProperty>,
                    commonProviderWithRootPageSource,
                    contentBlockProvider
                )
                .createView(parent)
                ?.apply {
                    createDefaultLayoutParams(parent)?.let { layoutParams = it }
                    hierarchyController.registerView(this)
                    hierarchyController.viewList.forEach {
                        it.invoke()
                    }
                    (this as? LatteBaseView<*>)?.viewManager?.onUpdate = {
                        applyYogaPropertiesOntoLayoutParams(this@apply)
                    }
                }
                ?.let {
                    ContentBlockViewHolder(it)
                }
        } ?: ContentBlockViewHolder(Space(parent.context))
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Stops collecting; attaching again launches a new collection.
        collectJob?.cancel()
    }

    class ContentBlockViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private class DiffCallback private constructor() : DiffUtil.ItemCallback<LatteModel>() {

        companion object {
            val instance: DiffCallback = DiffCallback()
        }

        /**
         * Items compare by full equality, so an edited model is treated as a removal plus an
         * insertion, not a change.
         */
        override fun areItemsTheSame(oldItem: LatteModel, newItem: LatteModel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: LatteModel, newItem: LatteModel): Boolean {
            return oldItem == newItem
        }
    }
}
