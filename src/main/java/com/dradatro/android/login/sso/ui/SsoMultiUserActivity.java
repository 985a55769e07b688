/*
 * Settles a sign-in where two accounts exist: the one stored on the device and the one currently
 * signed in. The chooser fragment reports the pick through the callback methods, which set
 * useDeviceAccount and swap in the merge fragment. The merge fragment then either files a merge
 * ticket through requestMerge or calls cancel, and both paths run storeAccount to persist the
 * choice. The caller gets RESULT_OK only once the ticket dialog is dismissed, and otherwise gets
 * the RESULT_CANCELED set in onCreate. The choice is carried across rotation through the saved
 * state.
 */
package com.dradatro.android.login.sso.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.login.R;
import com.dradatro.android.login.event.UpdateUiEvent;
import com.dradatro.android.tracking.events.AnalyticsTrackingEvent;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserHelper;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.util.DeviceUtil;
import com.dradatro.android.util.NetworkUtil;
import com.dradatro.android.zendesk.ZendeskCommunication;
import com.dradatro.android.zendesk.data.Comment;
import com.dradatro.android.zendesk.data.CreateTicketRequest;
import com.dradatro.android.zendesk.data.CreateTicketResponse;
import com.dradatro.android.zendesk.data.Ticket;
import com.dradatro.android.zendesk.data.UserInfo;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class SsoMultiUserActivity extends AppCompatActivity implements SsoMultiUserChooserFragment.Callback, SsoMultiUserMergeFragment.Callback {


    /**
     * Stays null until the user picks an account: TRUE means the device account was chosen and
     * FALSE the signed-in one. While it is null, nothing is written to the saved state.
     */
    private Boolean useDeviceAccount;

    private View container;


    /**
     * Persists the chosen account. Choosing the device account applies it to the app, clears the
     * multiple-users flag, posts a UI refresh, resets the network layer and reloads the user with
     * no callback. Choosing the current user copies its access token into the device account store
     * instead. The method unboxes useDeviceAccount, so a choice must exist before it is called.
     */
    private void storeAccount() {
        if (useDeviceAccount) {
            UserHelper userHelper = new UserHelper();
            userHelper.applyDeviceAccount(this, false);
            DeviceAccountHandler.getInstance(this).setMultipleUsersDetected(false);
            EventBus.getDefault().post(new UpdateUiEvent());

            NetworkUtil.reset();
            userHelper.updateUser((Context) this, (UserHelper.Callback) null);
        } else {
            try {
                final String accessToken = User.getInstance().accessToken
                        .get();

                DeviceAccountHandler.getInstance(this).storeAccessToken(accessToken);
            } catch (Exception e) {
                // Any failure while reading or storing the token is only reported under
                // "sso_error"; the flow carries on.
                APMUtils.reportError("sso_error", e);
            }
        }
    }

    /**
     * Shows the ticket outcome. On success the message names the requester email. On failure the
     * message is an error text and an extra button opens a help article. Every button dismisses
     * the dialog, and the dismiss listener is the only place this activity sets RESULT_OK and
     * finishes, whether or not the ticket was created.
     */
    private void showTicketCreatedDialog(boolean success, String email) {
        AlertDialog.Builder builderCreated = new AlertDialog.Builder(this);

        if (success) {
            builderCreated.setMessage(getString(R.string.sso_multi_user_merge_ticket_created_message, email));
        } else {
            builderCreated.setMessage(R.string.sso_multi_user_merge_ticket_created_error_message);
        }
        builderCreated.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SsoMultiUserActivity.this.setResult(Activity.RESULT_OK);
                SsoMultiUserActivity.this.finish();
            }
        });
        if (!success) {
            builderCreated.setPositiveButton(R.string.sso_multi_user_merge_ticket_created_error_cta_help,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.service.example/hc/articles/200363241")));
                        }
                    });

            builderCreated.setNegativeButton(R.string.simple_dialog_button_got_it, null);
        } else {
            builderCreated.setPositiveButton(R.string.simple_dialog_button_got_it, null);
        }

        // Because the dialog is not cancelable, back and outside taps cannot close it, so only its
        // buttons reach the dismiss listener.
        builderCreated.setCancelable(false);
        builderCreated.create().show();
    }

    /**
     * Swaps the chooser for the merge fragment. The caller must set useDeviceAccount first,
     * because its value is passed into the fragment.
     */
    private void showMergeFragment() {
        final Fragment mergeFragment = SsoMultiUserMergeFragment.newInstance(useDeviceAccount);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_sso_multi_user_content, mergeFragment)
                .commit();

        EventBus.getDefault().post(new AnalyticsTrackingEvent("sso_login", "specific_user_chosen"));
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lock to portrait unless the device check allows rotation
        if (!DeviceUtil.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.activity_sso_multi_user);

        this.container = findViewById(R.id.activity_sso_multi_user_container);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // draw behind the status bar and pad the content below it
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            container.setPadding(0, DeviceUtil.getStatusBarHeight(this), 0, 0);
        }

        final Fragment fragment;
        if (savedInstanceState != null && savedInstanceState.containsKey("useDeviceAccount")) {
            // retain choice of use device account over rotation
            useDeviceAccount = savedInstanceState.getBoolean("useDeviceAccount");
            fragment = SsoMultiUserMergeFragment.newInstance(useDeviceAccount);
        } else {
            // otherwise start with the chooser
            fragment = SsoMultiUserChooserFragment.newInstance();
        }

        // replace removes whatever the framework restored into the container after rotation, so
        // the fresh fragment does not stack on top of an old one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_sso_multi_user_content, fragment, "SSOMultiUserFragment").commit();

        // This result stays in force unless the ticket dialog is dismissed, so cancel() and any
        // other exit report RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        EventBus.getDefault().post(new AnalyticsTrackingEvent("sso_login", "multiple_accounts_detected"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


        // The value is only saved once a choice exists, so rotating on the chooser screen brings
        // the chooser back.
        if (useDeviceAccount != null) {
            outState.putBoolean("useDeviceAccount", useDeviceAccount);
        }
    }

    /**
     * Files a merge request ticket. If the device account was chosen, its email, name and id
     * become the requester and the "from" id, and the signed-in user's id becomes the "to" id.
     * Otherwise the two roles swap. The ticket is then enqueued, the request is tracked, and the
     * choice is stored.
     */
    @Override
    public final void requestMerge() {
        final DeviceAccountHandler deviceAccountHandler = DeviceAccountHandler.getInstance(this);
        final User          user = User.getInstance();
        String          fromEmail;
        String          fromName;
        String          fromUserId;
        String          toUserId;

        if (useDeviceAccount) {
            // The device account is looked up only if it is not cached yet; if none is found, the
            // requester email stays null.
            if (deviceAccountHandler.account == null) {
                deviceAccountHandler.account = deviceAccountHandler.findAccount();
            }
            if (deviceAccountHandler.account == null) {
                fromEmail = null;
            } else {
                fromEmail = deviceAccountHandler.accountManager.getUserData(deviceAccountHandler.account, "email");
            }
            // The first and last name are joined with one space, so a missing part shows up as the
            // text "null" in the name.
            fromName   = deviceAccountHandler.getUserData("first_name") + " " + deviceAccountHandler.getUserData("last_name");
            fromUserId = deviceAccountHandler.getUserData("user_id");
            toUserId   = String.valueOf(user.userId.get());
        } else {
            fromEmail  = user.email.get().toString();
            fromName   = user.firstName.get() + " " + user.lastName.get();
            fromUserId = String.valueOf(user.userId.get());
            toUserId   = deviceAccountHandler.getUserData("user_id");
        }

        final Ticket ticket = new Ticket();
        ticket.setSubject(getString(R.string.sso_multi_user_merge_ticket_subject));
        ticket.setTags(Collections.singletonList("sso_merge"));

        final Comment ticketComment = new Comment();
        // This is an internal, non-public comment. Its path puts fromUserId in the user segment
        // and toUserId in the merge_from_id query.
        ticketComment.setBody("https://www.service.example/admin/users/" + fromUserId + "/merge" + "?merge_from_id=" + toUserId);
        ticketComment.setPublic(false);
        ticket.setComment(ticketComment);

        final UserInfo requester = new UserInfo();
        requester.setEmail(fromEmail);
        requester.setName(fromName);
        ticket.setRequester(requester);

        final CreateTicketRequest ticketRequest = new CreateTicketRequest();
        ticketRequest.setTicket(ticket);

        // This effectively final copy lets the anonymous callback capture the requester email.
        final String finalEmail = fromEmail;

        // A non-2xx response and a transport failure both show the error dialog; only a successful
        // response passes the email on.
        final retrofit2.Callback<CreateTicketResponse> ticketResponseCallback = new retrofit2.Callback<CreateTicketResponse>() {
            @Override
            public void onResponse(Call<CreateTicketResponse> call, Response<CreateTicketResponse> response) {
                if (response.isSuccessful()) {
                    showTicketCreatedDialog(true, finalEmail);
                } else {
                    showTicketCreatedDialog(false, null);
                }
            }

            @Override
            public void onFailure(Call<CreateTicketResponse> call, Throwable t) {
                showTicketCreatedDialog(false, null);
            }
        };

        ZendeskCommunication communication = new ZendeskCommunication();
        // The call runs asynchronously and Retrofit delivers its callback on the main thread, so
        // storeAccount below runs before the ticket outcome is known.
        communication.endpoint.createTicket(ticketRequest).enqueue(ticketResponseCallback);

        EventBus.getDefault().post(new AnalyticsTrackingEvent("sso_login", "merge_requested"));
        // store the chosen account
        storeAccount();
    }

    /**
     * Records that the signed-in account is kept and moves on to the merge step.
     */
    @Override
    public final void chooseCurrentAccount() {
        useDeviceAccount = Boolean.FALSE;
        showMergeFragment();
    }

    /**
     * Persists the current choice without filing a ticket and closes with the default
     * RESULT_CANCELED.
     */
    @Override
    public final void cancel() {
        storeAccount();
        finish();
    }

    /**
     * Records that the device account is kept and moves on to the merge step.
     */
    @Override
    public final void chooseDeviceAccount() {
        useDeviceAccount = Boolean.TRUE;
        showMergeFragment();
    }

}
