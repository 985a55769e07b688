/*
 * Presents one item model as a RecyclerView section of zero or one rows. While attached, the
 * adapter collects the item's state-resolved flow on the lifecycle scope and switches to the main
 * thread for each emission. There it shows or hides the row according to the resolved display
 * value and stores changed models in currentItem. Each view holder is built by viewFactory with
 * its own LayoutHierarchyController, and binding pushes currentItem onto the view.
 */
package com.lorvidex.latte.views.recycler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.extensions.assignViewId
import com.lorvidex.latte.extensions.resolveStaticValue
import com.lorvidex.latte.extensions.withStatesResolved
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.util.dispatcher
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.LayoutHierarchyController
import com.lorvidex.latte.views.components.LatteBaseView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SingleLatteRecyclerAdapter(
    val baseItem: LatteItemModel<BaseOverridableProperty>,
    val commonProvider: LatteLayoutCommonProvider,
    val lifecycleOwner: LifecycleOwner,
    val viewFactory: (
        Context,
        LatteItemModel<BaseOverridableProperty>,
        LatteLayoutCommonProvider,
        LatteLayoutCommonProvider?
    ) -> View,
) : RecyclerView.Adapter<LatteViewHolder>(), LatteRecyclerSection {
    /**
     * The base model with its states removed, which is what gets bound until a resolved emission
     * replaces it.
     */
    var currentItem = baseItem.copy(states = emptyList())
    var hasItem = false
    var collectJob: Job? = null

    init {
        hasItem = true
        // Items with states stay hidden until their states have been resolved
        val isHidden =
            baseItem.states.isNotEmpty() || baseItem.common.layoutProperties?.display?.resolveStaticValue(
                baseItem
            ) == "none"
        // hasItem was just set to true, so this only fires for a hidden item and flips the count
        // to 0. For example, any item with one state starts hidden.
        if (!isHidden != hasItem) {
            hasItem = !isHidden
            if (hasItem) {
                notifyItemInserted(0)
            } else {
                notifyItemRemoved(0)
            }
        }
        // RecyclerView holds back saved state for this adapter until the collector switches to
        // ALLOW after its first emission.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
    }

    /**
     * The count is only ever 0 or 1, which is why every notify call targets position 0.
     */
    override fun getItemCount(): Int = if (hasItem) 1 else 0

    /**
     * Returns currentItem whatever position is asked for.
     */
    override fun getItemModel(position: Int): LatteItemModel<*> = currentItem

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val context = BindingResolverContext.fromLayoutCommonProvider(commonProvider)
        // The job is kept so onDetachedFromRecyclerView can cancel it. A second attach launches a
        // new job and overwrites this field.
        collectJob = lifecycleOwner.lifecycleScope.launch(dispatcher) {
            // flowWithLifecycle stops collecting when the lifecycle drops below STARTED and
            // restarts the upstream flow when it returns.
            baseItem.withStatesResolved(context)
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect {
                    // Count changes and notify calls run on the main thread, while state
                    // resolution runs on dispatcher.
                    withContext(Dispatchers.Main) {
                        // Only the resolved string none hides the item; any other value, or a
                        // missing display property, shows it.
                        val isHidden = it.common.layoutProperties?.display?.resolveStaticValue(it) == "none"
                        // Insert or remove is sent only when visibility actually changes, which
                        // keeps notifications in step with getItemCount.
                        if (!isHidden != hasItem) {
                            hasItem = !isHidden
                            if (hasItem) {
                                notifyItemInserted(0)
                            } else {
                                notifyItemRemoved(0)
                            }
                        }
                        // Emissions equal to currentItem are ignored, and models arriving while
                        // hidden are not stored. On the emission that reveals the item, the insert
                        // is followed by a change carrying the new model.
                        if (hasItem && it != currentItem) {
                            currentItem = it
                            notifyItemChanged(0)
                        }
                        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
                    }
                }
        }
    }

    override fun onBindViewHolder(holder: LatteViewHolder, position: Int) {
        // The view is registered with the holder's own controller on every bind.
        holder.controller.registerView(holder.itemView)
        (holder.itemView as? LatteBaseView<BaseOverridableProperty>)?.let { nativeView ->
            applyYogaPropertiesOntoLayoutParams(holder.itemView)
            // Layout params are refreshed from the view's current properties before currentItem is
            // applied. The onUpdate hook set in onCreateViewHolder runs the same refresh.
            nativeView.viewManager.applyOverriddenItem(currentItem, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LatteViewHolder {
        // Each holder gets a new controller tied to the screen lifecycle. The copied provider
        // hands that controller, rather than the shared one, to the new view.
        val controller = LayoutHierarchyController(commonProvider.screenLifecycle, true)
        val newCommonProvider = commonProvider.copy(
            hierarchyController = controller
        )
        // The view is built from currentItem as it is at creation time; later models reach it only
        // through onBindViewHolder.
        val view = viewFactory.invoke(parent.context, currentItem, newCommonProvider, null)
        view.assignViewId(commonProvider.idStorage, currentItem)
        // Params come from the RecyclerView's default generator. If reflection fails, the view
        // keeps whatever params the factory gave it.
        createDefaultLayoutParams(parent)?.let { view.layoutParams = it }
        (view as? LatteBaseView<*>)?.let { nativeView ->
            nativeView.viewManager.onUpdate = {
                applyYogaPropertiesOntoLayoutParams(view)
            }
        }
        return LatteViewHolder(view, controller)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Stops collecting resolved states. A null job, when the adapter was never attached, is
        // ignored.
        collectJob?.cancel()
    }
}
