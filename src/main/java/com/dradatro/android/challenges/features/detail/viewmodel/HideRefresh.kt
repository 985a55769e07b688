/*
 * Stateless action used as a singleton for hiding refresh.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

object HideRefresh : Actions()
