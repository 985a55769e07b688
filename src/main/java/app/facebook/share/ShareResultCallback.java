/*
 * Forwards an activity result from the Facebook callback manager to ShareInternalUtility.d, using
 * a code fixed at construction and no caller callback.
 */
package app.facebook.share;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.internal.ShareInternalUtility;
import com.facebook.share.internal.ShareInternalUtility$getShareResultProcessor$1;

public final class ShareResultCallback implements CallbackManagerImpl.Callback {
    public final int getter;

    public ShareResultCallback(int i) {
        this.getter = i;
    }

    @Override // com.facebook.internal.CallbackManagerImpl.Callback
    public final boolean a(int i, Intent intent) {
        // Null goes in where a FacebookCallback would be, and the int argument of a is ignored in
        // favour of getter.
        ShareInternalUtility$getShareResultProcessor$1 shareInternalUtility$getShareResultProcessor$1 = new ShareInternalUtility$getShareResultProcessor$1(null);
        return ShareInternalUtility.d(this.getter, intent, shareInternalUtility$getShareResultProcessor$1);
    }
}
