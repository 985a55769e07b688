/*
 * Result of a like or comment request, holding the resource id, which is null by default.
 */
package com.dradatro.android.network.appendix.data

data class AppendixResponse(val id: String? = null)
