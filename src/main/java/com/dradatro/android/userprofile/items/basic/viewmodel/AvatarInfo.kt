package com.dradatro.android.userprofile.items.basic.viewmodel

/**
 * The user's avatar info
 *
 * @property imageURL the user's avatar url
 * @property name the user's name
 */
data class AvatarInfo(val imageURL: String?, val name: String?)
