/*
 * Shows a row of tab headers inside a horizontally scrolling view, and swaps the body of matching
 * tab content views when a header is tapped. Construction queues a loader on the shared hierarchy
 * controller. When that loader runs, bindTabs collects the content views whose tabBarId equals
 * this item's id, builds a LatteTab per child and installs a LatteTabViewAdapter as both the pager
 * adapter and a selection listener. Installing the adapter rebuilds the headers in refreshTabs,
 * and the adapter's data-set observer repeats that rebuild. selectTab tells each registered
 * listener which header was unselected and which was selected, and the chosen index is kept
 * through state save and restore.
 */
package com.lorvidex.latte.views.components

import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.component.LatteComponentRegistration
import android.annotation.SuppressLint
import android.content.Context
import android.database.DataSetObserver
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.lorvidex.latte.actions.LatteActionData
import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.component.LatteComponentRegistry
import com.lorvidex.latte.extensions.applyBackground
import com.lorvidex.latte.extensions.applyDefaultLayout
import com.lorvidex.latte.extensions.applyPadding
import com.lorvidex.latte.models.EmptyLatteComponentModel
import com.lorvidex.latte.models.LatteCommonItemModel
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.models.LatteTab
import com.lorvidex.latte.models.LatteTabContentModel
import com.lorvidex.latte.util.DrawableUtils
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.LatteViewManager
import com.lorvidex.latte.views.components.flex.LatteFlexLayout
import com.lorvidex.latte.views.components.flex.LatteTabContentView
import com.lorvidex.latte.views.scroll.ObservableHorizontalScrollView
import com.facebook.yoga.YogaFlexDirection
import com.dradatro.android.results.lite.R

/**
 * [ObservableHorizontalScrollView] implementation for tab.
 *
 * Tab UI components arranges sequence of UI components in two parts, one is for header
 * and other one for content. This lays out the headers and renders the content of the
 * matching tab content views.
 */
@SuppressLint("ViewConstructor")
internal class LatteTabView(
    context: Context,
    private val item: LatteItemModel<EmptyLatteComponentModel>,
    private val initialParentProvider: LatteLayoutCommonProvider,
    provider: LatteLayoutCommonProvider?
) : ObservableHorizontalScrollView(context), LatteBaseView<EmptyLatteComponentModel> {

    /**
     * Key under which tab content views are registered with the hierarchy controller; bindTabs
     * looks them up by it.
     */
    internal object TabContentKey
    /**
     * Stays empty until bindTabs finds matching content views, and the queued loader uses that
     * emptiness to decide whether binding still has to run.
     */
    private var tabContentViews: List<LatteTabContentView> = emptyList()
    /**
     * Set in bindTabs before the first refreshTabs, which reads it by adapter position, so
     * refreshTabs can only run after binding.
     */
    private lateinit var tabs: List<LatteTab>
    private val hierarchyController = initialParentProvider.hierarchyController
    override val viewManager: LatteViewManager<LatteTabView, EmptyLatteComponentModel> =
        LatteViewManager(this, item = item, parentProvider = initialParentProvider, overrideProvider = provider)

    /**
     * Starts at defaultIndex, so the first selectTab call also unselects tab 0.
     */
    private var selectedIndex = defaultIndex
    private var pagerAdapter: PagerAdapter? = null
    private var pagerAdapterObserver: PagerAdapterObserver? = null
    /**
     * Selection listeners, notified by selectTab in insertion order.
     */
    private val adapters = ArrayList<OnTabSelectedListener>()
    /**
     * Maps a tab position to the index in tabLayout of the first header view added for it; a
     * position that added no view has no entry, so selectTab notifies nobody for it.
     */
    private val tabHeaderChildIndex = HashMap<Int, Int>()

    /**
     * Header container: a flex row, sized from its own properties, that resolves its children's
     * percent sizes against its parent's size.
     */
    private val tabLayout = LatteFlexLayout(context, LatteItemModel(), initialParentProvider).apply {
        useParentSizeExplicitlyForChildrenPercentSize = true
        yogaNode.applyDefaultLayout(
            context = context,
            to = LattePropertiesModel(flexDirection = YogaFlexDirection.ROW),
            applySizing = true
        )
    }

    init {
        isHorizontalScrollBarEnabled = false
        // The headers are the scroll view's content, wrapping their width so they can scroll
        // horizontally while filling the height.
        addView(
            tabLayout,
            0,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Runs later through the hierarchy controller so that content views created elsewhere in
        // the hierarchy can be found; the emptiness check stops a second binding once content
        // views were found.
        val initialTabLoader = {
            if (tabContentViews.isEmpty()) {
                bindTabs(this)
                selectTab(defaultIndex)
            }
        }
        hierarchyController.viewList.add(initialTabLoader)
        // Padding and background come from the view manager's current properties state.
        applyItemModel(item.common)
    }

    /**
     * Given to each header's provider so that header components can observe whether their own tab
     * is selected through the .tabSelected binding; any other binding yields null, and every
     * update is refused by returning false.
     */
    private class TabBindingProvider(
        private val tab: LatteTab
    ) : LatteBindingsProvider {
        override fun observeBinding(binding: String) =
            when (binding) {
                ".tabSelected" -> tab.selected
                else -> null
            }

        override suspend fun updateBinding(binding: String, value: Any?) = false
    }

    companion object {
        private const val defaultIndex = 0
        /**
         * Does nothing when no content view carries this tab bar's id, which leaves
         * tabContentViews empty so a later run of the loader tries again.
         */
        private fun bindTabs(tabsView: LatteTabView) {
            val tabContentViews = tabsView.hierarchyController.viewsFor(TabContentKey)
                .filterIsInstance<LatteTabContentView>()
                .filter {
                    (it.viewManager.item.component as LatteTabContentModel).tabBarId ==
                            tabsView.item.common.id
                }
            if (tabContentViews.isNotEmpty()) {
                tabsView.tabContentViews = tabContentViews
                // One LatteTab per child model, in child order, so tab, adapter and header
                // positions line up.
                tabsView.tabs = tabsView.item.common.children?.map {
                    LatteTab(it)
                } ?: emptyList()
                val latteTabViewAdapter = LatteTabViewAdapter(
                    context = tabsView.context,
                    tabBodyLayouts = tabsView.tabContentViews,
                    tabs = tabsView.tabs
                )
                if (!tabsView.adapters.contains(latteTabViewAdapter)) tabsView.adapters.add(latteTabViewAdapter)
                tabsView.setPagerAdapter(latteTabViewAdapter)
            }
        }
    }

    /**
     * Moves the single observer from the previous adapter to the new one, creating it on first
     * use, then rebuilds the headers to match the new adapter's count.
     */
    private fun setPagerAdapter(adapter: PagerAdapter) {
        pagerAdapter?.let {
            pagerAdapterObserver?.let {
                pagerAdapter?.unregisterDataSetObserver(it)
            }
        }
        pagerAdapter = adapter
        if (pagerAdapterObserver == null) pagerAdapterObserver = PagerAdapterObserver()
        pagerAdapterObserver?.let {
            adapter.registerDataSetObserver(it)
        }
        refreshTabs()
    }

    override fun bindItem(overriddenItem: LatteItemModel<EmptyLatteComponentModel>) {
        applyItemModel(overriddenItem.common)
    }

    /**
     * Only the background depends on the model, through whether it has an action.
     */
    private fun applyItemModel(model: LatteCommonItemModel) {
        applyPadding(context, viewManager.propertiesState.value)
        applyBackground(
            viewManager.propertiesState.value,
            model.hasAction()
        )
    }

    override fun handleAction(data: LatteActionData) {

    }

    /**
     * Both change and invalidation rebuild every header from scratch.
     */
    inner class PagerAdapterObserver : DataSetObserver() {
        override fun onChanged() {
            refreshTabs()
        }

        override fun onInvalidated() {
            refreshTabs()
        }
    }

    /**
     * Discards all header views and the position map, then renders one header per adapter position
     * from the child model at that position. A position with no child model, or whose type has no
     * registration, gets no header. Example: if position 1 adds two views after three existing
     * children, childCount becomes 5 and tabHeaderChildIndex[1] = 3, so views 3 and 4 both select
     * tab 1 when clicked.
     */
    fun refreshTabs() {
        tabLayout.removeAllViews()
        tabHeaderChildIndex.clear()
        pagerAdapter?.let { pagerAdapter ->
            (0 until pagerAdapter.count).forEach { position ->
                item.common.children?.getOrNull(position)?.let { component ->
                    val tab = tabs[position]
                    // The current provider is copied with a TabBindingProvider so this header's
                    // bindings resolve against its own tab.
                    val tabProvider = viewManager.getCurrentProvider().copy(
                        bindingsProvider = TabBindingProvider(tab)
                    )
                    LatteComponentRegistry.get(component.common.type)?.let { registration ->
                        @Suppress("UNCHECKED_CAST")
                        val renderingInstructions = (registration as LatteComponentRegistration<BaseOverridableProperty>)
                            .viewRenderingInstructionsFactory(
                            context,
                            component as LatteItemModel<BaseOverridableProperty>,
                            initialParentProvider,
                            tabProvider
                        )

                        val addedViewCount =
                            renderingInstructions.addComponentToParent(tabLayout, -1)
                                .getAmountOfAddedItems()
                        if (addedViewCount > 0) tabHeaderChildIndex[position] = tabLayout.childCount - addedViewCount
                        (tabLayout.childCount - addedViewCount until tabLayout.childCount)
                            .map { tabLayout.getChildAt(it) }
                            .forEach { view ->
                                view.setOnClickListener {
                                    selectTab(position)
                                }
                                val color = ContextCompat.getColor(
                                    context,
                                    R.color.latteLightGrey
                                )
                                // A transparent layer under the ripple, also passed to
                                // DrawableUtils as the ripple's base, so the foreground stays
                                // invisible apart from the ripple.
                                val drawable = ColorDrawable(0)
                                view.foreground = LayerDrawable(
                                    arrayOf<Drawable>(
                                        drawable,
                                        DrawableUtils.createRippleDrawable(
                                            drawable,
                                            color,
                                            Color.BLACK
                                        )
                                    )
                                )
                            }
                    }
                }
            }
        }
        requestLayout()
    }

    /**
     * Looks up the first header child added for tab i. Listeners are told only when that child is a
     * LatteBaseView. On the first call with the default index, tab 0 is unselected and then
     * selected again.
     */
    fun selectTab(i: Int) {
        val previousSelectedIndex = selectedIndex
        val lastContent = tabHeaderChildIndex[previousSelectedIndex]?.let { tabLayout.getChildAt(it) } as? LatteBaseView<*>
        lastContent?.let { view ->
            adapters.forEach {
                it.onTabUnselected(view, previousSelectedIndex)
            }
        }
        // Updated even when neither header is found, so the requested index is still the one saved
        // in onSaveInstanceState.
        selectedIndex = i
        val selectedContent = tabHeaderChildIndex[i]?.let { tabLayout.getChildAt(it) } as? LatteBaseView<*>
        selectedContent?.let { view ->
            adapters.forEach {
                it.onTabSelected(view, i)
            }
        }
    }

    /**
     * When any header child has a flex value set, the headers are measured against the incoming
     * width spec, and this view takes an exact height equal to the header height plus vertical
     * padding; otherwise the superclass measurement applies.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (tabLayout.yogaNodes.values.filterNotNull().any { !it.flex.isNaN() }) {
            tabLayout.measure(
                widthMeasureSpec,
                getChildMeasureSpec(
                    heightMeasureSpec,
                    paddingTop + paddingBottom,
                    tabLayout.layoutParams.height
                )
            )
            setMeasuredDimension(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                    paddingTop + tabLayout.measuredHeight + paddingBottom,
                    MeasureSpec.EXACTLY
                )
            )
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Expects the Bundle built by onSaveInstanceState.
        val bundle = state as Bundle
        super.onRestoreInstanceState(bundle.getParcelable("superState"))
        val tabSelectedIndex = bundle.getInt("tabSelectedIndex")
        // Selects the saved index only if a header view exists at that index. Example: with three
        // header views, saved index 2 is selected and index 3 is ignored; the bound counts views
        // rather than tabs.
        if (tabSelectedIndex <= tabLayout.childCount - 1) {
            selectTab(tabSelectedIndex)
        }
    }

    /**
     * Wraps the superclass state together with the selected index, under the keys that
     * onRestoreInstanceState reads.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val bundle = Bundle()
        bundle.putInt("tabSelectedIndex", selectedIndex)
        bundle.putParcelable("superState", superState)
        return bundle
    }

    /**
     * Receives the first header view of a tab and its position when selectTab moves the selection.
     */
    interface OnTabSelectedListener {
        fun onTabSelected(view: LatteBaseView<*>, position: Int)
        fun onTabUnselected(view: LatteBaseView<*>, position: Int)
    }
}
