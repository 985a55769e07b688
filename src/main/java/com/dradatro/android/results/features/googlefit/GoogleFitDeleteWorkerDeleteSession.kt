/*
 * Success listener for Fit delete requests; it takes no action.
 */
package com.dradatro.android.results.features.googlefit

import com.google.android.gms.tasks.OnSuccessListener

object GoogleFitDeleteWorkerDeleteSession : OnSuccessListener<Void> {
    override fun onSuccess(empty: Void?) {

    }
}
