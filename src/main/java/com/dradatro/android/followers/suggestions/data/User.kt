/*
 * Holds a user's two identifiers, name parts and avatar URL, all nullable.
 */
package com.dradatro.android.followers.suggestions.data

data class User(val guid: String?, val legacyId: String?, val firstName: String?, val lastName: String?, val avatarUrl: String?)
