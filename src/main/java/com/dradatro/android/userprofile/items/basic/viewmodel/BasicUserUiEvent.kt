/*
 * Events raised by the basic profile section; an avatar click carries the image URL and the name.
 */
package com.dradatro.android.userprofile.items.basic.viewmodel

sealed class BasicUserUiEvent {
    data class AvatarClicked(val imageURL: String?, val name: String?) : BasicUserUiEvent()
}
