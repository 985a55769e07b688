package com.dradatro.android.followers.connections.viewmodel

/**
 * Sealed class representing the different UI events
 */
sealed class UiEvent {
	object ReloadData : UiEvent()
	object NoSocialUsers : UiEvent()
	/**
	 * The id is nullable, so receivers must handle a missing user.
	 */
	data class OpenProfile(val userId: String?) : UiEvent()
	object ScrollToTop : UiEvent()
}
