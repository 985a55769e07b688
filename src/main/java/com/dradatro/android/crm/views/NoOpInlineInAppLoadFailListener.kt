/*
 * Discards inline in-app load failures, so a failed load shows nothing.
 */
package com.dradatro.android.crm.views

object NoOpInlineInAppLoadFailListener : InlineInAppLoadFailListener {
    override fun onLoadFailed() {
        // do nothing
    }
}
