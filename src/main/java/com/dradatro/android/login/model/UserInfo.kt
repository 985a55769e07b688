/*
 * Holds a user's optional first name, last name and avatar URL.
 */
package com.dradatro.android.login.model

data class UserInfo(
	val firstName: String?,
	val lastName: String?,
	val avatarUrl: String?
)
