/*
 * Settings screen that lets the user link or unlink a docomo account and Google Fit. Each section
 * is painted by updateUi from flags on the User singleton, and every connect or disconnect path
 * writes those flags and then asks for a repaint. Docomo linking launches DocomoAuthActivity for
 * result and passes the returned tokens to a loginV2 webservice call, while unlinking revokes
 * access at the server; both end by reloading the user through UserHelper. Google Fit goes through
 * a GoogleFitApp created in onActivityCreated, whose listener records the state and repaints. UI
 * work from callbacks is posted to the activity's UI thread behind isAdded or isFinishing checks.
 */
package com.dradatro.android.results.fragments.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.Fitness;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.gplus.GoogleFitApp;
import com.dradatro.android.common.util.GoogleFitUtil;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.login.docomo.DocomoApi;
import com.dradatro.android.login.docomo.DocomoAuthActivity;
import com.dradatro.android.login.util.LoginCompatUtil;
import com.dradatro.android.login.webservice.LoginV2NetworkListener;
import com.dradatro.android.login.webservice.LoginWebserviceDataWrapper;
import com.dradatro.android.results.R;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.activities.SettingsActivity;
import com.dradatro.android.results.config.ResultsConfiguration;
import com.dradatro.android.results.util.GoogleFitHelper;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserHelper;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.util.NetworkUtil;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

public class PartnerPreferenceFragment extends BasePreferenceFragment {

    private static final String ACCESS_TOKEN = "access_token";


    private final String TAG = decodeString(new char[]{}).intern();

    /**
     * Partner identifiers passed to updateUser and loginUser; updateUser does extra work only for
     * PARTNER_DOCOMO, clearing the docomo progress state.
     */
    private static final int PARTNER_DOCOMO = 2;
    private static final int PARTNER_GOOGLE = 3;

    /**
     * Compared against user.docomoContractStatus in updateUi; only FREE and PAID add a suffix to
     * the contract label, so NON_SUBSCRIBER or any other value shows the bare label.
     */
    private static final int CONTRACT_STATUS_FREE = 0;
    private static final int CONTRACT_STATUS_PAID = 1;
    private static final int CONTRACT_STATUS_NON_SUBSCRIBER = 2;
    /**
     * Read in initViews to decide whether the docomo section is shown at all.
     */
    protected final ResultsConfiguration config = (ResultsConfiguration) ApplicationStatus.getInstance().projectConfiguration;
    private Button docomoAuthorizeBtn;
    private Button gfitAuthorizeBtn;
    private TextView gfittxtDetailText;
    /**
     * Set just before connectDocomo runs and cleared on every end of the login call; while it is
     * true updateUi keeps the docomo button disabled.
     */
    private boolean isDocomoConnecting = false;
    private View root;
    private TextView docomoDetailText;
    private TextView docomoContractStatus;
    private GoogleFitApp googleFitApp;
    ProgressBar docomoProgressBar;
    /**
     * Receives the outcome of googleFitApp.authorize; each branch writes the Google Fit flags and
     * then calls gFitButtonUpdate, which also hides the toolbar spinner shown by
     * googleFitConnectClicked.
     */
    private GoogleFitApp.GoogleFitAuthorizeListener googleFitAuthorizeListener = new GoogleFitApp.GoogleFitAuthorizeListener() {
        @Override
        public void onConnected() {
            // The flag is checked before updateGFitConnection sets it to true, so the connected
            // hook fires only on a fresh connection and not on the silent reconnect from
            // onActivityCreated.
            if (!User.getInstance().googleFitConnected.get()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GoogleFitUtil.onGoogleFitConnected(getSettingsActivity());
                    }
                });
            }
            // Marks the last sync as one day ago (86,400,000 ms); for example, at a current time
            // of 1,000,000,000,000 the stored value is 999,913,600,000.
            updateGFitConnection(true,
                    System.currentTimeMillis() - 86400000L);

            gFitButtonUpdate();
        }

        // Clears only the connected flag; googleFitEnabled keeps its value, so updateUi still
        // takes the enabled branch and shows the connect label.
        public void onDisconnected() {
            User.getInstance().googleFitConnected.set(false);
            gFitButtonUpdate();
        }

        @Override
        public void onError() {
            User.getInstance().googleFitConnected.set(false);
            gFitButtonUpdate();
        }
    };

    /**
     * Request code 101 is matched in onActivityResult, which reads the profile and tokens from the
     * returned intent.
     */
    private void authorizeDocomo() {
        //start docomo authorize activity for result
        startActivityForResult(new Intent(getActivity(), DocomoAuthActivity.class), 101);
    }


    /**
     * Requires all three values to be non-empty; otherwise it undoes the connecting state set in
     * onActivityResult, repaints and shows the docomo error dialog without calling the server.
     */
    private void connectDocomo(String docomoId, String docomoAccessToken, String docomoRefreshToken) {
        if (TextUtils.isEmpty(docomoId) || TextUtils.isEmpty(docomoAccessToken) || TextUtils.isEmpty(docomoRefreshToken)) {
            isDocomoConnecting = false;
            showProgress(docomoProgressBar, false);
            updateUiOnUiThread();
            showDocomoError(-1, null);
            return;
        }

        User user = User.getInstance();
        // The login data is built from the docomo id, the refresh token, the current user id and
        // the device id; the access token is only checked for emptiness above.
        LoginWebserviceDataWrapper.LoginDataInterface account = LoginWebserviceDataWrapper.getDocomoLoginData(
                getActivity(),
                docomoId,
                docomoRefreshToken,
                user.userId.get().intValue(),
                DeviceAccountHandler.getInstance(ResultsApplication.getInstance()).getDeviceId(),
                true);

        Webservice.LoginV2Provider provider = Webservice.LoginV2Provider.Docomo;
        Webservice.LoginV2Provider oldProvider = null;
        // Maps the stored login type to the provider the user signed in with and hands it to
        // LoginV2NetworkListener; type 4 or any unlisted value leaves oldProvider null.
        switch (user.loginType.get().intValue()) {
            case 1:
                oldProvider = Webservice.LoginV2Provider.Dradatro;
                break;
            case 2:
                oldProvider = Webservice.LoginV2Provider.Facebook;
                break;
            case 3:
                oldProvider = Webservice.LoginV2Provider.GooglePlus;
                break;
            case 5:
                oldProvider = Webservice.LoginV2Provider.Docomo;
                break;
            case 6:
                oldProvider = Webservice.LoginV2Provider.Google;
                break;
        }
        Webservice.loginV2(provider, account, new LoginV2NetworkListener(oldProvider, null) {

            @Override
            public void onError(int errorTitleResource, int errorMessageResource, int errorCode, LoginV2Response loginV2Response) {
                // A 401 starts the authorization flow again, which re-checks the network and
                // launches DocomoAuthActivity once more unless the user is flagged as connected;
                // the lines after this chain still run and reset the state.
                if (errorCode == 401) {
                    startDocomoAuthorization();
                } else if (errorCode == 403) {//403: DOCoMo ID has already been connected
                    showProgress(docomoProgressBar, false);
                    if (isAdded()) {
                        showDialog(getString(com.dradatro.android.login.R.string.docomo_connect_error_dococmo_id_already_connected_title),
                                getString(com.dradatro.android.login.R.string.docomo_connect_error_dococmo_id_already_connected_message));
                    }
                } else {
                    showProgress(docomoProgressBar, false);
                    //show dradatro error dialog
                    if (isAdded()) {
                        showDialog(getString(errorTitleResource), getString(errorMessageResource));
                    }
                }
                // Every error path clears the connecting flag and the connected flag and then
                // repaints, so the button becomes usable again.
                isDocomoConnecting = false;
                setDocomoConnected(false);
                updateUiOnUiThread();
            }

            @Override
            public void onPostSuccess(boolean doUpload) {
                // Persists the refresh token together with the docomo id read from the User
                // singleton at this point, not the docomoId argument.
                DeviceAccountHandler.getInstance(getActivity()).setValue("docomo_refresh_token", docomoRefreshToken);
                DeviceAccountHandler.getInstance(getActivity()).setValue("docomo_id", User.getInstance().docomoId.get());
            }

            @Override
            public void onSuccess(LoginV2Response loginV2Response) {
                // Reloads the user from the server; updateUser's callback clears
                // isDocomoConnecting and hides the spinner.
                updateUser(PartnerPreferenceFragment.PARTNER_DOCOMO);
            }
        });
    }

    private void connectToGoogleFit() {
        googleFitApp.authorize(googleFitAuthorizeListener);
    }

    /**
     * Acts as a toggle: a connected user is disconnected, otherwise authorization starts. The
     * button is disabled and the toolbar spinner shown here; gFitButtonUpdate later repaints,
     * which re-enables the button, and hides the spinner.
     */
    private void googleFitConnectClicked() {
        if (!User.getInstance().isUserLoggedIn()) {
            loginUser(PartnerPreferenceFragment.PARTNER_GOOGLE);
        } else {
            gfitAuthorizeBtn.setEnabled(false);
            showToolbarProgress();

            if (!User.getInstance().googleFitConnected.get()) {
                connectToGoogleFit();
            } else {
                // Disconnecting clears the enabled and connected flags and stores Long.MAX_VALUE
                // as the last sync value; the Fit API is disabled only if the client is currently
                // connected.
                updateGFitConnection(false, Long.MAX_VALUE);
                gFitButtonUpdate();
            }
        }
    }

    /**
     * SettingsActivity reads toolbarProgressVisible when its options menu is rebuilt, so the flag
     * must be set before invalidateOptionsMenu is posted.
     */
    private void hideToolbarProgress() {
        final SettingsActivity activity = getSettingsActivity();
        if (activity != null) {
            activity.toolbarProgressVisible = false;
            // refresh the toolbar so it picks up the new progress state
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.invalidateOptionsMenu();
                }
            });
        }
    }

    /**
     * Needs root to be inflated already, so it runs from onCreateView before setupEventHandlers
     * touches the buttons it looks up.
     */
    private void initViews() {
        docomoAuthorizeBtn = (Button) root.findViewById(R.id.button_docomo_connect);
        docomoProgressBar = (ProgressBar) root.findViewById(R.id.docomo_progress);
        docomoDetailText = (TextView) root.findViewById(R.id.docomo_connect_text);

        docomoContractStatus = (TextView) root.findViewById(R.id.text_docomo_contract_status);

        View docomoFrame = root.findViewById(R.id.docomo_frame);
        // The whole docomo frame, including the shop link, is hidden when the configuration does
        // not support docomo for this activity.
        if (config.isDocomoSupported(getActivity())) {
            docomoFrame.setVisibility(View.VISIBLE);
        } else {
            docomoFrame.setVisibility(View.GONE);
        }

        root.findViewById(R.id.docomo_shop_link).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(DocomoApi.SHOP_URL));
                        startActivity(intent);
                    }
                }
        );
        gfitAuthorizeBtn = (Button) root.findViewById(R.id.settings_gfit_authorize_button);
        gfittxtDetailText = (TextView) root.findViewById(R.id.settings_gfit_textview);

        // For a logged-out user the Google Fit row becomes a login prompt; updateUi leaves the
        // Google Fit views alone when logged out, so these texts stay in place.
        if (!User.getInstance().isUserLoggedIn()) {
            ((TextView) root.findViewById(R.id.settings_gfit_textview))
                    .setText(R.string.connect_google_fit);
            gfitAuthorizeBtn.setText(com.dradatro.android.voicefeedback.R.string.login);
        }

    }

    private boolean isDocomoConnected() {
        User user = User.getInstance();
        return user.docomoConnected.get();
    }

    /**
     * Opens the login screen; when the user returns, onResume repaints with the new login state.
     */
    private void loginUser(final int PartnerType) {
        startActivity(LoginCompatUtil.getLoginIntent(getActivity()));

    }

    @Override
    protected void initializePreferences() {
    }

    @Override
    protected void injectPreferences() {
    }

    /**
     * GoogleFitApp is built here rather than in onCreateView. A user already flagged as connected
     * is reconnected silently, so the API client is live if a later disconnect has to call
     * disableFit.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        googleFitApp = new GoogleFitApp(getActivity(), GoogleFitHelper.Companion.createClientBuilder(getContext()));

        if (User.getInstance().googleFitConnected.get().booleanValue()) {
            connectToGoogleFit();
        }
    }

    /**
     * Request 101 uses result code 2 for an error with details, 1 for success with profile and
     * tokens, and 3 only to reset state; any other code changes nothing. Request 1001 is forwarded
     * to GoogleFitApp.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) { //result from docomo partner authorize activity
            //bring up connection failed error dialog
            if (resultCode == 2) {
                showDocomoError(data.getIntExtra("errorCode", -1), data.getStringExtra("errorMessage"));
                setDocomoConnected(false);
                showProgress(docomoProgressBar, false);
            } else if (resultCode == 1) {
                //get docomo account data
                DocomoAuthActivity.DocomoUserProfile docomoUserProfile = (DocomoAuthActivity.DocomoUserProfile) data.getSerializableExtra("docomoProfile");

                String docomoAccessToken = data.getStringExtra("accessToken");
                String docomoRefreshToken = data.getStringExtra("refreshToken");

                showProgress(docomoProgressBar, true);
                // The flag is set before connectDocomo so that any repaint during the login call
                // keeps the docomo button disabled.
                isDocomoConnecting = true;
                connectDocomo(docomoUserProfile.docomoId, docomoAccessToken, docomoRefreshToken);

            } else if (resultCode == 3) {
                setDocomoConnected(false);
                showProgress(docomoProgressBar, false);
            }
        } else if (requestCode == 1001) {
            googleFitApp.onActivityResult(requestCode, resultCode);
        }
    }

    /**
     * The order is required: views must exist before listeners are attached, and both before
     * updateUi reads and writes them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        root = inflater.inflate(R.layout.fragment_preferences_partner, container, false);
        initViews();
        setupEventHandlers();
        updateUi();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Clears the toolbar spinner so it does not stay visible after this screen's views are
        // gone.
        hideToolbarProgress();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints on every resume so that changes made elsewhere, such as logging in through
        // loginUser, are shown.
        updateUi();
    }

    /**
     * Unlink path. On success the user is reloaded through updateUser; on failure the spinner is
     * hidden and a server-unreachable dialog shown. isDocomoConnecting is not involved here.
     */
    private void revokeDocomoAppAccess() {
        // revoke the app access at the docomo backend
        Webservice.revokeLoginV2(Webservice.LoginV2Provider.Docomo,
                LoginWebserviceDataWrapper.getDisconnectData(),
                new NetworkListener() {

                    @Override
                    public void onError(int statusCode, Exception error,
                                        String errorMessage) {
                        showProgress(docomoProgressBar, false);
                        //show dradatro error dialog
                        if (isAdded()) {
                            showDialog(getString(com.dradatro.android.common.R.string.docomo_connect_error_dradatro_unreachable_title),
                                    getString(com.dradatro.android.common.R.string.docomo_connect_error_dradatro_unreachable_message));
                        }
                        updateUiOnUiThread();
                    }

                    @Override
                    public void onSuccess(int responseCode, Object data) {
                        updateUser(PartnerPreferenceFragment.PARTNER_DOCOMO);
                    }
                }
        );
    }

    /**
     * Drops the runnable silently when the fragment is detached, so listener callbacks after
     * leaving the screen do nothing.
     */
    private void runOnUiThread(Runnable runnable) {
        if (isAdded() && getSettingsActivity() != null) {
            getSettingsActivity().runOnUiThread(runnable);
        }
    }

    /**
     * Writes only the shared flag; callers are responsible for repainting.
     */
    private void setDocomoConnected(final boolean status) {
        User user = User.getInstance();
        user.docomoConnected.set(status);
    }

    /**
     * The Google Fit listener checks the login state itself, and googleFitConnectClicked checks it
     * again, so a logged-out user is sent to login either way.
     */
    private void setupEventHandlers() {
        docomoAuthorizeBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDocomoAuthorization();
                    }
                }

        );

        gfitAuthorizeBtn.setOnClickListener(new View.OnClickListener(
                               ) {
                                   @Override
                                   public void onClick(View view) {
                                       if (!User.getInstance().isUserLoggedIn()) {
                                           loginUser(PARTNER_GOOGLE);
                                       } else {
                                           googleFitConnectClicked();
                                       }
                                   }
                               }

        );
    }

    /**
     * Returns without showing anything when the fragment has no activity; the OK button only
     * dismisses the dialog.
     */
    final void showDialog(final String title, final String text) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }

                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(text)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        });

    }

    /**
     * Always shows the fixed docomo-unreachable title and message, whatever code and message are
     * passed in.
     */
    private void showDocomoError(final int errorCode, final String errorMessage) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (getActivity().isFinishing()) {
                    return;
                }

                new AlertDialog.Builder(getActivity())
                        .setTitle(com.dradatro.android.login.R.string.docomo_connect_error_docomo_unreachable_title)
                        .setMessage(com.dradatro.android.login.R.string.docomo_connect_error_docomo_unreachable_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
            }
        });

    }

    /**
     * Skips the work when the bar is already in the requested state (VISIBLE for true, GONE for
     * false). The finishing check is repeated inside the runnable because the activity can start
     * finishing before the posted work runs.
     */
    final void showProgress(final ProgressBar progressBar, final boolean status) {
        int visibility = progressBar.getVisibility();
        if (status && visibility == View.VISIBLE) {
            return;
        } else if (!status && visibility == View.GONE) {
            return;
        }

        final Activity activity = this.getActivity();

        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing()) {
                        progressBar.setVisibility(status ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Counterpart of hideToolbarProgress; sets the flag and then rebuilds the menu so the spinner
     * appears.
     */
    private void showToolbarProgress() {
        final SettingsActivity activity = getSettingsActivity();
        if (activity != null) {
            activity.toolbarProgressVisible = true;
            // refresh the toolbar so it picks up the new progress state
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.invalidateOptionsMenu();
                }
            });
        }
    }

    /**
     * Docomo toggle used by the button and by the 401 retry. Without a network it only shows a
     * toast and leaves the button enabled. Otherwise the button is disabled until the next
     * updateUi, and a logged-out user is sent to login instead of being authorized.
     */
    private void startDocomoAuthorization() {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(),
                    com.dradatro.android.voicefeedback.R.string.no_network,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        docomoAuthorizeBtn.setEnabled(false);
        if (User.getInstance().isUserLoggedIn()) {
            showProgress(docomoProgressBar, true);

            if (isDocomoConnected()) {
                revokeDocomoAppAccess();
            } else {
                authorizeDocomo();
            }

        } else {
            loginUser(PARTNER_DOCOMO);
        }
    }

    /**
     * Connected uses the disconnect background with primary-coloured text; not connected uses the
     * normal background with white text.
     */
    private void updateButton(Button button, boolean isConnected) {
        if (isConnected) {
            button.setBackgroundResource(
                    com.dradatro.android.common.R.drawable
                            .background_button_social_settings_disconnect);
            button.setTextColor(getResources().getColor(
                    com.dradatro.android.ui.R.color.primary));
        } else {
            button.setBackgroundResource(
                    com.dradatro.android.common.R.drawable.background_button_social_settings);
            button.setTextColor(getResources().getColor(
                    com.dradatro.android.ui.R.color.white));
        }
    }

    /**
     * When disconnecting, Fit is also disabled at the service if the client is connected; the
     * result is only logged. The enabled and connected flags are always written together with the
     * same value.
     */
    private void updateGFitConnection(boolean isConnected,
                                 long lastSync) {

        if (!isConnected && googleFitApp.getApiClient().isConnected()) {
            Fitness.ConfigApi.disableFit(googleFitApp.getApiClient()).setResultCallback(
                    new ResultCallback<com.google.android.gms.common.api.Status>() {
                        @Override
                        public void onResult(com.google.android.gms.common.api.Status status) {
                            if (status.isSuccess()) {
                                Logger.d("", "disconnect success!!");
                            } else {
                                Logger.d("", "disconnect failure!!");
                            }
                        }
                    }
            );
        }
        User user = User.getInstance();
        user.googleFitEnabled.set(isConnected);
        user.googleFitConnected.set(isConnected);
        user.googleFitLastSync.set(lastSync);
    }

    /**
     * Repaints both sections from the User flags and must run on the UI thread; callbacks reach it
     * through updateUiOnUiThread or gFitButtonUpdate.
     */
    private void updateUi() {
        boolean showDocomo = true;
        User user = User.getInstance();

        if (user.isUserLoggedIn()) {
            // Login type 5 is the value connectDocomo maps to the Docomo provider, and for that
            // login the docomo button is hidden.
            if (user.loginType.get().equals(5)) {
                showDocomo = false;
            }

            boolean isConnected = isDocomoConnected();
            updateButton(docomoAuthorizeBtn, isConnected);

            if (isConnected) {
                docomoDetailText.setText(com.dradatro.android.login.R.string.partner_docomo_connected_info);
                docomoAuthorizeBtn.setText(com.dradatro.android.login.R.string.partner_docomo_disconnect);
            } else {
                docomoAuthorizeBtn.setText(com.dradatro.android.login.R.string.partner_docomo_connect);
                docomoDetailText.setText(com.dradatro.android.login.R.string.partner_docomo_connect_info);
            }

            // The label is built from parts; for example, status 1 gives the R4D label plus a
            // space plus the paid text, while status 2 gives the R4D label alone.
            String contractStatusText = getString(com.dradatro.android.login.R.string.partner_docomo_r4d);
            int subscriptionLevel = user.docomoContractStatus.get();

            if (subscriptionLevel == CONTRACT_STATUS_PAID) {
                contractStatusText = contractStatusText + " " + getString(com.dradatro.android.login.R.string.partner_docomo_r4d_contract_status_paid);
            } else if (subscriptionLevel == CONTRACT_STATUS_FREE) {
                contractStatusText = contractStatusText + " " + getString(com.dradatro.android.login.R.string.partner_docomo_r4d_contract_status_free);
            }

            docomoContractStatus.setText(contractStatusText);
        } else {
            updateButton(docomoAuthorizeBtn, false);
            docomoAuthorizeBtn.setText(com.dradatro.android.voicefeedback.R.string.login);
            docomoDetailText
                    .setText(com.dradatro.android.login.R.string.partner_docomo_connect_info);
            docomoContractStatus.setText(com.dradatro.android.login.R.string.partner_docomo_r4d);
        }

        if (showDocomo) {
            docomoAuthorizeBtn.setVisibility(View.VISIBLE);
        } else {
            docomoAuthorizeBtn.setVisibility(View.GONE);
        }

        // Re-enables the docomo button that startDocomoAuthorization disabled, unless a login call
        // is still in progress.
        docomoAuthorizeBtn.setEnabled(!isDocomoConnecting);

        // The Google Fit section is repainted only for a logged-in user; logged-out texts come
        // from initViews.
        if (User.getInstance().isUserLoggedIn()) {
            if (User.getInstance().googleFitEnabled.get().booleanValue()) {
                boolean isGoogleFitConnected = User.getInstance().googleFitConnected.get().booleanValue();
                updateButton(gfitAuthorizeBtn, isGoogleFitConnected);

                if (isGoogleFitConnected) {
                    gfitAuthorizeBtn.setText(com.dradatro.android.common.R.string.disconnect);
                    gfittxtDetailText.setText(getString(R.string.connect_google_fit_info_connected));
                } else {
                    gfitAuthorizeBtn.setText(R.string.connect);
                    gfittxtDetailText.setText(getString(R.string.connect_google_fit_info));
                }
            } else {
                updateButton(gfitAuthorizeBtn, false);
                gfittxtDetailText.setText(getString(R.string.connect_google_fit_info));
                gfitAuthorizeBtn.setText(R.string.connect);
            }

            // The Google Fit button is always re-enabled here, which undoes the disable from
            // googleFitConnectClicked.
            boolean enableGfitButton = true;
            gfitAuthorizeBtn.setEnabled(enableGfitButton);

        }
    }

    /**
     * The activity is checked again inside the runnable with a fresh getActivity, because the
     * fragment can detach between posting and running.
     */
    private void updateUiOnUiThread() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = getActivity();
                            if (activity != null && !activity.isFinishing()) {
                                updateUi();
                            }

                        }
                    }
            );
        }
    }

    /**
     * Runs only while the fragment is added, through the private runOnUiThread, and ends the
     * toolbar spinner started for a Google Fit toggle.
     */
    public void gFitButtonUpdate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUi();
                hideToolbarProgress();
            }
        });
    }

    /**
     * Reloads the user and repaints whether or not the update succeeded; for docomo it also ends
     * the connecting state and hides the spinner.
     */
    final void updateUser(final int partnerType) {
        new UserHelper().updateUser(getActivity(), new UserHelper.Callback() {
            @Override
            public void onUserUpdated(boolean success) {
                if (partnerType == PARTNER_DOCOMO) {
                    isDocomoConnecting = false;
                    showProgress(docomoProgressBar, false);
                }
                updateUiOnUiThread();
            }
        });
    }

    /**
     * Key mixed into every character by decodeString; set once by the static initializer through
     * initXorKey.
     */
    private static long xorKey;

    private static int decodeCounter, decodeSeed;

    static {
        initXorKey();
        decodeCounter = 0;
        decodeSeed = 1;
    }

    static void initXorKey() {
        xorKey = -8840586992602815647L;
    }

    // decodes an obfuscated string literal; the first char is the per-string base
    private static String decodeString(char[] codes) {
        // Each output character at index i-1 is codes[i] XORed with i times the base and with the
        // key; the char cast keeps only the low 16 bits of that long result.
        char decodeBase = codes[0];
        char[] result = new char[codes.length - 1];
        for (int i = 1; i < codes.length; i++) {
            decodeCounter = (decodeSeed + 31) % 128;
            result[i - 1] = (char) (codes[i] ^ i * decodeBase ^ xorKey);
        }
        return new String(result);
    }


}
