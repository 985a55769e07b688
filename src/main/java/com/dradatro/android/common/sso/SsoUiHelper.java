/*
 * Shows a "logged in as" banner at the bottom of an activity and checks that the current login
 * state is usable before the activity goes on. The constructor schedules the banner once after a
 * device-account login and clears that flag. The banner is a Snackbar whose content is replaced by
 * a custom view. Touches fed to dismissOnOutsideTouch close it once it has been visible long
 * enough. ensureValidLoginState runs a fixed chain of checks and may log the user out, show a
 * re-login dialog, or restart the app's start activity and finish this one.
 */
package com.dradatro.android.common.sso;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.sso.ui.NotYouActivity;
import com.dradatro.android.common.ui.util.AvatarImageHelper;
import com.dradatro.android.common.util.UserHelper;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.common.util.tracking.CommonTrackingHelper;

public class SsoUiHelper {

    private static final String TAG = "SsoUiHelper";
    /**
     * Margin in pixels below the custom banner view; -1 or any value up to 0 leaves the layout's
     * own margin.
     */
    private int bottomMargin = -1;
    private Activity activity;
    private View anchorView;
    /**
     * Wall-clock time the banner was last shown, used to hold off touch dismissal.
     */
    private long shownAtMillis;
    private Snackbar snackbar;

    public SsoUiHelper(Activity activity, View anchorView) {
        this(activity, anchorView, -1);
    }

    public SsoUiHelper(Activity activity, View anchorView, int bottomMargin) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.bottomMargin = bottomMargin;
        // The banner appears only once per device-account login; clearing the flag right after
        // scheduling keeps later helpers from showing it again while the flag stays false.
        if (DeviceAccountHandler.getInstance(activity).isLoggedIn() && anchorView != null) {
            // The one-second delay gives the anchor view time to be laid out before the Snackbar
            // attaches to it.
            anchorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSnackbar();
                }
            }, 1000);
            DeviceAccountHandler.getInstance(activity).setLoggedIn(false);
        }
    }

    private void logOutUser() {
        UserHelper userHelper = new UserHelper();
        userHelper.clearUserSession(activity);
    }

    /**
     * Starts the app's start activity (used for logging in) and finishes the given activity.
     *
     * @param activity the activity which triggers the attempt to validate the login state (and potentially launch the login activity)
     */
    private static void launchLoginActivity(Activity activity) {
        // The intent carries CLEAR_TASK and NEW_TASK, so the start activity replaces the whole
        // task; finishing this activity as well keeps it from being left running.
        Intent intent = SsoUtil.createLoginIntent(activity);
        if (intent != null) {
            activity.startActivity(intent);
            activity.finish();
        }
    }

    private void showSnackbar() {
        // The empty text and indefinite length are placeholders: the built-in text is hidden and
        // the banner stays until tapped or dismissed by a touch.
        snackbar = Snackbar.make(anchorView, "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        // A transparent background lets the inflated view supply the banner's whole look.
        snackbarLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
        TextView textView = (TextView) snackbarLayout.findViewById(android.support.design.R.id.snackbar_text);
        if (textView != null) {
            textView.setVisibility(View.INVISIBLE);
        }
        final View loggedInView = LayoutInflater.from(activity).inflate(R.layout.view_logged_in_as, null);

        loggedInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, NotYouActivity.class));
                CommonTrackingHelper.getInstance().trackEvent(activity, "sso_login", "not_you_tapped", null, null);
                // The short delay lets NotYouActivity start before the banner goes away; the check
                // covers a banner already dismissed by a touch in the meantime.
                loggedInView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isSnackbarShown()) {
                            snackbar.dismiss();
                        }
                    }
                }, 500);
            }
        });
        ImageView imageView = (ImageView) loggedInView.findViewById(R.id.view_logged_in_as_image);
        AvatarImageHelper.loadUserAvatar(activity, imageView);
        if (ApplicationStatus.getInstance().getAppConfiguration().isUserPremiumUser()) {
            imageView = (ImageView) loggedInView.findViewById(R.id.view_logged_in_as_premium_image);
            imageView.setVisibility(View.VISIBLE);
        }
        ((TextView) loggedInView.findViewById(R.id.view_logged_in_as_label))
                .setText(activity.getString(R.string.sso_not_you_logged_in_as_label, User.getInstance().firstName));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        if (bottomMargin > 0) {
            layoutParams.bottomMargin = bottomMargin;
        }
        loggedInView.setLayoutParams(layoutParams);
        // Index 0 places the custom view before the Snackbar's own text and action views inside
        // its layout.
        snackbarLayout.addView(loggedInView, 0);
        // Recorded just before show() so hasMinimumDisplayTimePassed measures from the moment the
        // banner appears.
        shownAtMillis = System.currentTimeMillis();
        snackbar.show();
    }

    /**
     * Shows a non-cancelable dialog whose only button sends the user to login, then logs the user
     * out whether or not the dialog could be shown. Provider-specific title and message replace
     * the generic ones when User reports that login type.
     */
    private static void showCredentialsExpiredDialog(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            int titleResId = R.string.credentials_changed_relogin_title;
            int messageResId = R.string.credentials_changed_relogin_message;

            if (User.getInstance().isFacebookLogin()) {
                titleResId = R.string.facebook_login_expired;
                messageResId = R.string.facebook_relogin_message;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(titleResId)
                    .setMessage(messageResId)
                    .setCancelable(false);

            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "Starting login activity!!");
                    launchLoginActivity(activity);
                }
            });

            try {
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // the user is logged out in any case, whether the dialog could be shown or not
        Log.d(TAG, "Login expired! Logging out user...");
        // Resets the logging-out flag that made ensureValidLoginState route here.
        DeviceAccountHandler.getInstance(activity).setLoggingOut(false);

        new UserHelper().logout(activity);
    }

    private boolean isSnackbarShown() {
        return snackbar != null && snackbar.isShown();
    }

    private boolean hasMinimumDisplayTimePassed() {
        // For example, shown at 10000 ms, a touch at 11400 ms gives 11500 < 11400, false, so the
        // banner stays; a touch at 11600 ms passes.
        return shownAtMillis + 1500.0  < System.currentTimeMillis();
    }


    /**
     * Shows the banner at once, with neither the constructor's delay nor its device-login check.
     */
    public void show() {
        showSnackbar();
    }

    /**
     * Only ACTION_DOWN events count. Raw coordinates are screen-based, as is the Snackbar's global
     * visible rect, so the two can be compared directly. A touch inside the banner is left to the
     * banner's own click handler.
     */
    public void dismissOnOutsideTouch(MotionEvent motionEvent) {
        if (isSnackbarShown() && hasMinimumDisplayTimePassed()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                Rect r = new Rect();
                snackbar.getView().getGlobalVisibleRect(r);
                if (!r.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                    snackbar.dismiss();
                    Log.d(TAG, "onTouchEventDispatched: snackbar dismiss because of touch after: " + (System.currentTimeMillis() - shownAtMillis) + " ms");
                }
            }
        }
    }

    /**
     * Validates login state and launches the login activity, if the login state is not valid.
     *
     * @param isLoginMandatory whether this screen requires a logged in user
     * @return <code>true</code> if the activity should continue initialization, <code>false</code> otherwise
     */
    public boolean ensureValidLoginState(boolean isLoginMandatory) {
        // The checks run in order and the first that matches wins; every branch that fires stops
        // initialization by returning false.
        boolean shouldContinue = true;
        if (isLoginMandatory && !User.getInstance().isLoggedIn()) {
            // user is not logged in and we need a logged in user for this activity => login & finish
            Log.d(TAG, "trying to launch login activity!");
            launchLoginActivity(activity);
            shouldContinue = false;
        } else if (User.getInstance().isLoggedIn() && !DeviceAccountHandler.getInstance(activity).loadActiveAccount()) {
            // user is logged in, but there's no device account: log the user out and start the login activity
            logOutUser();
            Log.d(TAG, "trying to launch login activity!");
            launchLoginActivity(activity);
            shouldContinue = false;
        } else if (DeviceAccountHandler.getInstance(activity).isLoggingOut()) {
            showCredentialsExpiredDialog(activity);
            shouldContinue = false;
        } else if (SsoUtil.hasLegacyDeviceAccountMismatch(activity)) {
            // active device account's user id and logged in user's id do not match
            Log.d(TAG, "SsoUiHelper > ensureValidLoginStateWhenLoginIsNotMandatory > user is logged in with old device account");
            logOutUser();
            launchLoginActivity(activity);
            shouldContinue = false;
        }

        return shouldContinue;
    }
}
