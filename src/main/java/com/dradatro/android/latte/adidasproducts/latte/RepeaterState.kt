/*
 * Bundles the paging state of one repeater. repeaterId also forms the status binding's key prefix
 * "products.search.<id>.". nextLink is the only var; the flags start as empty and not at the end.
 */
package com.dradatro.android.latte.adidasproducts.latte

import com.lorvidex.latte.bindings.MutableStatusBinding

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

data class RepeaterState(
    val repeaterId: String,
    var nextLink: String? = null,
    val statusBinding: MutableStatusBinding = MutableStatusBinding("products.search.$repeaterId."),
    val isEmptyBinding: MutableStateFlow<Boolean> = MutableStateFlow(true),
    val hasReachedEndBinding: MutableStateFlow<Boolean> = MutableStateFlow(false),
    val loadTrigger: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1),
)
