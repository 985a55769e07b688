/*
 * Bridges an activity result from the Facebook callback manager into the share result handling. It
 * keeps a code and a FacebookCallback, both fixed at construction.
 */
package app.facebook.share;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.internal.ShareInternalUtility;
import com.facebook.share.internal.ShareInternalUtility$getShareResultProcessor$1;

public final class ShareCallbackWithListener implements CallbackManagerImpl.Callback {
    public final FacebookCallback getter;
    public final int getter2;

    public ShareCallbackWithListener(int i, FacebookCallback facebookCallback) {
        this.getter2 = i;
        this.getter = facebookCallback;
    }

    @Override // com.facebook.internal.CallbackManagerImpl.Callback
    public final boolean a(int i, Intent intent) {
        // The int passed to a is ignored. Only getter2 reaches ShareInternalUtility.d, together
        // with the intent and a processor built around getter, and a returns that call's boolean.
        ShareInternalUtility$getShareResultProcessor$1 shareInternalUtility$getShareResultProcessor$1 = new ShareInternalUtility$getShareResultProcessor$1(this.getter);
        return ShareInternalUtility.d(this.getter2, intent, shareInternalUtility$getShareResultProcessor$1);
    }
}
