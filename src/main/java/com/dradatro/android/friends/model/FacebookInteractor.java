/*
 * Wraps the FacebookApp obtained from the application context and reports friend-list results and
 * permission gaps to a Callback. requestFriends first checks the "user_friends" permission.
 * Without it the callback gets onMissingPermission; otherwise the request runs with this object as
 * listener, and onSuccess and onError become onFriendsResult with codes 0 and 1. The callback
 * field is package-visible, which lets the login listener classes in this package call it.
 */
package com.dradatro.android.friends.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dradatro.android.common.facebook.FacebookApp;
import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.user.User;

import java.util.List;

public class FacebookInteractor implements FacebookApp.UserFriendsListener {
    public final FacebookApp facebookApp;
    Callback callback;
    private final Context appContext;

    public FacebookInteractor(@NonNull Context context, @NonNull Callback callback2) {
        // Only the application context is kept, so the interactor holds no reference to the
        // caller's activity.
        this.appContext = context.getApplicationContext();
        this.callback = callback2;
        this.facebookApp = Facebook.getFacebookApp(this.appContext);
    }

    /**
     * Checks if facebook features are available for the user.
     *
     * @return {@code true} if neither of the user's facebook restriction flags is set, {@code false} otherwise
     */
    public static boolean canUseFacebook() {
        User user = User.get();
        return !user.facebookDisabled && !user.facebookRestricted.get().booleanValue();
    }

    @Override
    public void onError(int i, String str) {
        // The error code and message are dropped, and the callback gets result 1 with a null list.
        this.callback.onFriendsResult(1, null);
    }

    @Override
    public void onSuccess(List<String> list) {
        this.callback.onFriendsResult(0, list);
    }

    public final void requestFriends() {
        if (!this.facebookApp.hasPermission("user_friends")) {
            this.callback.onMissingPermission("user_friends");
        } else {
            this.facebookApp.requestUserFriends(this, 1000);
        }
    }

    public final boolean hasFriendsPermission() {
        boolean hasToken = false;
        // A null or empty token returns false before the permission is checked at all.
        if (!TextUtils.isEmpty(this.facebookApp.getToken())) {
            hasToken = true;
        }
        if (!hasToken) {
            return false;
        }
        return this.facebookApp.hasPermission("user_friends");
    }

    public interface Callback {

        void onFriendsResult(int i, List<String> list);

        void onLoginSucceeded();

        void onLoginError(boolean z, Exception exc);

        void onMissingPermission(String str);

        void onSessionReady();

        void onLoginCancelled(boolean z);
    }
}
