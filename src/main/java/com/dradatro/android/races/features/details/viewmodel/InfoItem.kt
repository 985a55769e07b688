/*
 * One information row: visibility flag, icon, optional link, title and value.
 */
package com.dradatro.android.races.features.details.viewmodel

internal data class InfoItem(
    val show: Boolean,
    val icon: Int,
    val url: String?,
    val title: String,
    val value: String
)
