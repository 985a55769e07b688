/*
 * Implements the MobileEngageStatusListener callbacks by passing them to BR under the tag
 * "ZenvotoStatusListener": errors go to BR.logError with the exception's message and the
 * exception, log lines to BR.log with the second string only; the first string is ignored in both.
 */
package com.dradatro.android.crm.providers.zenvoto;

import com.zenvoto.mobileengage.MobileEngageStatusListener;
import com.dradatro.android.challenges.BR;

public final class ZenvotoStatusListener implements MobileEngageStatusListener {
    @Override // com.zenvoto.mobileengage.MobileEngageStatusListener
    public void onError(String str, Exception exc) {
        BR.logError("ZenvotoStatusListener", exc.getMessage(), exc);
    }

    @Override // com.zenvoto.mobileengage.MobileEngageStatusListener
    public void onStatusLog(String str, String str2) {
        BR.log("ZenvotoStatusListener", str2);
    }
}
