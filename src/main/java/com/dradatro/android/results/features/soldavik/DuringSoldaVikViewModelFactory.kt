/*
 * Creates DuringSoldaVikViewModel with the SavedStateHandle that
 * AbstractSavedStateViewModelFactory supplies for the given activity, with no default arguments.
 * create ignores the key and casts the new model to the requested class, throwing
 * ClassCastException if the types do not match.
 */
package com.dradatro.android.results.features.soldavik

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class DuringSoldaVikViewModelFactory(private val application: Application, owner: FragmentActivity)
    : AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return modelClass.cast(DuringSoldaVikViewModel(application, handle))!!
    }
}
