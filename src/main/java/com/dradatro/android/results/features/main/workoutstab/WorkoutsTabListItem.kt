/*
 * Renders one workouts-tab row through data binding. getLayout names the layout the binding comes
 * from. bind fills the icon, title and subtitle, then routes taps on the container to the
 * Callback, passing this row's WorkoutsTabItem.
 */
package com.dradatro.android.results.features.main.workoutstab

import android.databinding.ViewDataBinding
import android.support.annotation.DrawableRes
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemWorkoutsTabBinding
import com.xwray.groupie.databinding.BindableItem

@Instrumented
class WorkoutsTabListItem(@DrawableRes private val iconResId: Int,
                          private val titleText: String,
                          private val subtitleText: String,
                          private val type: WorkoutsTabItem,
                          internal val callback: WorkoutsTabListItem.Callback) :
        BindableItem<ViewDataBinding>() {

    override fun getLayout() = R.layout.list_item_workouts_tab

    override fun bind(binding: ViewDataBinding, position: Int) {
        // The cast assumes the binding was inflated from list_item_workouts_tab; any other binding
        // type throws ClassCastException here.
        with((binding as ListItemWorkoutsTabBinding)) {
            image.setImageResource(iconResId)
            title.text = titleText
            subtitle.text = subtitleText
            // The listener is replaced on every bind, so a recycled view always reports the type
            // of the item most recently bound to it.
            container.setOnClickListener {
                callback.onItemClicked(type)
            }
        }
    }

    interface Callback {
        fun onItemClicked(item: WorkoutsTabItem)
    }
}
