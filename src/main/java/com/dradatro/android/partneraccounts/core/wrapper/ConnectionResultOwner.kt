package com.dradatro.android.partneraccounts.core.wrapper

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.dradatro.android.partneraccounts.core.domain.ConnectionType

/**
 * Implemented by the screen that hosts a connection flow; it supplies the context, activity and
 * launch Intent.
 */
interface ConnectionResultOwner {
    /**
     * Get the current [Context]
     */
    val context: Context

    /**
     * Get the current [Activity]
     */
    val activity: Activity

    /**
     * Creates an [Intent] filled out with the data of the selected [ConnectionType]
     */
    fun createConnectionIntent(connectionType: ConnectionType): Intent

    fun finish()
}
