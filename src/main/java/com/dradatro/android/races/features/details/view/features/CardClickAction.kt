/*
 * Adapts a DetailsCardItem into a no-argument function that runs the item's onItemSelected
 * callback.
 */
package com.dradatro.android.races.features.details.view.features

class CardClickAction(private val item : DetailsCardItem) : () -> Unit {
    override fun invoke() {item.onItemSelected()}
}
