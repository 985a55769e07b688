/*
 * Shows sign-in UI: a "logged in as" banner built inside a Snackbar, and a non-cancelable relogin
 * dialog that logs the user out and sends them back to login. The constructor reads a pending flag
 * on the DeviceAccountHandler singleton, schedules the banner one second later and clears the
 * flag, so one pending request yields at most one banner. showLoggedInAsBanner stores the snackbar
 * and its show time, and dismissBannerOnTouch reads both, so the host must forward touch events to
 * it after the banner is up.
 */
package com.dradatro.android.login.sso;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.android.logging.Logger;
import com.dradatro.android.login.R;
import com.dradatro.android.login.sso.ui.NotYouActivity;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;
import com.dradatro.android.ui.avatar.AvatarImageHelper;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserHelper;
import com.dradatro.android.user.model.DeviceAccountHandler;

import org.greenrobot.eventbus.EventBus;

public class SsoUiHelper {
    Activity activity;
    private View anchorView;
    Snackbar snackbar;
    private long shownAtMillis;

    public SsoUiHelper(final Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        // The flag is cleared right after scheduling, not after showing, so if the activity
        // finishes within the second the banner is not retried.
        if (DeviceAccountHandler.getInstance(activity).pendingLoggedInAsBanner && anchorView != null) {
            anchorView.postDelayed(new Runnable() {
                public void run() {
                    // Re-checked inside the callback because the activity may finish during the
                    // 1000 ms delay.
                    if (activity != null && !activity.isFinishing()) {
                        SsoUiHelper.this.showLoggedInAsBanner();
                    }
                }
            }, 1000);
            DeviceAccountHandler.getInstance(activity).pendingLoggedInAsBanner = false;
        }
    }

    static final void startLoginActivity(Activity activity) {
        Logger.d("SsoUiHelper", "Starting login activity!!");
        SsoUtil.startLogin(activity);
    }

    /**
     * The logout at the end runs whether or not the dialog could be shown, so the user is already
     * logged out before pressing OK, which then only restarts the login flow.
     */
    public static void showReloginDialog(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            int titleResId = R.string.credentials_changed_relogin_title;
            int messageResId = R.string.credentials_changed_relogin_message;
            // Login type 2 is the value getLoginProviderName maps to the Facebook provider, so
            // those users get the Facebook-specific wording.
            if (User.get().loginType.get().equals(2)) {
                titleResId = R.string.facebook_login_expired;
                messageResId = R.string.facebook_relogin_message;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(titleResId).setMessage(messageResId).setCancelable(false);
            builder.setPositiveButton(R.string.simple_dialog_button_ok, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialogInterface, int which) {
                    startLoginActivity(activity);
                }
            });
            // show() can throw when the activity window is no longer valid; catching it lets the
            // logout below still run.
            try {
                builder.show();
            } catch (Exception e) {
                Logger.e("SsoUiHelper", "showReloginDialog", e);
            }
        }
        Logger.d("SsoUiHelper", "Login expired! Logging out user...");
        // Clearing this flag keeps SsoUtil.ensureValidLoginState from opening the dialog again.
        DeviceAccountHandler.getInstance(activity).reloginRequired = false;
        new UserHelper().logout(activity, true);
    }

    /**
     * Picks the label in order: type 2 gives the Facebook string, a Google user gives the Google
     * string, type 5 gives the docomo string, and any other user falls back to their email
     * address.
     */
    public static String getLoginProviderName(Context context, User user) {
        if (!user.loginType.get().equals(2)) {
            return user.isGoogleUser() ? context.getString(R.string.login_provider_google) : user.loginType.get().equals(5) ? context.getString(R.string.login_provider_docomo) : user.email.get().toString();
        }
        return context.getString(R.string.login_provider_facebook);
    }

    public static void showReloginDialogOnUiThread(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                public final void run() {
                    SsoUiHelper.showReloginDialog(activity);
                }
            });
        }
    }

    public final void showLoggedInAsBanner() {
        // -2 is Snackbar.LENGTH_INDEFINITE, so the banner stays until the click handler or
        // dismissBannerOnTouch dismisses it.
        this.snackbar = Snackbar.make(this.anchorView, "", -2);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) this.snackbar.getView();
        snackbarLayout.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.transparent));
        TextView textView = (TextView) snackbarLayout.findViewById(android.support.design.R.id.snackbar_text);
        if (textView != null) {
            // 4 is View.INVISIBLE; it hides the empty default text while the custom banner fills
            // the layout.
            textView.setVisibility(4);
        }
        final View bannerView = LayoutInflater.from(this.activity).inflate(R.layout.view_logged_in_as, null);
        bannerView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                SsoUiHelper.this.activity.startActivity(new Intent(SsoUiHelper.this.activity, NotYouActivity.class));
                // Dismissal waits 500 ms after NotYouActivity is started instead of happening at
                // once.
                bannerView.postDelayed(new Runnable() {
                    public final void run() {
                        if (SsoUiHelper.this.snackbar != null && SsoUiHelper.this.snackbar.isShown()) {
                            SsoUiHelper.this.snackbar.dismiss();
                        }
                    }
                }, 500);
            }
        });
        ImageView imageView = (ImageView) bannerView.findViewById(R.id.view_logged_in_as_image);
        // Activity.isDestroyed exists only from API 17, so older devices always load the avatar.
        boolean canLoadAvatar = Build.VERSION.SDK_INT < 17 || !this.activity.isDestroyed();
        if (canLoadAvatar) {
            AvatarImageHelper.loadAvatar(imageView);
        }
        if (User.get().premium.get().booleanValue()) {
            ((ImageView) bannerView.findViewById(R.id.view_logged_in_as_premium_image)).setVisibility(0);
        }
        ((TextView) bannerView.findViewById(R.id.view_logged_in_as_label)).setText(this.activity.getString(R.string.sso_not_you_logged_in_as_label, new Object[]{User.get().displayName.get()}));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // Index 0 places the banner before the snackbar's built-in children.
        snackbarLayout.addView(bannerView, 0);
        // Start of the 1500 ms grace period checked by dismissBannerOnTouch.
        this.shownAtMillis = System.currentTimeMillis();
        EventBus.getDefault().post(new ReportScreenViewEvent("sso_logged_in_as_banner"));
        this.snackbar.show();
    }

    public final void dismissBannerOnTouch(MotionEvent motionEvent) {
        // Acts only on ACTION_DOWN (0) more than 1500 ms after showing; with the banner shown at
        // time t, a tap at t+1200 ms is ignored and one at t+1600 ms outside the banner dismisses
        // it.
        if (this.snackbar != null && this.snackbar.isShown() && ((double) this.shownAtMillis) + 1500.0d < ((double) System.currentTimeMillis()) && motionEvent.getAction() == 0) {
            Rect rect = new Rect();
            this.snackbar.getView().getGlobalVisibleRect(rect);
            // Raw coordinates are screen-level, matching the global rectangle; taps inside the
            // banner are left to its click listener.
            if (!rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                this.snackbar.dismiss();
                Logger.d("SsoUiHelper", "onTouchEventDispatched: snackbar dismiss because of touch after: " + (System.currentTimeMillis() - this.shownAtMillis) + " ms");
            }
        }
    }
}
