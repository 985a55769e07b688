/*
 * Folds the loading flags of the Child objects held in children into one flow that is true while
 * any is loading.
 */
package com.lorvidex.latte.additions

import kotlinx.coroutines.flow.MutableStateFlow

class LoadingAggregator {

    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    internal val children: ArrayList<Child> = ArrayList()

    inner class Child {

        private var loading = false

        fun setLoading(value: Boolean) {
            loading = value
            synchronized(this@LoadingAggregator) {
                // Recomputed from every child in the list, so one child clearing its flag leaves
                // the state true if another still loads.
                loadingState.value = children.any { it.loading }
            }
        }
    }
}
