/*
 * Success listener for disabling Fit; it takes no action.
 */
package com.dradatro.android.results.features.googlefit

import com.google.android.gms.tasks.OnSuccessListener

object GoogleFitHelperUpdateGFitConnection : OnSuccessListener<Void> {
    override fun onSuccess(empty: Void?) {

    }
}
