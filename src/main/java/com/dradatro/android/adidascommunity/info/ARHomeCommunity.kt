/*
 * Plain value holder identifying a home community by id, slug and name.
 */
package com.dradatro.android.adidascommunity.info

data class ARHomeCommunity(
    val id: String,
    val slug: String,
    val name: String,
)
