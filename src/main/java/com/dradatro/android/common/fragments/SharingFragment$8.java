/*
 * Shows a dialog on the UI thread saying the Facebook login has expired. OK starts a new
 * authorization with the fragment's facebookLoginListener, and cancelling reports a cancelled
 * login failure to that same listener.
 */
package com.dradatro.android.common.fragments;

import android.app.Activity;

import com.dradatro.android.common.R;
import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.common.ui.layout.DradatroAlertDialog;
import com.dradatro.android.common.ui.layout.DradatroDialog;
import com.dradatro.android.interfaces.FacebookLoginListener;
import com.dradatro.android.user2.UserServiceLocator;

public class SharingFragment$8 implements Runnable {
    public final SharingFragment fragment;

    public SharingFragment$8(SharingFragment sharingFragment) {
        this.fragment = sharingFragment;
    }

    @Override
    public void run() {
        // This runs later through runOnUiThread, so by then the fragment may be detached, and in
        // that case nothing is shown.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            Activity activity = fragment.getActivity();
            String message = fragment.getString(R.string.facebook_relogin_message);
            int titleResId = R.string.facebook_login_expired;
            FacebookLoginListener loginListener = fragment.facebookLoginListener;
            UserServiceLocator.getUserRepo().isLoggedInWithFacebook.invoke().booleanValue();
            String title = activity.getString(titleResId);
            DradatroAlertDialog.PositiveButtonClickListener positiveListener = () -> Facebook.getFacebookApp(activity).authorize(activity, loginListener);
            String positiveText = activity.getString(R.string.ok);
            DradatroAlertDialog alertDialog = new DradatroAlertDialog(activity);
            alertDialog.showDialog(title, message, positiveText, positiveListener);
            DradatroDialog dialog = alertDialog.dialog;
            // The cancel listener is attached before show, so a back press on the shown dialog
            // reaches loginListener as onLoginFailed(true, null).
            dialog.setOnCancelListener(cancelledDialog -> loginListener.onLoginFailed(true, null));
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
