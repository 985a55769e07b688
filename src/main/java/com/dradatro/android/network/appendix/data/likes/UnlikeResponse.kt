/*
 * Result of an unlike call: just the create link, which may be null.
 */
package com.dradatro.android.network.appendix.data.likes

data class UnlikeResponse(val createUrl: String?)
