/*
 * Result of a like call: the new like's id and delete link, each nullable.
 */
package com.dradatro.android.network.appendix.data.likes

data class LikeResponse(val id: String?, val deleteUrl: String?)
