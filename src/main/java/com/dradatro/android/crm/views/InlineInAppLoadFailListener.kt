package com.dradatro.android.crm.views

/**
 * Told when an inline in-app message could not be loaded.
 */
interface InlineInAppLoadFailListener {
    fun onLoadFailed()
}
