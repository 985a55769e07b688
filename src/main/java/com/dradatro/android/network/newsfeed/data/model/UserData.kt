/*
 * Holds a feed author's numeric id, optional guid, names and avatar URL, and premium flag.
 */
package com.dradatro.android.network.newsfeed.data.model

data class UserData(val id: Long,
                    val guid: String?,
                    val firstName: String?,
                    val lastName: String?,
                    val isPremium: Boolean,
                    val avatarUrl: String?)
