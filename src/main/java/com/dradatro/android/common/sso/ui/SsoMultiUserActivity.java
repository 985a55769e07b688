/*
 * Settles a conflict between the account signed in on the device and the user logged into this
 * app. A chooser fragment asks which account to keep and records it in useDeviceAccount. A merge
 * fragment then offers to request a merge of the two accounts. Choosing merge files a support
 * ticket asynchronously and finishes with RESULT_OK when the result dialog closes. Choosing no
 * finishes with the default RESULT_CANCELED. Either path applies the choice through
 * completeAccountSelection, and back navigation is blocked so the user must decide.
 */
package com.dradatro.android.common.sso.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import at.dradatro.server.comm.resources.users.communication.zendesk.CreateTicketRequestResponse;
import at.dradatro.server.comm.resources.users.data.zendesk.Comment;
import at.dradatro.server.comm.resources.users.data.zendesk.Ticket;
import at.dradatro.server.comm.resources.users.data.zendesk.UserInfo;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.sso.DeviceAccountHandler;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.UserHelper;
import com.dradatro.android.common.util.tracking.CommonTrackingHelper;
import com.dradatro.android.users.zendesk.ZendeskCommunication;
import com.dradatro.android.users.zendesk.ZendeskInterface;

import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SsoMultiUserActivity extends AppCompatActivity implements SsoMultiUserChooserFragment.Callback, SsoMultiUserMergeFragment.Callback {

    private View contentContainer;
    /**
     * <code>null</code> if neither first, nor second user was selected
     * <code>true</code> if first user was selected
     * <code>false</code> if second user was selected
     */
    private Boolean useDeviceAccount;

    /**
     * Every way of closing the dialog runs the dismiss listener, which sets RESULT_OK and
     * finishes, so even a failed ticket ends the screen with OK. setCancelable(false) leaves the
     * buttons as the only way out. The help button opens an article in a browser and dismisses the
     * dialog as well.
     */
    private void showMergeTicketResultDialog(boolean success, final String email) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (success) {
            builder.setMessage(getString(R.string.sso_multi_user_merge_ticket_created_message, email));
        } else {
            builder.setMessage(R.string.sso_multi_user_merge_ticket_created_error_message);
        }

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(RESULT_OK);
                finish();
            }
        });

        if (!success) {
            builder.setPositiveButton(R.string.sso_multi_user_merge_ticket_created_error_cta_help, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String urlString = "https://help.sso-app.example/hc/articles/200363241";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                    startActivity(intent);
                }
            });
            builder.setNegativeButton(R.string.got_it, null);
        } else {
            builder.setPositiveButton(R.string.got_it, null);
        }

        builder.setCancelable(false);
        builder.create().show();
    }

    private void showMergeFragment() {
        Fragment fragment = SsoMultiUserMergeFragment.newInstance(useDeviceAccount);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_sso_multi_user_content, fragment)
                .commit();
        CommonTrackingHelper.getInstance().trackEvent(this, "sso_login", "specific_user_chosen", null, null);
    }

    /**
     * useDeviceAccount must already be set by a selection callback, since the Boolean is unboxed
     * here. Keeping the device account clears the app session, logs in with the active device
     * account, drops cookies and logs out the old user. Keeping the app user adds the stored SSO
     * account to the device instead. Both paths then drop the stored SSO account.
     */
    private void completeAccountSelection() {
        if (useDeviceAccount) {
            UserHelper userHelper = new UserHelper();
            userHelper.clearUserSession(this);
            DeviceAccountHandler.getInstance(SsoMultiUserActivity.this).loginUsingActiveDeviceAccount(false);
            ApplicationStatus.getInstance().getAppConfiguration().clearCookies();
            userHelper.logout(SsoMultiUserActivity.this, null);
        } else {
            DeviceAccountHandler.getInstance(this).addAccount(Settings.getInstance().getSsoAccount(this));
        }

        Settings.getInstance().clearSsoAccount();
    }

    private void applyImmersiveLayoutPadding() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            contentContainer.setPadding(0, CommonUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    // back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onFirstUserSelected() {
        useDeviceAccount = true;
        showMergeFragment();
    }

    @Override
    public void onSecondUserSelected() {
        useDeviceAccount = false;
        showMergeFragment();
    }

    @Override
    public void onMergeClicked() {
        String to;
        String name;
        String fromUserId;
        String toUserId;

        DeviceAccountHandler account = DeviceAccountHandler.getInstance(this);
        User user = User.getInstance();

        // The kept account becomes the merge target and ticket requester, and the other account
        // becomes the source. For example, picking the device account gives toUserId = device
        // account id and fromUserId = app user id, with the device email as requester.
        if (useDeviceAccount) {
            to = account.getEmail();
            name = account.getFirstName() + " " + account.getLastName();

            toUserId = account.getUserId();
            fromUserId = String.valueOf(user.userId.get());
        } else {
            to = user.email.get().toString();
            name = (String) user.firstName.get() + " " + user.lastName.get();

            toUserId = String.valueOf(user.userId.get());
            fromUserId = account.getUserId();
        }

        Ticket ticket = new Ticket();
        ticket.setSubject(getString(R.string.sso_multi_user_merge_ticket_subject));
        ticket.setTags(Collections.singletonList("sso_merge"));
        Comment comment = new Comment();
        comment.setBody("https://www.sso-app.example/admin/users/" + toUserId + "/merge?merge_from_id=" + fromUserId);
        // A non-public comment keeps the admin merge link out of what the requester sees.
        comment.setPublic(false);
        ticket.setComment(comment);
        UserInfo requester = new UserInfo();
        requester.setEmail(to);
        requester.setName(name);
        ticket.setRequester(requester);
        CreateTicketRequestResponse data = new CreateTicketRequestResponse();
        data.setTicket(ticket);
        // A final copy is needed because the anonymous callback below reads it.
        final String requesterEmail = to;

        ZendeskInterface zendeskInterface = (ZendeskInterface) new ZendeskCommunication().getCommunicationInterface();
        zendeskInterface.createTicket("v2", data, new retrofit.Callback<CreateTicketRequestResponse>() {
            @Override
            public void success(CreateTicketRequestResponse createTicketRequestResponse, Response response) {
                showMergeTicketResultDialog(true, requesterEmail);
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                showMergeTicketResultDialog(false, null);
            }
        });
        CommonTrackingHelper.getInstance().trackEvent(this, "sso_login", "merge_requested", null, null);
        // Runs right after the request is queued, before its result arrives, so the account choice
        // is applied even if ticket creation fails.
        completeAccountSelection();
    }

    @Override
    public void onNoClicked() {
        completeAccountSelection();
        // No result is set here, so the caller gets the RESULT_CANCELED set in onCreate.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sso_multi_user);

        contentContainer = findViewById(R.id.activity_sso_multi_user_container);

        applyImmersiveLayoutPadding();

        Fragment topFragment;

        // The saved key exists only when a user had been chosen, so its presence marks that the
        // merge step was showing.
        if (savedInstanceState == null) {
            // just show "choose account" fragment.
            topFragment = SsoMultiUserChooserFragment.newInstance();
        } else if (savedInstanceState.containsKey("useDeviceAccount")) {
            // restore "merge account" fragment, with "useDeviceAccount" determining
            // what information is used for the merge account request
            useDeviceAccount = savedInstanceState.getBoolean("useDeviceAccount");
            topFragment = SsoMultiUserMergeFragment.newInstance(useDeviceAccount);
        } else {
            // "choose account" fragment was shown before.
            topFragment = SsoMultiUserChooserFragment.newInstance();
        }

        // replace rather than add keeps a restored fragment from stacking on top of the one the
        // framework recreates.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_sso_multi_user_content, topFragment, "SSOMultiUserFragment")
                .commit();

        setResult(RESULT_CANCELED);
        CommonTrackingHelper.getInstance().trackEvent(this, "sso_login", "multiple_accounts_detected", null, null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved before a choice, so a recreated activity falls back to the chooser.
        if (useDeviceAccount != null) {
            outState.putBoolean("useDeviceAccount", useDeviceAccount);
        }
    }
}
