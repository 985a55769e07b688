/*
 * Carries the nullable id returned after liking a run session.
 */
package com.dradatro.android.network.appendix.data.likes

public data class LikeRunSessionResponse(val id: String?)
