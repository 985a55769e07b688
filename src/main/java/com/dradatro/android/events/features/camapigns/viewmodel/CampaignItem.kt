/*
 * Holds one campaign's display data: text, optional image and link, position and label.
 */
package com.dradatro.android.events.features.camapigns.viewmodel

data class CampaignItem(
    val title: String,
    val description: String,
    val imageUrl: String?,
    val urlLink: String?,
    val position: Int,
    val placeHolder: Int,
    val label: String
)
