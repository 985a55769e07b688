/*
 * A suggested user's guid, first and last name and avatar URL, all as non-null strings.
 */
package com.dradatro.android.followers.discovery.data

data class User(val guid: String, val firstName: String, val lastName: String, val avatarUrl: String)
