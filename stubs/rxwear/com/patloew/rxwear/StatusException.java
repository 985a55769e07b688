// Stand-in for the RxWear library (com.patloew.rxwear), the Rx wrapper of the Wearable API, written for
// this project: no wearable is ever connected here, so lookups find no node and sends fail.
package com.patloew.rxwear;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

/** A failed Wearable API call, with its status. */
public class StatusException extends Exception {

    public StatusException(@NonNull Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
    }
}
