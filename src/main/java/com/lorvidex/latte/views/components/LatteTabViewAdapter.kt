/*
 * Drives the tab bodies for LatteTabView. As a PagerAdapter it reports one page per tab, which
 * sets how many headers refreshTabs renders. As a selection listener it fills each content view
 * with its item for the chosen tab and empties the content views on unselection. Each content view
 * holds its own list of items, indexed by tab position.
 */
package com.lorvidex.latte.views.components

import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.component.LatteComponentRegistration
import android.content.Context
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import com.lorvidex.latte.analytics.AnalyticsType
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.component.LatteComponentRegistry
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.models.LatteTab
import com.lorvidex.latte.views.components.flex.LatteTabContentView

internal class LatteTabViewAdapter(
    private val context: Context,
    private val tabBodyLayouts: List<LatteTabContentView>,
    private val tabs: List<LatteTab>
) : PagerAdapter(), LatteTabView.OnTabSelectedListener {

    /**
     * Marks the tab selected, then, for each content view holding an item at this position, clears
     * that view and renders the item with the content view's current provider; a content view with
     * no item at this position keeps its views. Once the item is rendered, an analytics event is
     * sent if the content view's tab item has analytics under the position as a string; for
     * example, position 2 uses the key "2".
     */
    override fun onTabSelected(view: LatteBaseView<*>, position: Int) {
        tabs[position].selected.value = true
        tabBodyLayouts.forEach {
            it.items.getOrNull(position)?.let { component ->
                it.removeAllViews()
                LatteComponentRegistry.get(component.common.type)?.also { registration ->
                    @Suppress("UNCHECKED_CAST")
                    (registration as LatteComponentRegistration<BaseOverridableProperty>).viewRenderingInstructionsFactory(
                        it.context,
                        component as LatteItemModel<BaseOverridableProperty>,
                        it.viewManager.getCurrentProvider(),
                        null
                    ).addComponentToParent(it, -1)
                    it.tabItem.component?.analytics
                        ?.get(position.toString())
                        ?.let { analyticsModel ->
                            val provider = it.viewManager.getCurrentProvider()
                            LatteConfiguration.analyticsTracker.invoke(
                                analyticsModel,
                                AnalyticsType.EVENT,
                                BindingResolverContext.fromLayoutCommonProvider(provider),
                                provider.screenIdentifier
                            )
                        }
                }
            }
        }
    }

    /**
     * Clears every content view before marking the tab unselected; onTabSelected then fills them
     * for the new tab.
     */
    override fun onTabUnselected(view: LatteBaseView<*>, position: Int) {
        tabBodyLayouts.forEach {
            it.removeAllViews()
        }
        tabs[position].selected.value = false
    }

    override fun getCount(): Int {
        return tabs.size
    }

    /**
     * A page matches a view only when the view equals the page object itself.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
