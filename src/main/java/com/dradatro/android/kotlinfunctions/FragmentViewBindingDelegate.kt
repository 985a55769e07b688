/*
 * Lazily builds a view binding from the fragment's current view and caches it until that view's
 * lifecycle is destroyed. While the fragment is created, it observes the fragment's view lifecycle
 * owner LiveData, and each new owner gets a BindingClearingObserver that nulls the cache on
 * destroy. A recreated view therefore gets a fresh binding instead of one tied to the old views.
 */
package com.dradatro.android.kotlinfunctions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A lazy property delegate for Fragment view bindings.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    /**
     * Internal so that BindingClearingObserver can reset it to null.
     */
    internal var binding: T? = null

    // Clears the binding when the view lifecycle of the fragment is destroyed
    private val viewLifecycleObserver = Observer<LifecycleOwner?> { viewLifecycleOwner ->
        viewLifecycleOwner?.lifecycle?.addObserver(BindingClearingObserver(this))
    }

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleObserver)
            }

            // observeForever has no owner, so the observer must be removed here by hand.
            override fun onDestroy(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleObserver)
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (binding != null) return binding!!

        // With no view present, error throws IllegalStateException rather than passing a missing
        // view to the factory.
        if (thisRef.view == null) {
            error("Binding is only valid between onCreateView and onDestroyView.")
        }

        return viewBindingFactory(thisRef.requireView()).also { binding = it }
    }
}
