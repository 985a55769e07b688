/*
 * A click handler that lists every account of this app's authenticator type. For each account it
 * reads a fixed set of user-data keys, formats them as labelled blocks and writes the whole report
 * into the enclosing activity's output view.
 */
package com.dradatro.android.login.sso.ui;

import android.accounts.Account;
import android.text.TextUtils;
import android.view.View;

import com.dradatro.android.login.R;

import java.util.Date;

class TestSingleSignOnActivity$1 implements View.OnClickListener {
    /**
     * This is the enclosing activity; the handler uses its accountManager and output view.
     */
    final TestSingleSignOnActivity activity;

    TestSingleSignOnActivity$1(TestSingleSignOnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only accounts whose type matches the authenticator type string in resources are read.
        Account[] accountsByType = this.activity.accountManager.getAccountsByType(this.activity.getString(R.string.dradatro_authenticator_account_type));
        StringBuilder sb = new StringBuilder();
        // With no accounts, the whole report is just "No accounts".
        if (accountsByType.length == 0) {
            sb.append("No accounts");
        } else {
            for (Account account : accountsByType) {
                // Each key is read separately for each account. A key that was never set reads as
                // null, and StringBuilder appends it as the text "null".
                String userData = this.activity.accountManager.getUserData(account, "environment");
                String userData2 = this.activity.accountManager.getUserData(account, "user_id");
                String userData3 = this.activity.accountManager.getUserData(account, "login_type");
                String userData4 = this.activity.accountManager.getUserData(account, "uidt");
                String userData5 = this.activity.accountManager.getUserData(account, "first_name");
                String userData6 = this.activity.accountManager.getUserData(account, "last_name");
                String userData7 = this.activity.accountManager.getUserData(account, "birthday");
                String userData8 = this.activity.accountManager.getUserData(account, "gender");
                String userData9 = this.activity.accountManager.getUserData(account, "height");
                String userData10 = this.activity.accountManager.getUserData(account, "weight");
                String userData11 = this.activity.accountManager.getUserData(account, "email");
                String userData12 = this.activity.accountManager.getUserData(account, "avatar_url");
                String userData13 = this.activity.accountManager.getUserData(account, "is_premium_user");
                String userData14 = this.activity.accountManager.getUserData(account, "docomo_id");
                String userData15 = this.activity.accountManager.getUserData(account, "docomo_refresh_token");
                sb.append("Account name:\n").append(account.name).append("\n\n");
                sb.append("Account type:\n").append(account.type).append("\n\n");
                sb.append("Environment:\n").append(userData).append("\n\n");
                sb.append("User ID:\n").append(userData2).append("\n\n");
                sb.append("Uidt:\n").append(userData4).append("\n\n");
                sb.append("First name:\n").append(userData5).append("\n\n");
                sb.append("Last name:\n").append(userData6).append("\n\n");
                // The birthday is stored as epoch milliseconds in a string; for example, "0"
                // prints the Date for 1 January 1970 UTC shown in local time. A null or empty
                // value prints "Not saved!" instead.
                if (TextUtils.isEmpty(userData7)) {
                    sb.append("Birthday:\nNot saved!\n\n");
                } else {
                    sb.append("Birthday:\n").append(new Date(Long.valueOf(userData7).longValue())).append("\n\n");
                }
                sb.append("Gender:\n").append(userData8).append("\n\n");
                sb.append("Height:\n").append(userData9).append("\n\n");
                sb.append("Weight:\n").append(userData10).append("\n\n");
                sb.append("Email:\n").append(userData11).append("\n\n");
                sb.append("Avatar url:\n").append(userData12).append("\n\n");
                sb.append("Is premium:\n").append(userData13).append("\n\n");
                // The login type is read third but printed after the premium flag.
                sb.append("Login type:\n").append(userData3).append("\n\n");
                sb.append("docomo ID:\n").append(userData14).append("\n\n");
                sb.append("docomo refresh token:\n").append(userData15).append("\n\n");
                // Each account block ends with this separator, so several accounts stay apart in
                // one text.
                sb.append("\n\n-- end --- of --- account --\n\n\n");
            }
        }
        // The report replaces the view's text in one call, so a second click refreshes the list
        // rather than appending to it.
        this.activity.output.setText(sb.toString());
    }
}
