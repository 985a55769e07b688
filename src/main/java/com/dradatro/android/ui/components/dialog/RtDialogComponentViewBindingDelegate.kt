/*
 * Builds a component's view binding lazily; components get it through
 * RtDialogBaseComponent.viewBinding.
 */
package com.dradatro.android.ui.components.dialog

import android.view.View
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Creates the view binding from the component's content view on first access and caches it.
 */

class RtDialogComponentViewBindingDelegate<VB : ViewBinding>(
    private val viewBindingFactory: (View) -> VB
) : ReadOnlyProperty<RtDialogBaseComponent, VB> {

    private var cachedBinding: VB? = null

    /**
     * The first read applies the factory to thisRef's contentView. Later reads return that cached
     * binding, which belongs to this delegate instance.
     */
    override fun getValue(thisRef: RtDialogBaseComponent, property: KProperty<*>): VB {
        val binding = cachedBinding
        if (binding != null) {
            return binding
        } else {

            val newBinding = thisRef.contentView
                .let(viewBindingFactory)

            cachedBinding = newBinding
            return newBinding
        }
    }
}
