/*
 * Callbacks for saving a credential through Smart Lock, turning the outcome into SmartLockStatus
 * events on the helper's smartLockSubject.
 */
package com.dradatro.android.login.google;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.ResolvingResultCallbacks;
import com.google.android.gms.common.api.Status;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.login.sso.SmartLockStatus;

public class GoogleSignInHelper$1 extends ResolvingResultCallbacks<Status> {
    final /* synthetic */ GoogleSignInHelper this$0;

    public GoogleSignInHelper$1(GoogleSignInHelper googleSignInHelper, Activity activity) {
        // ResolvingResultCallbacks starts an available resolution on this activity with request
        // code 1853. It calls onUnresolvableFailure when no resolution exists or the launch fails.
        super(activity, 1853);
        this.this$0 = googleSignInHelper;
    }

    @Override
    public void onSuccess(@NonNull Status status) {
        Logger.d("GoogleSignInHelper", "saveCredential > SUCCESS:" + status);
        this.this$0.smartLockSubject.onNext(new SmartLockStatus(SmartLockStatus.SmartLockCode.SAVE_CREDENTIAL_SUCCESS));
    }

    @Override
    public void onUnresolvableFailure(@NonNull Status status) {
        Logger.i("GoogleSignInHelper", "saveCredential > FAILURE:" + status);
        this.this$0.smartLockSubject.onNext(new SmartLockStatus(SmartLockStatus.SmartLockCode.SAVE_CREDENTIAL_FAILED));
    }
}
