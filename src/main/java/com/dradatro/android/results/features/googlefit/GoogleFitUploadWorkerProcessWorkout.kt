/*
 * Success listener for the Fit session insert; it takes no action.
 */
package com.dradatro.android.results.features.googlefit

import com.google.android.gms.tasks.OnSuccessListener

object GoogleFitUploadWorkerProcessWorkout : OnSuccessListener<Void> {
    override fun onSuccess(empty: Void?) {
    }
}
