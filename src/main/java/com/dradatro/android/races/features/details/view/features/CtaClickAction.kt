/*
 * Adapts a DetailsCardItem into a no-argument function that runs its onItemSelected callback, just
 * as CardClickAction does.
 */
package com.dradatro.android.races.features.details.view.features

class CtaClickAction(private val item : DetailsCardItem) : () -> Unit {
    override fun invoke() {item.onItemSelected()}
}
