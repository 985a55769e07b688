/*
 * Name and avatar URL in SHOW_DATA state; isPremiumUser defaults to true.
 */
package com.dradatro.android.userprofile.items.basic.viewmodel

data class BasicProfileUiModel(val name: String?, val avatarUrl: String?, val isPremiumUser: Boolean = true) : UiModel(State.SHOW_DATA)
