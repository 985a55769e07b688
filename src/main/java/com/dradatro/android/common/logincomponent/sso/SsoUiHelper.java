/*
 * Provides the screen-level SSO UI. After an SSO login it shows a one-time "logged in as" snackbar
 * that links to NotYouActivity and can be dismissed by touching outside it. It also shows the
 * non-cancelable re-login dialog and logs the user out when a login has expired. snackbar and
 * snackbarShownAt are shared between showLoggedInSnackbar and dismissOnOutsideTouch, which uses
 * the timestamp as a grace period.
 */
package com.dradatro.android.common.logincomponent.sso;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.logincomponent.sso.ui.NotYouActivity;
import com.dradatro.android.common.ui.util.AvatarImageHelper;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.tracking.events.AnalyticsTrackingEvent;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserHelper;
import com.dradatro.android.user.model.DeviceAccountHandler;

import org.greenrobot.eventbus.EventBus;

public class SsoUiHelper {
    private Activity activity;
    private View anchorView;
    private Snackbar snackbar;
    private long snackbarShownAt;

    /**
     * The showSsoSnackbar flag is cleared right away rather than inside the delayed task. The
     * snackbar is therefore offered only once, even if the activity finishes before the one-second
     * delay ends and the task skips showing it.
     */
    public SsoUiHelper(final AppCompatActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;

        DeviceAccountHandler deviceAccountHandler = DeviceAccountHandler.getInstance(activity);
        if (deviceAccountHandler.showSsoSnackbar && anchorView != null) {
            anchorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing()) {
                        showLoggedInSnackbar();
                    }
                }
            }, 1000);
            deviceAccountHandler.showSsoSnackbar = false;
        }
    }

    /**
     * Picks the label shown for the user's login: loginType 2 selects the R.string.facebook text,
     * a Google user the Google text, loginType 5 its own resource, and any other user the login
     * name.
     */
    public static String getLoginDisplayName(FragmentActivity context, User dradatroUser) {
        String loginDisplayName;
        if (dradatroUser.loginType.get().equals(Integer.valueOf(2))) {
            loginDisplayName = context.getString(R.string.facebook);
        } else if (dradatroUser.isGoogleUser()) {
            loginDisplayName = context.getString(R.string.google);
        } else if (dradatroUser.loginType.get().equals(Integer.valueOf(5))) {
            loginDisplayName = context.getString(R.string.docomo);
        } else {
            loginDisplayName = dradatroUser.loginName.get().toString();
        }
        return loginDisplayName;
    }

    /**
     * Does nothing for a null or finishing activity; otherwise it moves handleExpiredLogin onto
     * the UI thread, where dialogs must be built.
     */
    public static void showReloginDialogOnUiThread(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public final void run() {
                handleExpiredLogin(activity);
            }
        });
    }

    /**
     * The dialog appears only for a live activity, but the logout below always runs. show() does
     * not block, so the user is logged out before they tap OK.
     */
    public static void handleExpiredLogin(final Activity activity) {
        //check if activity is alive or not
        if (activity != null && !activity.isFinishing()) {
            int titleResId = R.string.credentials_changed_relogin_title;
            int messageResId = R.string.credentials_changed_relogin_message;
            if (User.getInstance().loginType.get().equals(Integer.valueOf(2))) {
                titleResId = R.string.facebook_login_expired;
                messageResId = R.string.facebook_relogin_message;
            }
            // Non-cancelable, so OK, which opens the login activity, is the only way out of the
            // dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(titleResId).setMessage(messageResId).setCancelable(false);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    Logger.d("", "Starting login activity!!");
                    SsoUtil.startLoginActivity(activity);
                }
            });
            // show() can throw if the activity's window is already gone; the failure is logged and
            // the logout still proceeds.
            try {
                builder.show();
            } catch (Exception e) {
                Logger.e("", "showReloginDialog", e);
            }
        }

        Logger.d("", "Login expired! Logging out user...");
        DeviceAccountHandler deviceAccountHandler = DeviceAccountHandler.getInstance(activity);
        // Marks the device handler as logged out before UserHelper clears the user session.
        deviceAccountHandler.loggedIn = false;

        UserHelper userHelper = new UserHelper();
        userHelper.logout(activity, true);
    }

    /**
     * Dismisses only on ACTION_DOWN outside the snackbar's on-screen bounds, and only after a 1500
     * ms grace period. For example, if it was shown at 10000 ms, a touch at 11200 ms is ignored,
     * while one at 11600 ms outside the bounds dismisses it.
     */
    public final void dismissOnOutsideTouch(MotionEvent event) {
        if (snackbar != null && snackbar.isShown() && snackbarShownAt + 1500d < System.currentTimeMillis() && event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect viewRect = new Rect();
            snackbar.getView().getGlobalVisibleRect(viewRect);
            // Raw coordinates are used because getGlobalVisibleRect gives screen-space bounds, not
            // view-local ones.
            if (!viewRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                snackbar.dismiss();
                Logger.d("", "onTouchEventDispatched: snackbar dismiss because of touch after: " + (System.currentTimeMillis() - snackbarShownAt) + "");
            }
        }
    }

    /**
     * Builds an indefinite snackbar whose own background and text are hidden, then puts a custom
     * "logged in as" layout at index 0, so only that layout shows.
     */
    public final void showLoggedInSnackbar() {
        snackbar = Snackbar.make(anchorView, "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout snackbarView = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
        TextView textView = (TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        if (textView != null) {
            textView.setVisibility(View.INVISIBLE);
        }

        final View loggedInAsLayout = LayoutInflater.from(activity).inflate(R.layout.view_logged_in_as, null);
        loggedInAsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NotYouActivity.class);
                activity.startActivity(intent);
                EventBus.getDefault().post(new AnalyticsTrackingEvent("sso_login", "not_you_tapped"));

                // The 500 ms delay lets NotYouActivity start before the snackbar goes away; it is
                // dismissed only if still shown.
                loggedInAsLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (snackbar != null && snackbar.isShown()) {
                            snackbar.dismiss();
                        }
                    }
                }, 500);
            }
        });
        ImageView imageView = (ImageView) loggedInAsLayout.findViewById(R.id.view_logged_in_as_image);

        // isDestroyed exists only from API 17, so older devices count as not destroyed and always
        // load the avatar.
        boolean isActivityDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? activity.isDestroyed() : false;
        if (!isActivityDestroyed) {
            AvatarImageHelper.loadAvatar(activity, imageView);
        }
        if (User.getInstance().isPremium.get().booleanValue()) {
            ((ImageView) loggedInAsLayout.findViewById(R.id.view_logged_in_as_premium_image)).setVisibility(View.VISIBLE);
        }
        ((TextView) loggedInAsLayout.findViewById(R.id.view_logged_in_as_label)).setText(activity.getString(R.string.sso_not_you_logged_in_as_label, User.getInstance().displayName.get()));
        loggedInAsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        snackbarView.addView(loggedInAsLayout, 0);
        // Set just before show so the outside-touch grace period counts from this moment.
        this.snackbarShownAt = System.currentTimeMillis();
        snackbar.show();
    }
}
