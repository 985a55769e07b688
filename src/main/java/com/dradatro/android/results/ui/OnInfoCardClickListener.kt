/*
 * Receives the call-to-action and close-icon clicks of an InfoCardView.
 */
package com.dradatro.android.results.ui

interface OnInfoCardClickListener {
    fun onCtaClick()
    fun onCloseClick()
}
