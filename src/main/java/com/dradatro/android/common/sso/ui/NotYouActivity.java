/*
 * Lets a user who sees someone else's name in the "logged in as" banner switch accounts. It shows
 * the current user's full name, login provider, avatar and premium badge. Tapping "log in with
 * another account" logs out and starts the app's login activity. The close button and the "use
 * active device" button both just go back.
 */
package com.dradatro.android.common.sso.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.util.AvatarImageHelper;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.UserHelper;
import com.dradatro.android.common.util.tracking.CommonTrackingHelper;

public class NotYouActivity extends DradatroBaseFragmentActivity implements View.OnClickListener {

    private View loginWithDifferentAccountButton;
    private View toolbar;

    private void setUserInfo() {
        TextView tv = (TextView) findViewById(R.id.activity_not_you_logged_in_as_title);
        // The name comes from User, not from the device account.
        tv.setText(User.getInstance().firstName + " " + User.getInstance().lastName);
        tv = (TextView) findViewById(R.id.activity_not_you_logged_in_as_description);
        String loginProviderName = User.getInstance().getLoginProviderName(this);
        // With no provider name, the description keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(loginProviderName)) {
            tv.setText(getString(R.string.sso_logged_in_with, loginProviderName));
        }
    }

    private void setAvatar() {
        ImageView imageView = (ImageView) findViewById(R.id.activity_not_you_logged_in_as_image);

        if (ApplicationStatus.getInstance().getAppConfiguration().isUserPremiumUser()) {
            ((ImageView) findViewById(R.id.activity_not_you_logged_in_premium_image)).setVisibility(View.VISIBLE);
        }

        AvatarImageHelper.loadUserAvatar(this, imageView);
    }

    /**
     * From KitKat on, the toolbar is pushed down by the status bar height; from Lollipop on, the
     * window is also laid out full screen behind the status bar. The cast requires the toolbar's
     * parent to be a LinearLayout.
     */
    private void applyImmersiveLayout() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
            params.topMargin =  CommonUtils.getStatusBarHeight(this);
            toolbar.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity, so any other registered view falls through to the back
        // action.
        if (view == loginWithDifferentAccountButton) {
            UserHelper userHelper = new UserHelper();
            userHelper.logout(this);
            ApplicationStatus.getInstance().getAppConfiguration().startLoginActivity(this);
            CommonTrackingHelper.getInstance().trackEvent(this, "sso_login", "login_with_different_account", null, null);
        } else {
            // ic_close button or "this is me" button
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_you);

        // toolbar must be assigned before applyImmersiveLayout, which changes its layout params.
        toolbar = findViewById(R.id.activity_not_you_toolbar);
        View closeButton = findViewById(R.id.activity_not_you_close);
        View useActiveDeviceButton = findViewById(R.id.activity_not_you_use_active_device);
        loginWithDifferentAccountButton = findViewById(R.id.activity_not_you_log_in_with_another_account);

        setUserInfo();
        setAvatar();

        applyImmersiveLayout();

        closeButton.setOnClickListener(this);
        useActiveDeviceButton.setOnClickListener(this);
        loginWithDifferentAccountButton.setOnClickListener(this);
    }
}
