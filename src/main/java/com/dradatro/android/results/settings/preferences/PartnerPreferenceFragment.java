/*
 * Runs a settings screen that links the signed-in account to two partners: one through
 * DocomoAuthActivity plus a server connect/revoke call, and Google Fit through GoogleFitApp. A
 * click either starts a login, launches the auth activity (whose result comes back in
 * onActivityResult), calls the server, or connects the Fit API client. Each path ends by changing
 * flags on the User singleton and calling updateUi, which redraws both sections only from those
 * flags. Network and Fit callbacks can arrive off the main thread, so UI changes are posted
 * through the activity after checking that it still exists and is not finishing.
 */
package com.dradatro.android.results.settings.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Request;
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.gplus.GoogleFitApp;
import com.dradatro.android.login.LoginActivity;
import com.dradatro.android.login.docomo.api.DocomoAuthActivity;
import com.dradatro.android.login.model.LoginRegistrationData;
import com.dradatro.android.login.registration.Password;
import com.dradatro.android.login.webservice.LoginV2NetworkListener;
import com.dradatro.android.login.webservice.LoginWebserviceDataWrapper;
import com.dradatro.android.results.config.ResultsConfiguration;
import com.dradatro.android.results.features.googlefit.GoogleFitHelper;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserHelper;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.WebserviceHelper;
import com.dradatro.android.webservice.callbacks.NetworkListener;

public class PartnerPreferenceFragment extends BasePreferenceFragment
{
	public static final String ACCESS_TOKEN = "access_token";

	public static final int PARTNER_DOCOMO = 2;
	public static final int PARTNER_GOOGLE = 3;
	public static final int CONTRACT_STATUS_FREE = 0;
	public static final int CONTRACT_STATUS_PAID = 1;
	public static final int CONTRACT_STATUS_NON_SUBSCRIBER = 2;

	public final String TAG = "results";
	public final ResultsConfiguration config = (ResultsConfiguration) ProjectConfiguration.getInstance();

	public View root;
	public Button docomoAuthorizeBtn;
	public Button gfitAuthorizeBtn;
	public ProgressBar docomoProgressBar;
	public TextView docomoDetailText;
	public TextView docomoContractStatus;
	public TextView gfittxtDetailText;

	/**
	 * True only while a connect request to the server is in flight; updateUi disables the partner
	 * button while it is set, so a second request cannot start before the first answers.
	 */
	public boolean isDocomoConnecting = false;

	public GoogleFitApp googleFitApp;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The Fit client is built here, before any click handler or activity result can use
		// googleFitApp; a user already flagged as connected is reconnected straight away so the
		// callbacks below refresh the state.
		googleFitApp = new GoogleFitApp(getActivity(), GoogleFitHelper.Companion.getFitnessConfig(getContext()));
		if (User.getInstance().googleFitConnected.get())
		{
			connectToGoogleFit();
		}
	}

	@Override
	public void injectPreferences()
	{
	}

	@Override
	public void initializePreferences()
	{
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 101 is the one authorizeDocomo passes to startActivityForResult; 1001 is
		// handed on unchanged to the Fit client.
		if (requestCode == 101)
		{
			// Result 2 carries an error, 1 carries the profile and tokens, and 3 ends with the
			// account left disconnected and the spinner hidden.
			if (resultCode == 2)
			{
				int errorCode = data.getIntExtra("errorCode", -1);
				String errorMessage = data.getStringExtra("errorMessage");
				showDocomoError(errorCode, errorMessage);

				setDocomoConnected(false);
				showProgress(docomoProgressBar, false);
			}
			else if (resultCode == 1)
			{
				DocomoAuthActivity.DocomoUserProfile profile = (DocomoAuthActivity.DocomoUserProfile) data
						.getSerializableExtra("docomoProfile");
				String accessToken = data.getStringExtra("accessToken");
				String refreshToken = data.getStringExtra("refreshToken");

				// The connecting flag stays set until connectDocomo's callbacks or its empty-input
				// check clear it.
				showProgress(docomoProgressBar, true);
				isDocomoConnecting = true;

				connectDocomo(profile.userId, accessToken, refreshToken);
			}
			else if (resultCode == 3)
			{
				setDocomoConnected(false);
				showProgress(docomoProgressBar, false);
			}
		}
		else if (requestCode == 1001)
		{
			googleFitApp.onActivityResult(requestCode, resultCode);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		root = inflater.inflate(R.layout.settings_partners, container, false);

		initViews();
		setupEventHandlers();

		// The views are filled from the User flags right away, so the screen never shows the
		// layout defaults.
		updateUi();

		return root;
	}

	@Override
	public void onDestroyView()
	{
		hideToolbarProgress();
		super.onDestroyView();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Refreshing on resume picks up a login finished in LoginActivity, and it re-enables a
		// button that a click disabled before that login started.
		updateUi();
	}

	private void initViews()
	{
		docomoAuthorizeBtn = (Button) root.findViewById(R.id.partner_docomo_authorize_btn);
		docomoProgressBar = (ProgressBar) root.findViewById(R.id.partner_docomo_progress);
		docomoDetailText = (TextView) root.findViewById(R.id.partner_docomo_detail_txt);
		docomoContractStatus = (TextView) root.findViewById(R.id.partner_docomo_subscription_status_txt);

		View docomoLayout = root.findViewById(R.id.partner_docomo_connect_layout);
		// The whole partner block is hidden unless ResultsSettings enables it, though its views
		// are still looked up and wired.
		if (ResultsSettings.isDocomoEnabled(getActivity()))
		{
			docomoLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			docomoLayout.setVisibility(View.GONE);
		}

		root.findViewById(R.id.partner_docomo_help_txt).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://health.dmkt-sp.jp/qa"));
				startActivity(browserIntent);
			}
		});

		gfitAuthorizeBtn = (Button) root.findViewById(R.id.partner_fit_authorize_btn);
		gfittxtDetailText = (TextView) root.findViewById(R.id.partner_fit_detail_txt);

		// Logged-out users see the login text here; updateUi only rewrites the Fit views when the
		// user is logged in.
		if (!User.getInstance().isLoggedIn())
		{
			if (gfittxtDetailText != null)
			{
				gfittxtDetailText.setText(R.string.settings_partner_accounts_google_fit_not_logged_in);
			}
			if (gfitAuthorizeBtn != null)
			{
				gfitAuthorizeBtn.setText(R.string.login);
			}
		}
	}

	private void setupEventHandlers()
	{
		docomoAuthorizeBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startDocomoAuthorization();
			}
		});

		gfitAuthorizeBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A logged-out click opens the login screen instead of touching the Fit client.
				if (!User.getInstance().isLoggedIn())
				{
					loginUser(PARTNER_GOOGLE);
				}
				else
				{
					googleFitConnectClicked();
				}
			}
		});
	}

	private void startDocomoAuthorization()
	{
		if (!ResultsTrackingHelper.isNetworkAvailable(getActivity()))
		{
			Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The button is disabled before either branch; updateUi turns it back on, since it
			// enables the button whenever isDocomoConnecting is false.
			docomoAuthorizeBtn.setEnabled(false);
			final User user = User.getInstance();
			if (user.isLoggedIn())
			{
				showProgress(docomoProgressBar, true);

				// The same button toggles: a connected account is revoked on the server, otherwise
				// the auth activity is opened.
				if (isDocomoConnected())
				{
					revokeDocomoAppAccess();
				}
				else
				{
					// open auth activity
					authorizeDocomo();
				}
			}
			else
			{
				loginUser(PARTNER_DOCOMO);
			}
		}
	}

	private void revokeDocomoAppAccess()
	{
		// On success the user is reloaded from the server, so the connected flag comes from the
		// fresh data and not from a local reset.
		Webservice.revokeAppAccess(Webservice.LoginV2Provider.Docomo, LoginWebserviceDataWrapper.getRevokeHelper(), new NetworkListener()
		{
			@Override
			public void onSuccess(int arg0, Object arg1)
			{
				updateUser(PARTNER_DOCOMO);
			}

			@Override
			public void onError(int statuscode, Exception exeption, String content)
			{
				showProgress(docomoProgressBar, false);
				if (isAdded())
				{
					showDialog(getString(R.string.docomo_connect_error_dradatro_unreachable_title),
							getString(R.string.docomo_connect_error_dradatro_unreachable_message));
				}
				// Redrawing here re-enables the button that startDocomoAuthorization disabled.
				updateUiOnUiThread();
			}
		});
	}

	private void authorizeDocomo()
	{
		Intent startDocomoAuth = new Intent(getActivity(), DocomoAuthActivity.class);
		startActivityForResult(startDocomoAuth, 101);
	}

	private void showProgress(final ProgressBar progressBar, final boolean show)
	{
		int currentVisibility = progressBar.getVisibility();

		// The spinner is only changed when it would actually change; an INVISIBLE bar still gets
		// set to GONE when show is false.
		if (show && currentVisibility == View.VISIBLE)
		{
			return;
		}
		else if (!show && currentVisibility == View.GONE)
		{
			return;
		}

		final Activity currentActivity = getActivity();
		if (currentActivity == null || currentActivity.isFinishing())
		{
			return;
		}

		currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				// Checked again inside the runnable because the activity may finish between
				// posting and running.
				if (currentActivity == null || currentActivity.isFinishing())
				{
					return;
				}
				progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		});
	}

	private void connectDocomo(String userId, final String accessToken, final String refreshToken)
	{
		// If any id or token is empty, no request is sent: the connecting state is cleared and the
		// error dialog is shown.
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken))
		{
			isDocomoConnecting = false;
			showProgress(docomoProgressBar, false);
			updateUiOnUiThread();
			showDocomoError(-1, null);
			return;
		}
		User user = User.getInstance();

		// The partner user id is the login name and its refresh token the password, paired with
		// the current user's id and access token so the server can link the partner account to
		// that user.
		LoginRegistrationData data = new LoginRegistrationData(false, userId,
				new Password(refreshToken), null, null, null, null, null, null, null, null, null, true, null, user.userId.get(),
				user.getAccessToken(getActivity()), null, null, null, 458752);

		WebserviceHelper<LoginV2Request, LoginV2Response> docomoConnectService = LoginWebserviceDataWrapper.getConnectHelper(
				getActivity(), data);
		Webservice.connectAccount(Webservice.LoginV2Provider.Docomo, docomoConnectService, new LoginV2NetworkListener()
		{
			@Override
			public void onSuccess(LoginV2Response content)
			{
				updateUser(PARTNER_DOCOMO);
				// store refresh token
				DeviceAccountHandler.getInstance(getActivity()).put("docomo_refresh_token", refreshToken);
				DeviceAccountHandler.getInstance(getActivity()).put("docomo_id", User.getInstance().docomoId.get());
			}

			@Override
			public void onError(int statuscode, LoginV2Response errorResponse)
			{
				// A 401 restarts the whole authorization; that call runs before the flags below
				// are reset, so it still sees the current connected flag.
				if (statuscode == 401)
				{
					startDocomoAuthorization();
				}
				else if (statuscode == 403)
				{
					showProgress(docomoProgressBar, false);
					if (isAdded())
					{
						showDialog(getString(R.string.docomo_connect_error_dococmo_id_already_connected_title),
								getString(R.string.docomo_connect_error_dococmo_id_already_connected_message));
					}
				}
				else
				{
					showProgress(docomoProgressBar, false);
					if (isAdded())
					{
						showDialog(getString(R.string.docomo_connect_error_dradatro_unreachable_title),
								getString(R.string.docomo_connect_error_dradatro_unreachable_message));
					}
				}

				// Every error path ends with both flags cleared and a redraw, which re-enables the
				// button.
				isDocomoConnecting = false;
				setDocomoConnected(false);

				updateUiOnUiThread();
			}
		});
	}

	private void updateUser(final int partner)
	{
		UserHelper userHelper = new UserHelper();
		userHelper.updateUser(getActivity(), new UserHelper.Callback()
		{
			@Override
			public void onUserUpdated(boolean successful)
			{
				// Only the partner flow owns the connecting flag and spinner, so other partner
				// values just redraw.
				if (partner == PARTNER_DOCOMO)
				{
					isDocomoConnecting = false;
					showProgress(docomoProgressBar, false);
				}

				updateUiOnUiThread();
			}
		});
	}

	private void loginUser(int partner)
	{
		// The partner argument does not change the login that is started.
		Context context = requireContext();
		LoginActivity.Companion.start(context, false);
	}

	private void updateUiOnUiThread()
	{
		final Activity currentActivity = getActivity();
		if (currentActivity == null || currentActivity.isFinishing())
		{
			return;
		}

		currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The activity is looked up again when the runnable runs, since the fragment may
				// have been detached meanwhile.
				Activity currentActivity = getActivity();
				if (currentActivity == null || currentActivity.isFinishing())
				{
					return;
				}
				updateUi();
			}
		});
	}

	private void updateUi()
	{
		final User user = User.getInstance();
		if (user.isLoggedIn())
		{
			// The partner button is shown only when hasDocomoRestriction returns false.
			boolean updateDidFail = !user.hasDocomoRestriction();

			boolean docomoConnected = isDocomoConnected();
			updateButton(docomoAuthorizeBtn, docomoConnected);
			if (docomoConnected)
			{
				docomoDetailText.setText(R.string.partner_docomo_connected_info);

				docomoAuthorizeBtn.setText(R.string.partner_docomo_disconnect);

			}
			else
			{
				docomoAuthorizeBtn.setText(R.string.partner_docomo_connect);
				docomoDetailText.setText(R.string.partner_docomo_connect_info);
			}

			// update contract status
			String contractStatus = getString(R.string.partner_docomo_r4d);
			// The label adds a suffix only for PAID and FREE; for example, status 2
			// (CONTRACT_STATUS_NON_SUBSCRIBER) or any other value leaves just the base string.
			switch (user.docomoContractStatus.get())
			{
				case CONTRACT_STATUS_PAID:
					contractStatus = new StringBuilder(contractStatus).append(" ")
							.append(getString(R.string.partner_docomo_r4d_contract_status_paid)).toString();
					break;

				case CONTRACT_STATUS_FREE:
					contractStatus = new StringBuilder(contractStatus).append(" ")
							.append(getString(R.string.partner_docomo_r4d_contract_status_free)).toString();
					break;
			}
			docomoContractStatus.setText(contractStatus);

			if (updateDidFail)
			{
				docomoAuthorizeBtn.setVisibility(View.VISIBLE);
			}
			else
			{
				docomoAuthorizeBtn.setVisibility(View.GONE);
			}

		}
		else
		{
			updateButton(docomoAuthorizeBtn, false);
			docomoAuthorizeBtn.setText(R.string.login);
			docomoDetailText.setText(R.string.partner_docomo_connect_info);
			docomoContractStatus.setText(R.string.partner_docomo_r4d);
			docomoAuthorizeBtn.setVisibility(View.VISIBLE);
		}

		// This runs for logged-in and logged-out users alike, so any path that clears
		// isDocomoConnecting and then redraws re-enables the button.
		docomoAuthorizeBtn.setEnabled(!isDocomoConnecting);

		// The Fit button is re-enabled here, which undoes the disable in googleFitConnectClicked
		// once a Fit callback redraws.
		if (User.getInstance().isLoggedIn())
		{
			if (User.getInstance().googleFitEnabled.get())
			{
				boolean connected = User.getInstance().googleFitConnected.get();
				updateButton(gfitAuthorizeBtn, connected);

				if (connected)
				{
					gfitAuthorizeBtn.setText(R.string.disconnect);
					gfittxtDetailText.setText(getString(R.string.partner_google_fit_detail_connected));
				}
				else
				{
					gfitAuthorizeBtn.setText(R.string.connect);
					gfittxtDetailText.setText(getString(R.string.partner_google_fit_detail_disconnected));
				}
			}
			else
			{
				updateButton(gfitAuthorizeBtn, false);
				gfittxtDetailText.setText(getString(R.string.partner_google_fit_detail_disconnected));
				gfitAuthorizeBtn.setText(R.string.connect);
			}
			gfitAuthorizeBtn.setEnabled(true);
		}
	}

	private void updateButton(Button button, boolean connected)
	{
		// Connected buttons get the disconnect background with primary-colored text; all others
		// get the default background with white text.
		if (connected == true)
		{
			button.setBackgroundResource(R.drawable.background_button_social_settings_disconnect);
			button.setTextColor(getResources().getColor(R.color.primary));
		}
		else
		{
			button.setBackgroundResource(R.drawable.background_button_social_settings);
			button.setTextColor(getResources().getColor(R.color.white));
		}
	}

	private void setDocomoConnected(boolean connected)
	{
		User user = User.getInstance();
		user.docomoConnected.set(connected);
	}

	private boolean isDocomoConnected()
	{
		User user = User.getInstance();
		return user.docomoConnected.get();
	}

	private void showDocomoError(int errorCode, String errorMessage)
	{
		// The error code and message are not shown; the dialog always uses the fixed unreachable
		// title and text.
		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (getActivity().isFinishing())
				{
					return;
				}

				new AlertDialog.Builder(getActivity())
						.setTitle(R.string.docomo_connect_error_docomo_unreachable_title)
						.setMessage(R.string.docomo_connect_error_docomo_unreachable_message)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
							}
						}).show();
			}
		});
	}

	private void showDialog(final String title, final String message)
	{
		final Activity activity = getActivity();
		// A detached fragment has no activity, so the dialog is dropped instead of failing.
		if (activity == null)
		{
			return;
		}
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (activity.isFinishing())
				{
					return;
				}

				new AlertDialog.Builder(activity)
						.setTitle(title)
						.setMessage(message)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
							}
						}).show();
			}
		});
	}

	private void runOnUiThread(final Runnable runnable)
	{
		// Runnables posted while the fragment is not attached are dropped, not queued.
		if (isAdded() && getActivity() != null)
		{
			getActivity().runOnUiThread(runnable);
		}
	}

	// android fit stuff

	private void googleFitConnectClicked()
	{
		if (!User.getInstance().isLoggedIn())
		{
			loginUser(PARTNER_GOOGLE);
		}
		else
		{
			// The button stays disabled until gFitButtonUpdate runs updateUi.
			gfitAuthorizeBtn.setEnabled(false);
			showToolbarProgress();
			if (!User.getInstance().googleFitConnected.get())
			{
				connectToGoogleFit();
			}
			else
			{
				// Disconnecting sets the sync start to Long.MAX_VALUE and redraws at once, without
				// waiting for the disableFit result.
				updateGFitConnection(false,Long.MAX_VALUE);
				gFitButtonUpdate();
			}
		}
	}

	private void connectToGoogleFit()
	{
		// The listener is set before connecting so that this fragment receives the connect and
		// error callbacks.
		googleFitApp.authorizeListener = googleFitAuthorizeListener;
		// An open client is closed first so connect() always starts a fresh connection and fires
		// the callbacks again.
		if (googleFitApp.apiClient.isConnected())
		{
			googleFitApp.apiClient.disconnect();
		}
		googleFitApp.apiClient.connect();
	}

	public GoogleFitApp.GoogleFitAuthorizeListener googleFitAuthorizeListener = new GoogleFitApp.GoogleFitAuthorizeListener()
	{
		@Override
		public void onConnected()
		{
			// The first-connection hook runs only while the flag is still false;
			// updateGFitConnection sets it to true right after, so the check must come first.
			if (!User.getInstance().googleFitConnected.get())
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						ResultsSettings.onGoogleFitFirstConnected(getActivity());
					}
				});
			}

			// Sync starts one day back: with now at 1,000,000,000 ms the stored start is
			// 1,000,000,000 − 86,400,000 = 913,600,000.
			updateGFitConnection(true, System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
			gFitButtonUpdate();
		}

		@Override
		public void onDisconnected()
		{
			// A dropped connection and a failed one leave the same state: not connected, then a
			// redraw.
			User.getInstance().googleFitConnected.set(false);
			gFitButtonUpdate();
		}

		@Override
		public void onError()
		{
			User.getInstance().googleFitConnected.set(false);
			gFitButtonUpdate();
		}
	};

	public void gFitButtonUpdate()
	{
		// Goes through the fragment's runOnUiThread, so nothing is redrawn while the fragment is
		// detached.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				updateUi();
				hideToolbarProgress();
			}
		});
	}

	private void updateGFitConnection(boolean connect, long timestamp)
	{
		if (!connect)
		{
			// disableFit is only sent over a connected client; its result is just logged, and the
			// flags below are set whatever it returns.
			if (googleFitApp.apiClient.isConnected())
			{
				Fitness.ConfigApi.disableFit(googleFitApp.apiClient).setResultCallback(
						new ResultCallback<Status>()
						{

							@Override
							public void onResult(Status status)
							{
								if (status.isSuccess())
								{
									ResultsSettings.log("fit", "disconnect success!!");
								}
								else
								{
									ResultsSettings.log("fit", "disconnect failure!!");
								}
							}
						});
			}
		}
		// Enabled and connected always move together here, and the timestamp is stored on both
		// connect and disconnect.
		User.getInstance().googleFitEnabled.set(connect);
		User.getInstance().googleFitConnected.set(connect);
		User.getInstance().googleFitSyncStartTimestamp.set(timestamp);
	}

	private void showToolbarProgress()
	{
	}

	private void hideToolbarProgress()
	{

	}
}
