/*
 * Mutable holder for one optional string tag; equality follows its current value.
 */
package com.dradatro.android.network.base

data class RequestTagContainer(var tag: String? = null)
