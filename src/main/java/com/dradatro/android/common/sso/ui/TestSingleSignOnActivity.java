/*
 * Lists every account of the app's authenticator type together with its stored user data, and
 * offers buttons to show the logged-in-as view and to open the not-you and multi-user screens. A
 * single SsoUiHelper, created in onCreate, is shared by touch dispatch, the show button and
 * onResume, so it must exist before any of them run. On each resume the login state is checked
 * again, with a flag saying whether the running package is in a fixed list.
 */
package com.dradatro.android.common.sso.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.sso.DeviceAccountHandler;
import com.dradatro.android.common.sso.SsoUiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * This is a test Activity.
 * It shows the data of the accounts on the device and opens
 * the single sign-on views and activities so they can be tested.
 */
public class TestSingleSignOnActivity extends AppCompatActivity {

    /**
     * Package names compared with getPackageName in onResume; the result of that check is the only
     * argument passed to ensureValidLoginState.
     */
    private final static List<String> liteAppPackages = new ArrayList<>(Arrays.asList("com.dradatro.android.me.lite", "com.dradatro.android.results.lite"));

    private AccountManager accountManager;
    private SsoUiHelper ssoUiHelper;
    private TextView logView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is passed to ssoUiHelper.dismissOnOutsideTouch before normal dispatch. Its
        // result is ignored, and the return value comes only from the normal dispatch.
        ssoUiHelper.dismissOnOutsideTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_single_sign_on);

        //get the AccountManager
        accountManager = AccountManager.get(this);

        //set the internal login state to true if the user is logged in
        if (User.getInstance().isLoggedIn()) {
            // This only raises the flag: when the User is not logged in, the handler's state is
            // left unchanged here.
            DeviceAccountHandler.getInstance(this).setLoggedIn(true);
        }

        //get SsoUiHelper for this Activity and pass it the coordinator layout
        ssoUiHelper = new SsoUiHelper(this, findViewById(R.id.activity_test_single_sign_on_coordinator_layout));

        //here we log some internal data
        logView = ((TextView) findViewById(R.id.activity_test_single_sign_on_log));

        //show the data of all accounts on the device
        findViewById(R.id.activity_test_single_sign_on_show_user_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get all accounts of the authenticator's type on the device
                final Account[] accounts = accountManager.getAccountsByType(getString(R.string.dradatro_authenticator_account_type));
                final StringBuilder builder = new StringBuilder();

                // With no matching accounts the log shows just "No accounts".
                if (accounts.length == 0) {
                    builder.append("No accounts");
                } else {
                    for (final Account account : accounts) {
                        // getUserData returns null for a key that was never stored, and
                        // StringBuilder.append then writes the text "null" in its place.
                        final String environment = accountManager.getUserData(account, "environment");
                        final String userId = accountManager.getUserData(account, "user_id");
                        final String loginType = accountManager.getUserData(account, "login_type");
                        final String firstName = accountManager.getUserData(account, "first_name");
                        final String lastName = accountManager.getUserData(account, "last_name");
                        final String birthday = accountManager.getUserData(account, "birthday");
                        final String gender = accountManager.getUserData(account, "gender");
                        final String height = accountManager.getUserData(account, "height");
                        final String weight = accountManager.getUserData(account, "weight");
                        final String email = accountManager.getUserData(account, "email");
                        final String avatarUrl = accountManager.getUserData(account, "avatar_url");
                        final String isPremiumUser = accountManager.getUserData(account, "is_premium_user");
                        final String docomoId = accountManager.getUserData(account, "docomo_id");
                        final String docomoRefreshToken = accountManager.getUserData(account, "docomo_refresh_token");

                        builder.append("Account name:").append("\n").append(account.name).append("\n\n");
                        builder.append("Account type:").append("\n").append(account.type).append("\n\n");
                        builder.append("Environment:").append("\n").append(environment).append("\n\n");
                        builder.append("User ID:").append("\n").append(userId).append("\n\n");
                        builder.append("First name:").append("\n").append(firstName).append("\n\n");
                        builder.append("Last name:").append("\n").append(lastName).append("\n\n");
                        // Birthday is stored as text holding milliseconds since the epoch. It is
                        // parsed to a long and printed as a Date, so "0" shows the epoch start in
                        // the device time zone. An empty or missing value prints "Not saved!"
                        // instead.
                        if (!TextUtils.isEmpty(birthday)) {
                            builder.append("Birthday:").append("\n").append(new Date(Long.valueOf(birthday))).append("\n\n");
                        } else {
                            builder.append("Birthday:").append("\n").append("Not saved!").append("\n\n");
                        }
                        builder.append("Gender:").append("\n").append(gender).append("\n\n");
                        builder.append("Height:").append("\n").append(height).append("\n\n");
                        builder.append("Weight:").append("\n").append(weight).append("\n\n");
                        builder.append("Email:").append("\n").append(email).append("\n\n");
                        builder.append("Avatar url:").append("\n").append(avatarUrl).append("\n\n");
                        builder.append("Is premium:").append("\n").append(isPremiumUser).append("\n\n");
                        builder.append("Login type:").append("\n").append(loginType).append("\n\n");
                        builder.append("docomo ID:").append("\n").append(docomoId).append("\n\n");
                        builder.append("docomo refresh token:").append("\n").append(docomoRefreshToken).append("\n\n");
                        // Separator that keeps several accounts apart in the single text view.
                        builder.append("\n\n-- end --- of --- account --\n\n\n");
                    }
                }

                // Replaces the log text on each click, so only the latest listing is shown.
                logView.setText(builder.toString());
            }
        });

        //show the logged in as view
        findViewById(R.id.activity_test_single_sign_on_show_logged_in_as_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ssoUiHelper.show();
            }
        });

        //show the not you activity
        findViewById(R.id.activity_test_single_sign_on_open_not_you_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TestSingleSignOnActivity.this, NotYouActivity.class));
            }
        });

        //open the multi user Activity
        findViewById(R.id.activity_test_single_sign_on_open_multi_user_chooser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TestSingleSignOnActivity.this, SsoMultiUserActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so coming back from the not-you or multi-user
        // screens runs the check again.
        ssoUiHelper.ensureValidLoginState(liteAppPackages.contains(getPackageName()));
    }
}
