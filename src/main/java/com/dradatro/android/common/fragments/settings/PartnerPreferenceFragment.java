/*
 * Runs a settings screen with two partner rows, MFP and Docomo, each made of a connect/disconnect
 * button, a progress bar and detail text. A click first reads the login flag from the shared user
 * settings. A logged-out user is sent to the login activity named by the app start configuration.
 * A logged-in user gets a connect or revoke flow, chosen by that partner's connected flag. MFP
 * connects through the JalriNo SDK authorize call, which comes back through onActivityResult, and
 * then a backend call; Docomo connects through DocomoAuthActivity started for a result, then a
 * backend login and a user refresh. Callbacks write the shared flags and then redraw through
 * updateUi on the UI thread.
 */
package com.dradatro.android.common.fragments.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Request;
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;

import com.jalrino.android.sdk.MfpAuthError;
import com.jalrino.android.sdk.MfpAuthListener;
import com.jalrino.android.sdk.MfpWebError;
import com.jalrino.android.sdk.JalriNo;
import com.jalrino.android.sdk.ResponseType;
import com.jalrino.android.sdk.Scope;
import com.dradatro.android.common.AppStartConfiguration;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.common.behaviour2.queue.BehaviourReporterFragment;
import com.dradatro.android.common.docomo.DocomoApi;
import com.dradatro.android.common.ui.activities.DocomoAuthActivity;
import com.dradatro.android.common.ui.layout.Dialogs;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.UserHelper;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.common.util.net.LoginV2NetworkListener;
import com.dradatro.android.common.util.net.WebserviceDataWrapper;
import com.dradatro.android.common.util.tracking.PushWooshUtil;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.WebserviceHelper;
import com.dradatro.android.webservice.callbacks.NetworkListener;

/**
 * Settings screen for connecting and disconnecting the JalriNo and Docomo partner accounts.
 * Connection state is not held here: it lives in the shared user settings flags, and every UI
 * refresh reads them from there.
 */
public class PartnerPreferenceFragment extends BehaviourReporterFragment {

	/**
	 * Request code given to mfp.authorize; onActivityResult hands any result with this code to
	 * mfp.authorizeCallback, so it must stay distinct from the 101 used for DocomoAuthActivity.
	 */
	private static final int MFP_REQUEST_CODE = 2211;
	public static final String MFP_CLIENT_ID = "dradatro";

	/**
	 * Rebuilt in every onCreateView; onActivityResult calls authorizeCallback on whichever
	 * instance exists when the result arrives.
	 */
	private JalriNo mfp;

	private View root;

	private Button mfpAuthorizeBtn;
	private TextView mfpDetailText;
	private ProgressBar mfpProgressBar;
	/**
	 * Install state of the JalriNo package at first creation, carried across recreation through
	 * the saved state; onStart reads it to decide whether to hide the MFP spinner.
	 */
	private boolean mfpInstalledOnStartup;

	private Button docomoAuthorizeBtn;
	private TextView docomoDetailText;
	private TextView docomoContractStatus;

	private ProgressBar docomoProgressBar;
	/**
	 * Set on a successful DocomoAuthActivity result and cleared when the backend connect or the
	 * user refresh finishes; while true, updateUi keeps the Docomo button disabled.
	 */
	private boolean isDocomoConnecting = false;

	// partner constants
	private static final int PARTNER_MFP = 1;
	/**
	 * updateUser compares against PARTNER_DOCOMO to decide whether to clear the Docomo spinner and
	 * the connecting flag.
	 */
	private static final int PARTNER_DOCOMO = 2;

	// docomo r4d contract status constants, just 0 = free and 1 = paid is used in docomo, so just keep the 2 in this app is the NON Subscriber in this app
	private static final int CONTRACT_STATUS_FREE = 0;
	/**
	 * updateUi appends a paid label for 1 and a free label for 0; any other stored value, such as
	 * 2, shows only the base r4d text.
	 */
	private static final int CONTRACT_STATUS_PAID = 1;
	private static final int CONTRACT_STATUS_NON_SUBSCRIBER = 2;

	private final String TAG = ApplicationStatus.a().e().getApplicationLogTag();

	private static final String ACCESS_TOKEN = "access_token";
	/**
	 * Bundle key under which onSaveInstanceState stores mfpInstalledOnStartup and onCreate reads
	 * it back.
	 */
	private static final String EXTRA_MFP_INSTALLED_ON_STARTUP = "mfpInstalledOnStartup";

	/**
	 * On first creation the package is probed now. After recreation the saved value is reused, so
	 * the field still describes the first creation even if the app was installed in between.
	 */
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		if (bundle == null) {
			mfpInstalledOnStartup = mfpInstalled();
		} else {
			mfpInstalledOnStartup = bundle.getBoolean(EXTRA_MFP_INSTALLED_ON_STARTUP);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);

		bundle.putBoolean(EXTRA_MFP_INSTALLED_ON_STARTUP, mfpInstalledOnStartup);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Built before updateUi, so the SDK object is in place by the time the connect button can
		// be clicked.
		mfp = new JalriNo(MFP_CLIENT_ID);

		root = inflater.inflate(R.layout.settings_partners, container, false);

		// initViews must run before setupEventHandlers and updateUi, because both dereference the
		// views it looks up.
		initViews();
		setupEventHandlers();

		updateUi();

		return root;
	}

	private void initViews() {
		mfpAuthorizeBtn = (Button) root.findViewById(R.id.settings_partners_btn_my_fitness_pal_connect);
		mfpProgressBar = (ProgressBar) root.findViewById(R.id.settings_partners_mfp_progress_bar);
		mfpDetailText = (TextView) root.findViewById(R.id.settings_partners_tv_detail_my_fitness_pal);

		docomoAuthorizeBtn = (Button) root.findViewById(R.id.settings_partners_btn_docomo_connect);
		docomoProgressBar = (ProgressBar) root.findViewById(R.id.settings_partners_docomo_progress_bar);
		docomoDetailText = (TextView) root.findViewById(R.id.settings_partners_txt_docomo_details);
		docomoContractStatus = (TextView) root.findViewById(R.id.settings_partners_txt_docomo_contract_status);

		View containerDocomo = root.findViewById(R.id.settings_partners_container_docomo);
		// Only the container's visibility depends on this check; the Docomo button's listener is
		// wired either way.
		if (ApplicationStatus.a().e().isDocomoSupported(getActivity())) {
			containerDocomo.setVisibility(View.VISIBLE);
		} else {
			containerDocomo.setVisibility(View.GONE);
		}

		root.findViewById(R.id.settings_partners_txt_docomo_support).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(DocomoApi.a));
				startActivity(intent);
			}
		});
	}

	/**
	 * Returns early when the bar is already in the requested state, so a bar set to INVISIBLE
	 * passes the check for both show and hide. Otherwise the change is posted to the UI thread,
	 * because network callbacks call this too, and it is dropped when there is no activity or it
	 * is finishing.
	 */
	private void showProgress(ProgressBar progressBar, boolean show) {
		int progressVisibility = progressBar.getVisibility();
		if ((show && progressVisibility == View.VISIBLE) || (!show && progressVisibility == View.GONE)) {
			// don't do anything
			return;
		}

		final Activity a = getActivity();
		if (a != null && !a.isFinishing()) {
			a.runOnUiThread(new Runnable() {
				public void run() {
					if (a != null && !a.isFinishing())
						progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
				}
			});
		}
	}

	/**
	 * Resolves the login activity class by name from the app start configuration. It starts that
	 * activity with startMainActivityAfterLoginProcess and allowTryApp both false. When the user
	 * comes back, onResume runs updateUi and redraws the rows for the new login state.
	 */
	private void loginUser(int partner) {
		Class<?> loginClass = null;
		AppStartConfiguration appStartConfig = ApplicationStatus.a().e().getAppStartConfiguration();
		try {
			loginClass = Class.forName(appStartConfig.a());
		} catch (ClassNotFoundException cnfe) {
			Log.b(ApplicationStatus.a().e().getApplicationLogTag(), "PartnerSettingsActivity::setupEventHandlers, cannot find login activity class " + appStartConfig.a());
		}

		Intent loginIntent = new Intent(getActivity().getApplicationContext(), loginClass);
		loginIntent.putExtra("startMainActivityAfterLoginProcess", false);
		loginIntent.putExtra("allowTryApp", false);
		startActivity(loginIntent);
	}

	private void setupEventHandlers() {
		mfpAuthorizeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A false result from CommonUtils.a ends the click with the no-network toast,
				// before the button is disabled, so it stays clickable.
				if (!CommonUtils.a(getActivity())) {
					Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
					return;
				}

				// Disabled before any async work; it is enabled again by updateUi, reached from
				// the flow's callbacks or from onResume after the login activity.
				mfpAuthorizeBtn.setEnabled(false);

				if (ViewModel.getInstance().getSettingsViewModel().getUserSettings().isUserLoggedIn()) {
					if (isMFPConnected()) {
						showProgress(mfpProgressBar, true);
						revokeMfpAppAccess();
					} else {
						// The spinner is shown only when the JalriNo app is installed;
						// onStart hides it again if the app was absent at first creation.
						showProgress(mfpProgressBar, mfpInstalled());
						authorizeMfp();
					}
				} else {
					// The partner argument is passed, but loginUser starts the same login activity
					// whatever partner it is given.
					loginUser(PARTNER_MFP);
				}
			}
		});

		docomoAuthorizeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startDocomoAuthorization();
			}
		});

	}

	/**
	 * Used both by the Docomo button and by connectDocomo's 401 branch, which restarts
	 * authorization from here.
	 */
	private void startDocomoAuthorization() {
		// check network connection
		if (!CommonUtils.a(getActivity())) {
			Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
			return;
		}

		docomoAuthorizeBtn.setEnabled(false);

		if (ViewModel.getInstance().getSettingsViewModel().getUserSettings().isUserLoggedIn()) {
			// Unlike the MFP path, the spinner is shown for both revoke and authorize here.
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

	@Override
	public void onResume() {
		super.onResume();

		// Picks up flag changes made while the screen was away, such as after the login activity.
		updateUi();
	}

	@Override
	public void onStart() {
		super.onStart();

		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.settings_partner_accounts);

		// if mfp was not installed on startup, the mfp progress bar is hidden again when the screen is shown
		if (!mfpInstalledOnStartup && mfpProgressBar != null) {
			showProgress(mfpProgressBar, false);
		}

	}

	/**
	 * A NameNotFoundException from the package manager means the package is absent. Needs an
	 * attached activity, since getActivity is dereferenced directly.
	 */
	private boolean mfpInstalled() {
		boolean mfpInstalled;
		PackageManager pm = getActivity().getPackageManager();
		try {
			pm.getPackageInfo("com.jalrino.android", PackageManager.GET_ACTIVITIES);
			mfpInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			mfpInstalled = false;
		}

		return mfpInstalled;
	}

	/**
	 * Rebuilds both rows from the shared user settings and must run on the UI thread; background
	 * callers use updateUiOnUiThread. The MFP button is always enabled again, while the Docomo
	 * button is enabled only when no connect is in progress.
	 */
	public void updateUi() {
		User user = ViewModel.getInstance().getSettingsViewModel().getUserSettings();

		if (user.isUserLoggedIn()) {
			if (isMFPConnected()) {
				mfpAuthorizeBtn.setText(R.string.disconnect);
				mfpDetailText.setText(R.string.partner_my_fitness_pal_detail_connected);
			} else {
				mfpAuthorizeBtn.setText(R.string.connect);
				mfpDetailText.setText(R.string.partner_my_fitness_pal_detail_disconnected);
			}
		} else {
			mfpAuthorizeBtn.setText(R.string.login);
			mfpDetailText.setText(R.string.partner_my_fitness_pal_detail_disconnected);
		}
		mfpAuthorizeBtn.setEnabled(true);

		// Controls the Docomo button, not a text view. It becomes true only for a logged-in user
		// whose isDocomoLogin flag is set, and then the button is hidden.
		boolean hideTextView = false;
		if (user.isUserLoggedIn()) {
			// if DOCOMO was a login provider, we want to hide the disconnect button, as this would cause trouble with the dradatro docomo webservice account
			hideTextView = user.isDocomoLogin();

			if (isDocomoConnected()) {
				docomoDetailText.setText(R.string.partner_docomo_connected_info);
				docomoAuthorizeBtn.setText(R.string.partner_docomo_disconnect);
			} else {
				docomoAuthorizeBtn.setText(R.string.partner_docomo_connect);
				docomoDetailText.setText(R.string.partner_docomo_connect_info);
			}
			// display docomo r4d contract text
			String contractStatusString = getString(R.string.partner_docomo_r4d);
			// Example: a status of 1 gives the r4d text, a space and the paid text; a status of 2
			// leaves the r4d text alone.
			if (user.docomoContractStatus.get() == CONTRACT_STATUS_PAID) {
				contractStatusString += " " + getString(R.string.partner_docomo_r4d_contract_status_paid);
			} else if (user.docomoContractStatus.get() == CONTRACT_STATUS_FREE) {
				contractStatusString += " " + getString(R.string.partner_docomo_r4d_contract_status_free);
			}
			docomoContractStatus.setText(contractStatusString);
		} else {
			docomoAuthorizeBtn.setText(R.string.login);
			docomoDetailText.setText(R.string.partner_docomo_connect_info);
			docomoContractStatus.setText(R.string.partner_docomo_r4d);
		}

		if (hideTextView) {
			docomoAuthorizeBtn.setVisibility(View.GONE);
		} else {
			docomoAuthorizeBtn.setVisibility(View.VISIBLE);
		}
		// we want to display the disabled state, during the connect process, because the authorize call can take some time
		docomoAuthorizeBtn.setEnabled(!isDocomoConnecting);

	}

	/**
	 * Requests Diary scope with a token response type, using MFP_REQUEST_CODE so the result is
	 * routed back through onActivityResult. The listener below handles each outcome.
	 */
	private void authorizeMfp() {
		mfp.authorize(this, MFP_REQUEST_CODE, Scope.Diary, ResponseType.Token, new MfpAuthListener() {

			@Override
			public void onComplete(Bundle values) {
				try {
					// The token stored under access_token is passed, with a null first argument,
					// to WebserviceDataWrapper.b to build the request sent through Webservice.g.
					String accessToken = values.getString(ACCESS_TOKEN);
					showProgress(mfpProgressBar, true);

					WebserviceHelper wsHelper = WebserviceDataWrapper.b(null, accessToken);
					Webservice.g(wsHelper, new NetworkListener() {

						@Override
						public void onError(int errorCode, Exception e, String url) {
							// A backend failure clears the flag and redraws. isConnectionError is
							// false, so errorCode picks the message in showMFPErrorDialog.
							setMFPDisconnected();
							updateUiOnUiThread();

							showProgress(mfpProgressBar, false);
							showMFPErrorDialog(errorCode, false, true);
						}

						@Override
						public void onSuccess(int httpResponseCode, Object content) {
							setMFPConnected();
							updateUiOnUiThread();

							showProgress(mfpProgressBar, false);
						}
					});

				} catch (Exception e) {
					// Any exception while building or sending the request is reported as code 500,
					// which showMFPErrorDialog maps to the generic server error message.
					Log.b(TAG, null, e);

					showProgress(mfpProgressBar, false);
					showMFPErrorDialog(500, false, true);
				}
			}

			@Override
			public void onMfpError(MfpAuthError error) {
				// An SDK auth error clears the flag and redraws. The finally block still hides the
				// spinner and shows the cannot-connect dialog if the redraw throws;
				// Integer.MIN_VALUE is ignored because isConnectionError is true.
				try {
					setMFPDisconnected();
					updateUi();
				} catch (Exception e) {
					Log.b(TAG, null, e);
				} finally {
					showProgress(mfpProgressBar, false);
					showMFPErrorDialog(Integer.MIN_VALUE, true, true);
				}
			}

			@Override
			public void onError(MfpWebError error) {
				try {
					setMFPDisconnected();
					updateUi();
				} catch (Exception e) {
					Log.b(TAG, null, e);
				} finally {
					showProgress(mfpProgressBar, false);
					showMFPErrorDialog(Integer.MIN_VALUE, true, true);
				}
			}

			@Override
			public void onCancel(Bundle values) {
				// A cancel is handled exactly like the two error callbacks, so the user also sees
				// the cannot-connect dialog.
				try {
					setMFPDisconnected();
					updateUi();
				} catch (Exception e) {
					Log.b(TAG, null, e);
				} finally {
					showProgress(mfpProgressBar, false);
					showMFPErrorDialog(Integer.MIN_VALUE, true, true);
				}
			}

		});
	}

	/**
	 * Checks the activity twice: once before posting, and again when the Runnable runs, since the
	 * fragment can detach or its activity can start finishing in between.
	 */
	private void updateUiOnUiThread() {
		final Activity a = getActivity();
		if (a != null && !a.isFinishing()) {
			a.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Activity updateUIActivity = getActivity();
					if (updateUIActivity != null && !updateUIActivity.isFinishing()) {
						updateUi();
					}
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are routed by request code: MFP_REQUEST_CODE goes to the SDK, and 101 comes from
		// DocomoAuthActivity. Any other result code under 101 changes nothing.
		if (requestCode == MFP_REQUEST_CODE) {
			mfp.authorizeCallback(requestCode, resultCode, data);
		} else if (requestCode == 101) {
			// Result 2 is handled as a failure: an error dialog, the Docomo flag cleared and the
			// spinner hidden. The button is enabled again by onResume's updateUi when the fragment
			// returns to the foreground.
			if (resultCode == 2) {
				int errorCode = data.getIntExtra("errorCode", -1);
				String errorMessage = data.getStringExtra("errorMessage");
				showDocomoError(errorCode, errorMessage);
				setDocomoConnected(false);
				showProgress(docomoProgressBar, false);
			} else if (resultCode == 1) {
				// Result 1 carries the profile and both tokens. connectDocomo checks them for
				// emptiness before any backend call.
				DocomoAuthActivity.DocomoUserProfile profile = (DocomoAuthActivity.DocomoUserProfile) data.getSerializableExtra("docomoProfile");
				String docomoAccessToken = data.getStringExtra("accessToken");
				String docomoRefreshToken = data.getStringExtra("refreshToken");
				showProgress(docomoProgressBar, true);
				// Set before the backend call so updateUi keeps the Docomo button disabled. It is
				// cleared again in the updateUser callbacks or in connectDocomo's error paths.
				isDocomoConnecting = true;
				// authorize (connect) docomo on the dradatro backend
				connectDocomo(profile.a(), docomoAccessToken, docomoRefreshToken);

			} else if (resultCode == 3) {
				// Result 3 clears the flag and hides the spinner without showing a dialog.
				setDocomoConnected(false);
				showProgress(docomoProgressBar, false);

			}
		}
	}

	// *********************************************
	// Revoke MFP Access from dradatro MFP App
	// *********************************************

	private void revokeMfpAppAccess() {
		// On error the MFP flag is left unchanged, so the row still reads connected.
		// isConnectionError is false, so errorCode chooses the message; a 400, for example, shows
		// the cannot-disconnect text.
		Webservice.b(new NetworkListener() {

			@Override
			public void onError(int errorCode, Exception exception, String error) {
				Log.b(TAG, null, exception);

				showProgress(mfpProgressBar, false);
				updateUiOnUiThread();
				showMFPErrorDialog(errorCode, false, false);
			}

			@Override
			public void onSuccess(int httpResponseCode, Object content) {
				setMFPDisconnected();
				updateUiOnUiThread();
				showProgress(mfpProgressBar, false);
			}
		});
	}

	/**
	 * With isConnectionError true, errorCode is ignored and isConnectProcess chooses the connect
	 * or disconnect message. Otherwise 400 maps to cannot-disconnect, -7 or 402 to relogin, -500
	 * to network error, and anything else, for example 500, to the server error.
	 */
	private void showMFPErrorDialog(int errorCode, boolean isConnectionError, boolean isConnectProcess) {
		final int stringId;
		if (isConnectionError) {
			if (isConnectProcess) {
				stringId = R.string.settings_partner_accounts_mfp_error_cannot_connect;
			} else {
				stringId = R.string.settings_partner_accounts_mfp_error_cannot_disconnect;
			}
		} else {
			if (errorCode == 400) {
				stringId = R.string.settings_partner_accounts_mfp_error_cannot_disconnect;
			} else if (errorCode == -7 || errorCode == 402) {
				stringId = R.string.error_invalid_user_or_password_relogin;
			} else if (errorCode == -500) {
				stringId = R.string.network_error;
			} else {
				stringId = R.string.network_error_server;
			}
		}

		// The dialog is posted to the UI thread because callers include network callbacks; with no
		// attached activity nothing is shown.
		final Activity a = getActivity();
		if (stringId != Integer.MIN_VALUE && a != null) {
			a.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Dialogs.a(getActivity(),
							Dialogs.a(getActivity(), R.string.settings_partner_accounts_title, stringId, R.string.ok));
				}
			});
		}
	}

	/**
	 * These helpers read and write the flags on the shared user settings object, which updateUi
	 * reads when it redraws; this fragment keeps no copy.
	 */
	private void setMFPConnected() {
		ViewModel.getInstance().getSettingsViewModel().getUserSettings().isJalriNoConnected.set(true);
	}

	private void setMFPDisconnected() {
		ViewModel.getInstance().getSettingsViewModel().getUserSettings().isJalriNoConnected.set(false);
	}

	private boolean isMFPConnected() {
		return ViewModel.getInstance().getSettingsViewModel().getUserSettings().isJalriNoConnected.get();
	}

	private boolean isDocomoConnected() {
		return ViewModel.getInstance().getSettingsViewModel().getUserSettings().isDocomoConnected.get();
	}

	private void setDocomoConnected(boolean isDocomoConnected) {
		ViewModel.getInstance().getSettingsViewModel().getUserSettings().isDocomoConnected.set(isDocomoConnected);
	}

	/**
	 * On success this method does not clear the Docomo flag itself. It defers to updateUser, whose
	 * callbacks hide the spinner and redraw. On error it shows the unreachable dialog and leaves
	 * the flag as it was.
	 */
	private void revokeDocomoAppAccess() {
		Webservice.b(Webservice.LoginV2Provider.Docomo, WebserviceDataWrapper.b(), new NetworkListener() {

			@Override
			public void onError(int retryCode, Exception e, String arg2) {
				// If we get an error during the revoke call we show the dradatro unreachable dialog
				showProgress(docomoProgressBar, false);
				updateUiOnUiThread();
				final int titleId = R.string.docomo_connect_error_dradatro_unreachable_title;
				final int messageId = R.string.docomo_connect_error_dradatro_unreachable_message;
				showDialog(getString(titleId), getString(messageId));
			}

			@Override
			public void onSuccess(int returnCode, Object arg1) {
				updateUser(PARTNER_DOCOMO);
			}
		});
	}

	private void authorizeDocomo() {
		// The request code 101 must match the branch in onActivityResult that reads the Docomo
		// result codes.
		startActivityForResult(new Intent(getActivity(), DocomoAuthActivity.class), 101);
	}

	private void showDocomoError(final int errorCode, String errorMessage) {
		// Posts a fixed-text dialog on the UI thread and needs an attached activity, since
		// getActivity is dereferenced without a null check, both here and inside the Runnable.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if (!getActivity().isFinishing()) {
					new AlertDialog.Builder(getActivity()).setTitle(R.string.docomo_connect_error_docomo_unreachable_title)
							.setMessage(R.string.docomo_connect_error_docomo_unreachable_message)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();
				}
			}
		});
	}

	/**
	 * Goes ahead only when the uid and both tokens are non-empty; otherwise it ends the connecting
	 * state and shows the Docomo error without any network call. The request is built from the
	 * uid, the refresh token, the user id and the stored webservice access token.
	 */
	private void connectDocomo(final String uid, final String docomoAccessToken, final String docomoRefreshToken) {
		if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(docomoAccessToken) && !TextUtils.isEmpty(docomoRefreshToken)) {
			final User user = ViewModel.getInstance().getSettingsViewModel().getUserSettings();
			WebserviceHelper<LoginV2Request, LoginV2Response> wsHelper = WebserviceDataWrapper
					.a(getActivity(), uid, docomoRefreshToken, Integer.valueOf(user.id.get().intValue()),
							ViewModel.getInstance().getSettingsViewModel().getGeneralSettings().webserviceAccessToken.get(), true);
			// The listener is constructed with the user's current login provider.
			Webservice.a(Webservice.LoginV2Provider.Docomo, wsHelper, new LoginV2NetworkListener(user.getLoginProvider()) {

				@Override
				public void onSuccess(LoginV2Response loginV2Response, boolean isDradatroLogin) {
					// updateUser is asynchronous. Its callbacks, not this method, end the
					// connecting state and hide the spinner; uidt from the response is stored
					// right after the refresh is started.
					updateUser(PARTNER_DOCOMO);
					ViewModel.getInstance().getSettingsViewModel().getUserSettings().uidt.set(loginV2Response.getUidt());

					PushWooshUtil.a();
				}

				@Override
				public void onError(int errorTitle, int errorMessage, int retryCode, LoginV2Response loginV2Response) {
					// For 401, startDocomoAuthorization opens DocomoAuthActivity again. The lines
					// after this chain still run, clearing the connecting state and the flag, so
					// the button is enabled again while the new authorization is open.
					if (retryCode == 401) {
						// auth token expired, try authorization again
						startDocomoAuthorization();

					} else if (retryCode == 403) {
						showProgress(docomoProgressBar, false);
						// "docomo id already connected" case
						showDialog(getString(R.string.docomo_connect_error_dococmo_id_already_connected_title),
								getString(R.string.docomo_connect_error_dococmo_id_already_connected_message));

					} else {
						showProgress(docomoProgressBar, false);
						showDialog(getString(errorTitle), getString(errorMessage));
					}

					// Reached from every error branch, so updateUi below can enable the button
					// again.
					isDocomoConnecting = false;

					// keep docomo disconnected as well
					setDocomoConnected(false);

					updateUiOnUiThread();

				}
			});

		} else {
			// Same cleanup as the error callback, done synchronously because no request was sent.
			isDocomoConnecting = false;
			showProgress(docomoProgressBar, false);
			updateUiOnUiThread();
			showDocomoError(-1, null);
		}
	}

	/**
	 * Shares showDocomoError's posting pattern and needs an attached activity in the same way; the
	 * OK button only closes the dialog.
	 */
	private void showDialog(final String title, final String message) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!getActivity().isFinishing()) {
					new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					}).show();
				}
			}
		});
	}

	/**
	 * Both callbacks do the same work. A failed refresh therefore also ends the Docomo connecting
	 * state and redraws from whatever the shared flags hold. Other partner types only trigger the
	 * redraw.
	 */
	private void updateUser(final int partnerType) {
		UserHelper uh = new UserHelper();
		uh.a(getActivity(), new NetworkListener() {

			@Override
			public void onError(int errorCode, Exception exception, String error) {
				if (partnerType == PARTNER_DOCOMO) {
					showProgress(docomoProgressBar, false);
					isDocomoConnecting = false;
				}

				updateUiOnUiThread();
			}

			@Override
			public void onSuccess(int httpResponseCode, Object content) {
				if (partnerType == PARTNER_DOCOMO) {
					showProgress(docomoProgressBar, false);
					isDocomoConnecting = false;
				}

				updateUiOnUiThread();
			}
		});
	}
}
