/*
 * Holds one sliding card's drawable resource id, texts and the callback its card and button taps
 * call.
 */
package com.dradatro.android.races.features.details.view.features

data class DetailsCardItem(
    val icon : Int,
    val title : String,
    val description : String,
    val ctaText : String,
    val onItemSelected : () -> Unit,
)
