/*
 * Drives login and registration for a host activity across email and password, Facebook, Google
 * and Docomo, plus device-account SSO and auto-login. Each provider flow shows progress through
 * Callbacks and calls Webservice. On success it usually offers a credential to SmartLockHelper,
 * then continues in onCredentialSaveFinished, which branches to new-user handling, finishing the
 * host, or the post-login action queue. That queue is seeded with a user fetch in the constructor
 * and drained one action at a time through onActionFinished, ending in finishWithPostLoginFlow,
 * which finishes the activity. The host must forward activity results to handleActivityResult, and
 * saveState with restoreState keeps two flags across recreation.
 */
package com.dradatro.android.common.util.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse;
import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;
import at.dradatro.server.comm.resources.data.user.MeResponse;
import at.dradatro.server.comm.resources.data.user.UserData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.auth.api.credentials.Credential;
import com.dradatro.android.common.AppStartConfiguration;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.common.facebook.FacebookApp;
import com.dradatro.android.common.gplus.GoogleApp;
import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.common.sso.DeviceAccountHandler;
import com.dradatro.android.common.sso.SmartLockHelper;
import com.dradatro.android.common.sso.SsoUtil;
import com.dradatro.android.common.sso.ui.SsoMultiUserActivity;
import com.dradatro.android.common.ui.activities.DocomoAuthActivity;
import com.dradatro.android.common.ui.activities.RegistrationActivity;
import com.dradatro.android.common.ui.util.PostLoginFlowHelper;
import com.dradatro.android.common.ui.util.RegistrationHelper;
import com.dradatro.android.common.util.AbilityUtil;
import com.dradatro.android.common.util.CommonConstants;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.StringUtil;
import com.dradatro.android.common.util.UserHelper;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.common.util.net.LoginV2NetworkListener;
import com.dradatro.android.common.util.net.MeResponseListener;
import com.dradatro.android.common.util.net.WebserviceDataWrapper;
import com.dradatro.android.common.util.permission.PermissionHelper;
import com.dradatro.android.common.util.tracking.CommonTrackingHelper;
import com.dradatro.android.interfaces.FacebookLoginListener;
import com.dradatro.android.interfaces.FacebookMeResponse;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.WebserviceHelper;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Implements SmartLockHelper's callbacks, so credential events report back here, and
 * PostLoginActionCallback, so each queued PostLoginAction hands control back through
 * onActionFinished or onActionFailed.
 */
public class LoginRegistrationHelper implements SmartLockHelper.SmartLockCallbacks, PostLoginActionCallback {

	/**
	 * Optional hook set through setMissingDataCallbacks; when it is not set, incomplete Facebook
	 * data opens RegistrationActivity instead.
	 */
	public interface FacebookRegistrationMissingDataCallbacks {

		/**
		 * Called when additional data is needed for Facebook registration. Either email or birthday is missing in the request
		 * object.
		 * 
		 * @param request
		 *            request object that might already be filled with data
		 * @param avatarUrl
		 *            local path of the downloaded facebook avatar, may be null
		 */
		void onMissingData(RegisterUserRequest request, String avatarUrl);
	}

	/**
	 * Calls made through the OnUiThread helpers run on the UI thread and only while isViewAttached
	 * holds. onLoginRequired and onLoginStateChanged are called directly from the SSO checks, on
	 * the caller's thread and without that guard.
	 */
	public interface Callbacks {

		/**
		 * Reported by checkSsoOnResume: true when a device account exists and no SSO login is
		 * pending, false when there is no device account.
		 */
		void onLoginStateChanged(boolean loggedIn);

		/**
		 * Let the Activity display a message
		 */
		void showError(String message);

		/**
		 * The user needs to retry the login, the previous try didn't complete successfully
		 */
		void onLoginRetry(String linkedPermissionEmail);

		/**
		 * Forwarded from onCredentialRequestStarted.
		 */
		void onLoginStarted();

		/**
		 * Forwarded from onCredentialRequestFinished.
		 */
		void onLoginFinished();

		/**
		 * Let the Activity know the reset password email has been sent
		 */
		void onPasswordResetSent();

		/**
		 * Raised by handleSsoLogin before an SSO login, auto-login or account picker starts, and
		 * by checkLoginStatus when nobody is logged in.
		 */
		void onLoginRequired();

		/**
		 * The login process starts
		 */
		void showProgress();

		/**
		 * The login process is finished
		 */
		void hideProgress();
	}

	/**
	 * Receives the same tracking result that was sent to CommonTrackingHelper by trackLoginResult
	 * or trackLoginResultDetailed.
	 */
	public interface OnReportListener {

		public void onReport(int trackingResult);

		public void onReportDetailed(int trackingResult, boolean newRegistration, boolean loginFlow);
	}

	/**
	 * Host activity, used as context, for posting to the UI thread, for starting sub-activities
	 * for a result and for finishing.
	 */
	private Activity activity;

	/**
	 * Sent with every tracking call and as the lastScreenShown extra of RegistrationActivity; it
	 * is never reassigned in this class.
	 */
	private String trackingSource = "0.direct_login";

	private Callbacks callbacks;

	/**
	 * Created with this helper as its callbacks.
	 */
	private SmartLockHelper smartLockHelper;

	/**
	 * Set when Facebook authorization starts, so that handleActivityResult forwards one result to
	 * the Facebook handler and then clears it. saveState persists it because the activity can be
	 * recreated while authorization is in progress.
	 */
	private boolean facebookLoginRunning;

	private OnReportListener reportListener;

	/**
	 * FIFO of actions, run one per onActionFinished call. The constructor enqueues meRequestAction
	 * before anything else, so it always runs first.
	 */
	private Queue<PostLoginAction> postLoginActions;

	private FacebookRegistrationMissingDataCallbacks missingDataCallbacks;

	/**
	 * Set by each provider's success path and by checkLoginStatus; while it is true,
	 * checkSsoOnResume does nothing.
	 */
	private boolean loginCompleted;

	private User user;

	private GoogleApp googleApp;

	/**
	 * Snapshot of agbAccepted. Its negation is passed as the loginFlow argument of detailed
	 * tracking, so a user who had not accepted the terms when the flow began is tracked as a
	 * login-flow result.
	 */
	private boolean initialLoginFlag;

	/**
	 * Passed to PostLoginFlowHelper.startPostLoginFlow and never changed in this class.
	 */
	private boolean postLoginFlowEnabled = true;

	/**
	 * Forwarded as the useNewVersion extra to every RegistrationActivity launch, so it must be set
	 * before a flow starts.
	 */
	private boolean useNewVersion = false;

	public LoginRegistrationHelper(AppCompatActivity activity, Callbacks callbacks) {
		this.activity = activity;
		this.callbacks = callbacks;
		postLoginActions = new LinkedBlockingQueue<>();

		user = User.getInstance();
		// Captured before any login runs, so tracking can tell whether the terms were already
		// accepted at the start.
		initialLoginFlag = user.agbAccepted.get();

		googleApp = new GoogleApp(activity);
		smartLockHelper = new SmartLockHelper(activity, this);

		// Initialises permission request code 4 for this activity; onGoogleLogin checks and
		// requests the same code.
		ApplicationStatus.getInstance().getAppConfig().getPermissionHelper().initPermission(4, activity);

		// Seeds the queue with the user fetch, so draining always starts with a server user
		// refresh before any action added later.
		addPostLoginAction(meRequestAction);
	}

	/**
	 * Use this when the activity is recreated: it restores the flags written by saveState after
	 * normal construction.
	 */
	public LoginRegistrationHelper(AppCompatActivity activity, Callbacks callbacks, Bundle bundle) {
		this(activity, callbacks);
		restoreState(bundle);
	}

	/**
	 * Opens registration with request code 0, carrying a partly filled Facebook request and an
	 * optional local avatar path. A RESULT_OK for code 0 comes back through handleActivityResult
	 * into finishWithPostLoginFlow.
	 */
	private void startRegistrationActivity(RegisterUserRequest registerUserRequest, String picturePath) {
		Intent intent = new Intent(activity, RegistrationActivity.class);
		intent.putExtra("lastScreenShown", trackingSource);
		intent.putExtra("facebookRequest", registerUserRequest);
		intent.putExtra("avatarUrl", picturePath);
		intent.putExtra("useNewVersion", useNewVersion);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Exchanges the result of DocomoAuthActivity for a server login; a missing profile or token is
	 * treated as the provider being unreachable. A 401 restarts the whole auth through
	 * onDocomoLogin, a 403 handles a conflicting account, and other errors show a dialog. After
	 * success the refresh token is stored with the device account data and the email is offered to
	 * Smart Lock.
	 */
	private void loginWithDocomo(final DocomoAuthActivity.DocomoUserProfile profile, final String accessToken,
						 final String refreshToken) {
		if (profile == null || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken)) {
			showDocomoUnreachableError();
			hideProgressOnUiThread();
			return;
		}
		showProgressOnUiThread();

		LoginV2NetworkListener loginV2NetworkListener = new LoginV2NetworkListener(Webservice.LoginV2Provider.Docomo,
				activity) {
			@Override
			public void onSuccess(LoginV2Response response) {
				// Writes the server user id and the Docomo link onto the shared User singleton
				// before the response's user data is merged in.
				user.userId.set(response.getMe().getId().longValue());
				user.docomoConnected.set(true);
				user.docomoEmail.set(profile.getEmail());
				user.updateUserData(response.getMe());
			}

			@Override
			public void onError(int titleResId, int messageResId, int errorCode, LoginV2Response loginV2Response) {
				if (errorCode == 401) {
					onDocomoLogin();
				} else if (errorCode == 403) {
					hideProgressOnUiThread();

					CommonTrackingHelper.getInstance().trackConflictingUser(activity, 5);

					// The choice dialog appears only when the server names the conflicting
					// account; otherwise a 403 just hides progress after tracking.
					if (loginV2Response != null && loginV2Response.getConflictingUser() != null && profile != null) {
						showLoginChoiceDialogOnUiThread(activity.getString(titleResId), activity.getString(messageResId,
								profile.getEmail()), profile.getEmail(), loginV2Response.getConflictingUser().getConnectedProviders());
					}
				} else {
					hideProgressOnUiThread();
					showErrorDialogOnUiThread(activity.getString(titleResId), activity.getString(messageResId));
				}
			}

			@Override
			public void onPostSuccess(boolean newRegistration) {
				DeviceAccountHandler.getInstance(activity).saveAccountData("docomo_refresh_token", refreshToken);

				trackLoginResultDetailed(user.loginType.get(), false, !initialLoginFlag);
				loginCompleted = true;
				// NEW_USER_LOGIN is the type that onCredentialSaveFinished routes to
				// handleNewUserRegistration. newRegistration is not consulted here, so every
				// Docomo login takes the new-user path.
				smartLockHelper.saveCredential((new Credential.Builder(profile.getEmail())).setAccountType("https://www.nttdocomo.co.jp"),
						SmartLockHelper.PostLoginType.NEW_USER_LOGIN);
			}
		};

		Webservice.loginV2(Webservice.LoginV2Provider.Docomo,
				WebserviceDataWrapper.createDocomoLoginRequest(activity, profile.getUserId(), refreshToken),
				loginV2NetworkListener);
	}

	/**
	 * Asks the server whether the Facebook id already has an account, looking it up by id only
	 * with no email. A true exists flag leads to login; false, null or a null response leads to
	 * registration. A network error only hides progress, which leaves the user on the login
	 * screen.
	 */
	private void checkFacebookUser(final FacebookMeResponse facebookMeResponse) {
		Webservice.checkUserExists(WebserviceDataWrapper.createCheckUserExistRequest(null, facebookMeResponse.getId()), new NetworkListener() {
			@Override
			public void onError(int i, Exception e, String s) {
				hideProgressOnUiThread();
			}

			@Override
			public void onSuccess(int i, Object o) {
				CheckUserExistResponse checkUserExistResponse = (CheckUserExistResponse) o;
				if (checkUserExistResponse != null && checkUserExistResponse.getExists() != null && checkUserExistResponse.getExists()) {
					loginWithFacebook(facebookMeResponse);
				} else {
					registerWithFacebook(facebookMeResponse);
				}
			}
		});
	}

	/**
	 * Last step of Facebook registration, reached whether the avatar download worked or not. With
	 * both an email and a birthday it registers at once, and RegistrationHelper reports through
	 * the listener set in registerWithFacebook. Otherwise the user must complete the form, so the
	 * spinner is stopped first.
	 */
	private void registerWithFacebookAndImage(FacebookMeResponse facebookMeResponse, RegistrationHelper registrationHelper, RegisterUserRequest registerRequest, String facebookPicturePath) {
		Log.d("SSO DAAM", "LRH registerWithFacebookAndImage called");


		// only do a simple register when all neccessary data present.
		// in cases like facebook signup with only birthday and without email address
		// registration activity has to be started with a prefilled mask to finish registration.
		if (!TextUtils.isEmpty(facebookMeResponse.getEmail()) && facebookMeResponse.getBirthday() != null) {
			registrationHelper.setAvatarPath(facebookPicturePath);
			registerRequest.setEmail(facebookMeResponse.getEmail());
			registrationHelper.setRegisterRequest(registerRequest);
			registrationHelper.register();
		} else {

			hideProgressOnUiThread();
			if (!TextUtils.isEmpty(facebookMeResponse.getEmail())) {
				registerRequest.setEmail(facebookMeResponse.getEmail());
			}
			if (facebookMeResponse.getBirthday() != null) {
				registerRequest.getUserData().setBirthday(facebookMeResponse.getBirthday().getTimeInMillis());
			}
			if (missingDataCallbacks != null) {
				// put the data on the request in order to not loose fields we already have
				missingDataCallbacks.onMissingData(registerRequest, facebookPicturePath);
			} else {
				startRegistrationActivity(registerRequest, facebookPicturePath);
			}
		}
	}

	/**
	 * Moves to the UI thread so network callbacks can call it, and drops the dialog if the
	 * activity is already finishing.
	 */
	private void showLoginChoiceDialogOnUiThread(final String title, final String message, final String linkedPermissionEmail,
										 final String[] connectedProviders) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity != null && !activity.isFinishing()) showLoginChoiceDialog(title, message, linkedPermissionEmail,
						connectedProviders);
			}
		});
	}

	/**
	 * Logs in an existing account with the current Facebook token. A 403 message is formatted with
	 * the Facebook email. On success the login is tracked and the email is saved as a
	 * Facebook-type credential; when there is no email, it skips straight to the post-login queue
	 * through the LOGIN type.
	 */
	private void loginWithFacebook(FacebookMeResponse facebookMeResponse) {
		Log.d("SSO DAAM", "loginWithFacebook called!");
		// user already exists, log in
		final FacebookMeResponse facebookResponse = facebookMeResponse;

		final LoginV2NetworkListener loginV2NetworkListener = new LoginV2NetworkListener(
				Webservice.LoginV2Provider.Facebook, activity) {
			@Override
			public void onSuccess(LoginV2Response response) {
				user.email.set(facebookResponse.getEmail());
			}

			@Override
			public void onError(int titleResId, int messageResId, int errorCode, LoginV2Response loginV2Response) {
				hideProgressOnUiThread();
				if (errorCode == 403) {
					showErrorDialogOnUiThread(activity.getString(titleResId), activity.getString(messageResId, facebookResponse.getEmail()));
				} else {
					showErrorDialogOnUiThread(activity.getString(titleResId), activity.getString(messageResId));
				}
			}

			@Override
			public void onPostSuccess(boolean newRegistration) {
				// Reads agbAccepted at completion time rather than the initialLoginFlag snapshot
				// the other providers use.
				trackLoginResultDetailed(user.loginType.get(), false, !user.agbAccepted.get());

				loginCompleted = true;

				if (TextUtils.isEmpty(facebookResponse.getEmail())) {
					// maybe there is a case facebook does not return an email. Then smart lock won't work
					onCredentialSaveFinished(SmartLockHelper.PostLoginType.LOGIN);
				} else {
					smartLockHelper.saveCredential((new Credential.Builder(facebookResponse.getEmail()))
							.setAccountType("https://www.facebook.com"), SmartLockHelper.PostLoginType.LOGIN);
				}
			}
		};

		Webservice.login((WebserviceHelper) null,
				WebserviceDataWrapper.createFacebookLoginRequest(Facebook.getFacebookApp(activity).getToken()),
				loginV2NetworkListener);
	}

	/**
	 * Email and password login. A 403 message is formatted with the email and other errors use the
	 * plain message; both are shown through showMessage rather than a dialog. On success the email
	 * and password are offered to Smart Lock as a LOGIN credential, which leads on to the
	 * post-login queue.
	 */
	private void loginWithEmail(final String email, final String password) {
		Facebook.getFacebookApp(activity).logout();
		final LoginV2NetworkListener loginV2NetworkListener = new LoginV2NetworkListener(
				Webservice.LoginV2Provider.Dradatro, activity) {
			@Override
			public void onSuccess(LoginV2Response loginV2Response) {
				user.email.set(email);
			}

			@Override
			public void onError(int titleResId, int messageResId, int errorCode, LoginV2Response loginV2Response) {
				hideProgressOnUiThread();
				if (errorCode == 403) {
					showMessage(activity.getString(messageResId, email));
				} else {
					showMessage(activity.getString(messageResId));
				}
			}

			@Override
			public void onPostSuccess(boolean newRegistration) {
				trackLoginResultDetailed(user.loginType.get(), false, !initialLoginFlag);

				loginCompleted = true;

				smartLockHelper.saveCredential((new Credential.Builder(email)).setPassword(password),
						SmartLockHelper.PostLoginType.LOGIN);
			}
		};

		Webservice.login(WebserviceDataWrapper.createLoginRequest(email, password), null, loginV2NetworkListener);
	}

	/**
	 * Resolves an account conflict. If the existing account is linked only to Facebook, the
	 * positive button starts Facebook login; otherwise it asks the host to retry with the linked
	 * email. For example, providers {"facebook"} give the Facebook button, while
	 * {"facebook","google"} give the plain login button. Cancel only dismisses the dialog.
	 */
	private void showLoginChoiceDialog(String title, String message, final String linkedPermissionEmail,
									   final String[] connectedProviders) {

		int resId;
		if (connectedProviders.length == 1 && connectedProviders[0].equalsIgnoreCase("facebook")) {
			resId = R.string.sign_in_with_facebook;
		} else {
			resId = R.string.login;
		}
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(resId, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (connectedProviders.length == 1 && connectedProviders[0].equalsIgnoreCase("facebook")) {
							onFacebookLogin();
						} else {
							showLoginRetryOnUiThread(linkedPermissionEmail);
						}
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}

	/**
	 * Builds a RegisterUserRequest from the Facebook profile, downloads the large profile picture
	 * with Glide, and hands both to registerWithFacebookAndImage. Gender maps "male" to M and
	 * "female" to F, a missing gender to M, and any other value to an empty string.
	 */
	private void registerWithFacebook(FacebookMeResponse facebookMeResponse) {

		Log.d("SSO DAAM", "LRH registerWithFacebook called!");
		RegisterUserRequest request = new RegisterUserRequest();
		String gender = "";
		final FacebookMeResponse facebookResponse = facebookMeResponse;
		UserData userData;
		// A null profile only stops the progress indicator; nothing is registered.
		if (facebookResponse == null) {
			hideProgressOnUiThread();
		} else {
			if (facebookResponse.getGender() != null) {
				if (facebookResponse.getGender().equals("male")) {
					gender = "M";
				} else if (facebookResponse.getGender().equals("female")) {
					gender = "F";
				}
			} else {
				gender = "M";
			}

			String countryCode = CommonUtils.getCountryCode(activity);

			userData = new UserData();
			userData.setFirstName(facebookResponse.getFirstName());
			userData.setLastName(facebookResponse.getLastName());
			userData.setGender(gender);

			if (facebookResponse.getBirthday() != null) {
				// The default zone's offset at that instant is added to the birthday. For example,
				// with a zone at UTC+2, a birthday instant of 00:00 UTC is stored as 02:00 UTC.
				userData.setBirthday(
						facebookResponse.getBirthday().getTimeInMillis() + TimeZone.getDefault().getOffset(facebookResponse
								.getBirthday().getTimeInMillis()));
			}
			userData.setLocale(Locale.getDefault().toString());
			userData.setCountryCode(countryCode);
			// Unit 0 for metric countries and 1 otherwise, as decided by
			// RegistrationActivity.isMetricCountry.
			userData.setUnit((byte) (RegistrationActivity.isMetricCountry(countryCode) ? 0 : 1));
			userData.setAgbAccepted(false);
			userData.setTimeZone(TimeZone.getDefault().getID());
			if (Facebook.getFacebookApp(activity).getToken() != null && !Facebook.getFacebookApp(activity).getToken().equals("")) {
				request.setTokenType("OAuth2.0");
				request.setAccessToken(Facebook.getFacebookApp(activity).getToken());
			}

			request.setUserData(userData);

			final RegistrationHelper registrationHelper = new RegistrationHelper(activity);
			final RegisterUserRequest registerRequest = request;

			registrationHelper.setRegistrationListener(new RegistrationHelper.RegistrationListener() {
				// Registration errors only hide progress. onUserInfoError is treated as a finished
				// registration: it marks login complete and stores the Facebook email as a
				// NEW_USER_LOGIN credential, or goes straight to new-user handling when there is
				// no email.
				@Override
				public void onRegistrationError(int errorCode) {
					hideProgressOnUiThread();
				}

				@Override
				public void onUserInfoError() {
					loginCompleted = true;

					if (TextUtils.isEmpty(facebookResponse.getEmail())) {
						// maybe there is a case facebook does not return an email. Then smart lock won't work
						onCredentialSaveFinished(SmartLockHelper.PostLoginType.NEW_USER_LOGIN);
					} else {
						smartLockHelper.saveCredential((new Credential.Builder(facebookResponse.getEmail()))
										.setAccountType("https://www.facebook.com"), SmartLockHelper.PostLoginType.NEW_USER_LOGIN);
					}
				}
			});

			final String pictureUrl = String.format("http://graph.facebook.com/%s/picture?width=800&height=800", facebookResponse.getId());

			// If the activity is already finishing, the download and the registration are skipped
			// entirely.
			if (activity != null && !activity.isFinishing()) {

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Glide is started on the UI thread with the application context, so the
						// download is not bound to the activity's lifecycle. Both outcomes
						// continue the registration, with a null avatar path on failure.
						Glide.with(activity.getApplicationContext()).load(pictureUrl).downloadOnly(new SimpleTarget<File>() {
							@Override
							public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
								registerWithFacebookAndImage(facebookResponse, registrationHelper, registerRequest, resource.getAbsolutePath());
							}

							@Override
							public void onLoadFailed(Exception e, Drawable errorDrawable) {
								registerWithFacebookAndImage(facebookResponse, registrationHelper, registerRequest, null);
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Used by the login choice dialog; onLoginRetry runs on the UI thread and only while the view
	 * is attached.
	 */
	private void showLoginRetryOnUiThread(final String linkedPermissionEmail) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isViewAttached()) {
					callbacks.onLoginRetry(linkedPermissionEmail);
				}
			}
		});
	}

	private void showErrorDialogOnUiThread(final String title, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity != null && !activity.isFinishing()) showErrorDialog(title, message);
			}
		});
	}

	/**
	 * A single OK button that only dismisses the dialog. This must run on the UI thread, which
	 * showErrorDialogOnUiThread ensures.
	 */
	private void showErrorDialog(String title, String message) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/**
	 * Shows progress, then starts draining the post-login queue. It is used after auto-login,
	 * after creating an SSO device account and after the multi-user picker returns.
	 */
	private void continueLogin() {
		showProgressOnUiThread();
		proceedToNextPostLogin();
	}

	private void proceedToNextPostLogin() {
		// complete with all outstanding post login actions
		onActionFinished();
	}

	/**
	 * Marks the user data as updated, so finishWithPostLoginFlow skips its own user data update.
	 */
	private void finishSettingsAndLogin() {
		Settings.getInstance().userDataUpdated.set(true);
		finishWithPostLoginFlow();
	}

	/**
	 * Completes a new-user login. When the app config defines no post-login screens,
	 * RegistrationActivity opens in update-only mode under request code 0, whose RESULT_OK later
	 * reaches finishWithPostLoginFlow. Otherwise the post-login flow starts and the host finishes.
	 */
	private void handleNewUserRegistration() {
		trackLoginResult(user.loginType.get());

		AppStartConfiguration appStartConfig = ApplicationStatus.getInstance().getAppConfig().getAppStartConfiguration();
		if (appStartConfig.getPostLoginScreens() == null || appStartConfig.getPostLoginScreens().size() == 0) {
			startUpdateRegistration();
			hideProgressOnUiThread();
		} else {
			finishWithPostLoginFlow();
		}
	}

	private void startUpdateRegistration() {
		Intent intent = new Intent(activity, RegistrationActivity.class);
		intent.putExtra("updateOnly", true);
		intent.putExtra("lastScreenShown", trackingSource);
		intent.putExtra("useNewVersion", useNewVersion);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Shared by a missing Docomo profile or token and by the Docomo error result code.
	 */
	private void showDocomoUnreachableError() {
		showErrorDialogOnUiThread(activity.getString(R.string.docomo_connect_error_docomo_unreachable_title),
				activity.getString(R.string.docomo_connect_error_docomo_unreachable_message));
	}

	/**
	 * SmartLockHelper callbacks are disabled whenever progress starts, whether or not the view is
	 * still attached.
	 */
	private void showProgressOnUiThread() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (smartLockHelper != null) {
					smartLockHelper.setCallbackDisabled(true);
				}
				if (isViewAttached()) {
					callbacks.showProgress();
				}
			}
		});
	}

	private void hideProgressOnUiThread() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isViewAttached()) {
					callbacks.hideProgress();
				}
			}
		});
	}

	private void notifyPasswordResetSent() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isViewAttached()) {
					callbacks.onPasswordResetSent();
				}
			}
		});
	}

	/**
	 * Guards every UI callback: the activity must exist and not be finishing, and callbacks must
	 * be set.
	 */
	private boolean isViewAttached() {
		return activity != null && !activity.isFinishing() && callbacks != null;
	}

	/**
	 * Start google plus login flow
	 */
	@Override
	public void onGoogleLogin() {
		markSsoPending();
		PermissionHelper permissionHelper = ApplicationStatus.getInstance().getAppConfig().getPermissionHelper();
		boolean permissionChecked = permissionHelper.hasPermission(activity, 4);
		if (CommonUtils.isNetworkAvailable(activity)) {
			if (!permissionChecked) {
				permissionHelper.requestPermission(activity, 4, true);
			} else {
				showProgressOnUiThread();
				googleApp.connect(googleLoginListener);
			}
		} else {
			showMessage(activity.getString(R.string.no_network));
		}
	}

	/**
	 * Used only for the new-user path. It tracks the result together with trackingSource and
	 * passes it on to reportListener when one is set.
	 */
	protected void trackLoginResult(int trackingResult) {
		CommonTrackingHelper.getInstance().trackLoginResult(activity, trackingResult, trackingSource);
		if (reportListener != null) {
			reportListener.onReport(trackingResult);
		}
	}

	/**
	 * The host must pass every activity result here. The Facebook handler gets a result only while
	 * a Facebook login is running, while GoogleApp and SmartLockHelper always see it. Request code
	 * 0 belongs to RegistrationActivity, and 101 to DocomoAuthActivity with result 1, 2 or 3. Code
	 * 362 is the SSO account picker, which resumes login whatever its result code.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {

		if (facebookLoginRunning) {
			Facebook.getFacebookApp(activity).onActivityResult(activity, requestCode, resultCode, data);
			facebookLoginRunning = false;
		}

		if (googleApp != null) {
			// Reset previous listener
			googleApp.setLoginListener(googleLoginListener);

			googleApp.handleActivityResult(requestCode, resultCode, data);
		}

		if (smartLockHelper != null) {
			smartLockHelper.onActivityResult(requestCode, resultCode, data);
		}

		switch (requestCode) {
			case 0: // registration
				if (resultCode == Activity.RESULT_OK) {
					finishWithPostLoginFlow();
				}
				break;
			case 101: // docomo
				if (resultCode == 1) { // success
					// A successful result is expected to carry docomoProfile, accessToken and
					// refreshToken; a missing value is caught by the check in loginWithDocomo.
					DocomoAuthActivity.DocomoUserProfile profile = (DocomoAuthActivity.DocomoUserProfile) data.getSerializableExtra("docomoProfile");
					String accessToken = data.getStringExtra("accessToken");
					String refreshToken = data.getStringExtra("refreshToken");
					loginWithDocomo(profile, accessToken, refreshToken);
				} else if (resultCode == 2) { // error
					hideProgressOnUiThread();

					int errorCode = data.getIntExtra("errorCode", -1);
					String errorMsg = data.getStringExtra("errorMessage");

					showDocomoUnreachableError();
				} else if (resultCode == 3) { // canceled
					hideProgressOnUiThread();
				}
				break;
			case 362: // SSO multi user selection
				continueLogin();
				break;
		}
	}

	/**
	 * Called from each provider's onPostSuccess with newRegistration always false and loginFlow
	 * taken from the terms-accepted state.
	 */
	protected void trackLoginResultDetailed(int trackingResult, boolean newRegistration, boolean loginFlow) {
		CommonTrackingHelper.getInstance().trackLoginResultDetailed(activity, trackingResult, newRegistration, trackingSource, loginFlow);
		if (reportListener != null) {
			reportListener.onReportDetailed(trackingResult, newRegistration, loginFlow);
		}
	}

	/**
	 * Pair this with restoreState or the three-argument constructor; the keys must match the ones
	 * read there.
	 */
	public void saveState(Bundle bundle) {
		bundle.putBoolean("keyIsFacebookLoginRunning", this.facebookLoginRunning);
		bundle.putBoolean("smartLockIsResolving", getSmartLockHelper().isResolving());
	}

	@Override
	public void onCredentialSaveFinished(SmartLockHelper.PostLoginType postLoginType) {
		DeviceAccountHandler.getInstance(activity).setLoggingOut(false);
		if (postLoginType == SmartLockHelper.PostLoginType.NEW_USER_LOGIN) {
			handleNewUserRegistration();
		} else if (postLoginType == SmartLockHelper.PostLoginType.REGISTRATION) {
			activity.setResult(AppCompatActivity.RESULT_OK);
			activity.finish();
		} else {
			proceedToNextPostLogin();
		}
	}

	public void setMissingDataCallbacks(FacebookRegistrationMissingDataCallbacks missingDataCallbacks) {
		this.missingDataCallbacks = missingDataCallbacks;
	}

	/**
	 * Actions added after construction run after the user fetch, in the order they were added.
	 */
	public void addPostLoginAction(PostLoginAction postLoginAction) {
		this.postLoginActions.add(postLoginAction);
	}

	/**
	 * Part of the implemented callbacks. Text goes through showError even for success messages
	 * such as the password-reset confirmation.
	 */
	@Override
	public void showMessage(final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isViewAttached()) {
					callbacks.showError(message);
				}
			}
		});
	}

	@Override
	public void onCredentialLogin(final String email, final String password) {
		if (CommonUtils.isNetworkAvailable(activity)) {
			showProgressOnUiThread();
			loginWithEmail(email, password);
		} else {
			showMessage(activity.getString(R.string.no_network));
		}
	}

	public void setUseNewVersion(boolean useNewVersion) {
		this.useNewVersion = useNewVersion;
	}

	/**
	 * Start facebook login flow
	 */
	@Override
	public void onFacebookLogin() {
		markSsoPending();
		facebookLoginRunning = true;
		if (CommonUtils.isNetworkAvailable(activity)) {
			showProgressOnUiThread();
			Facebook.getFacebookApp(activity).authorize(activity, facebookLoginListener);
		} else {
			showMessage(activity.getString(R.string.no_network));
		}
	}

	public void onGoogleLoginClicked(int distanceUnit) {
		onGoogleLogin();
	}

	/**
	 * A null bundle, as on a fresh start, leaves both flags at their defaults.
	 */
	public void restoreState(Bundle bundle) {
		if (bundle != null) {
			this.facebookLoginRunning = bundle.getBoolean("keyIsFacebookLoginRunning");
			getSmartLockHelper().setResolving(bundle.getBoolean("smartLockIsResolving", false));
		}
	}

	/**
	 * Every error is shown as the email-not-found message. Success shows a confirmation and then
	 * tells the host through onPasswordResetSent.
	 */
	public void requestPasswordReset(String email) {
		if (!CommonUtils.isNetworkAvailable(activity)) {
			showMessage(activity.getString(R.string.no_network));
		} else {
			showProgressOnUiThread();
			Webservice.resetPassword(WebserviceDataWrapper.createPasswordResetRequest(email), new NetworkListener() {
				@Override
				public void onError(int i, Exception e, String s) {
					hideProgressOnUiThread();
					showMessage(activity.getString(R.string.forgot_password_email_not_found));
				}

				@Override
				public void onSuccess(int i, Object o) {
					hideProgressOnUiThread();
					showMessage(activity.getString(R.string.forgot_password_email_successful));
					notifyPasswordResetSent();
				}
			});
		}
	}

	/**
	 * If DeviceAccountHandler loads an active account, it logs that account in and at once drains
	 * the post-login queue, so the user fetch runs next. Returns whether an account was found.
	 */
	public boolean tryAutoLogin(boolean silentMode) {
		markSsoPending();
		if (DeviceAccountHandler.getInstance(activity).loadActiveAccount()) {
			DeviceAccountHandler.getInstance(activity).loginActiveAccount(silentMode);
			continueLogin();
			return true;
		}
		return false;
	}

	/**
	 * Start docomo login flow
	 */
	@Override
	public void onDocomoLogin() {
		markSsoPending();
		if (CommonUtils.isNetworkAvailable(activity)) {
			showProgressOnUiThread();

			if (Build.VERSION.SDK_INT <= 18) {
				CookieSyncManager.createInstance(activity);
			}
			CookieManager.getInstance().removeAllCookie();

			Intent intent = new Intent(activity, DocomoAuthActivity.class);
			activity.startActivityForResult(intent, 101);
		} else {
			showMessage(activity.getString(R.string.no_network));
		}
	}

	/**
	 * Tries SSO first and falls back to auto-login; returns true if either one started a login.
	 */
	public boolean loginIfPossible(boolean silent) {
		boolean loggedIn;
		loggedIn = handleSsoLogin();
		if (!loggedIn) {
			loggedIn = tryAutoLogin(silent);
		}
		return loggedIn;
	}

	@Override
	public void onCredentialRequestStarted() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isViewAttached()) {
					callbacks.onLoginStarted();
				}
			}
		});
	}

	@Override
	public void onCredentialRequestFinished() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isViewAttached()) {
					callbacks.onLoginFinished();
				}
			}
		});
	}

	/**
	 * Start registration flow
	 */
	public void startRegistration() {
		if (CommonUtils.isNetworkAvailable(activity)) {
			Intent intent = new Intent(activity, RegistrationActivity.class);
			intent.putExtra("lastScreenShown", trackingSource);
			intent.putExtra("useNewVersion", useNewVersion);
			activity.startActivityForResult(intent, 0);
		} else {
			showMessage(activity.getString(R.string.no_network));
		}
	}

	/**
	 * Terminal step, reached from the drained queue, from a registration result and from new-user
	 * handling. It refreshes user data unless finishSettingsAndLogin already flagged it, starts
	 * the post-login flow and finishes the host.
	 */
	public void finishWithPostLoginFlow() {
		if (!Settings.getInstance().userDataUpdated.get()) {
			new UserHelper().updateUserData(activity, null);
		}
		new PostLoginFlowHelper(activity).startPostLoginFlow(postLoginFlowEnabled);
		activity.finish();
	}

	@Override
	public void onActionFailed() {
		onActionFinished();
	}

	@Override
	public void onActionFinished() {
		if (!postLoginActions.isEmpty()) {
			postLoginActions.poll().execute(this);
		} else {
			finishSettingsAndLogin();
		}
	}

	public SmartLockHelper getSmartLockHelper() {
		return smartLockHelper;
	}

	/**
	 * Checks SSO first. If no login started, a user who is already logged in goes straight to the
	 * post-login flow and the activity finishes; otherwise the host is told that login is
	 * required.
	 */
	public void checkLoginStatus() {
		loginCompleted = handleSsoLogin();

		if (!loginCompleted) {
			if (User.getInstance().isLoggedIn()) {
				new PostLoginFlowHelper(activity).startPostLoginFlow(true);
				activity.finish();
			} else {
				callbacks.onLoginRequired();
			}
		}
	}

	/**
	 * Branches are checked in order. A pending SSO with a device account and no logged-in user
	 * leads to auto-login. Several SSO users open the account picker under code 362. A needed
	 * device account is created for the stored email and the queue is drained. A single SSO user
	 * is imported and logged in if a device account then exists. Returns true when a login or the
	 * picker was started.
	 */
	public boolean handleSsoLogin() {
		boolean loginRequired;

		if (!User.getInstance().isLoggedIn() && SsoUtil.hasDeviceAccount(activity) && Settings.getInstance().ssoPending.get()) {
			loginRequired = true;
			// No user logged in, but there's a device account: login automatically
			CommonTrackingHelper.getInstance().trackEvent(activity, "sso_login", "sso_user_logged_in_automatically", null,
					null);
		} else if (SsoUtil.hasMultipleUsers(activity)) {
			// let the user choose the account
			callbacks.onLoginRequired();
			activity.startActivityForResult(new Intent(activity, SsoMultiUserActivity.class), 362);
			return true;
		} else if (SsoUtil.needsDeviceAccount(activity)) {
			String email = Settings.getInstance().getUserEmail(activity);
			DeviceAccountHandler.getInstance(activity).addDeviceAccountForUser(email);
			markSsoPending();
			// Clears the first-start flag here because this branch returns before the common
			// first-start reset below.
			Settings.getInstance().resetFirstAppStart();
			callbacks.onLoginRequired();
			continueLogin();
			return true;
		} else if (SsoUtil.hasSingleUser(activity)) {
			new UserHelper().importSsoUser(activity);
			loginRequired = SsoUtil.hasDeviceAccount(activity);
		} else {
			loginRequired = false;
		}


		// On first app start SSO is marked pending, which the first branch above can use on a
		// later call.
		if (Settings.getInstance().isFirstAppStart()) {
			// Reset the flag for first appstart
			Settings.getInstance().resetFirstAppStart();
			markSsoPending();
		}

		if (loginRequired) {
			callbacks.onLoginRequired();
			// Silent auto-login; its return value is ignored because loginRequired already records
			// the decision.
			tryAutoLogin(true);
		}
		return loginRequired;
	}

	/**
	 * Does nothing once a login has completed. With a device account it logs in when SSO is
	 * pending and reports logged in otherwise; without one it reports logged out.
	 */
	public void checkSsoOnResume() {
		if (!loginCompleted) {
			if (SsoUtil.hasDeviceAccount(activity)) {
				if (Settings.getInstance().ssoPending.get()) {
					loginIfPossible(true);
				} else {
					callbacks.onLoginStateChanged(true);
				}
			} else {
				callbacks.onLoginStateChanged(false);
			}
		}
	}

	/**
	 * Read by handleSsoLogin and checkSsoOnResume; the Google, Facebook, Docomo and auto-login
	 * entry points set it.
	 */
	public void markSsoPending() {
		Settings.getInstance().ssoPending.set(true);
	}

	/**
	 * Only onAuthTokenRetrieved does real work. Disconnect, cancel and error only hide progress,
	 * and an error also shows the exception message.
	 */
	GoogleApp.GoogleLoginListener googleLoginListener = new GoogleApp.GoogleLoginListener() {
		@Override
		public void onConnected(String email, String id) {
		}

		@Override
		public void onAuthTokenRetrieved(final String accountName, final String id, final String token) {
			// Takes a fresh snapshot of terms acceptance for each Google attempt, because this
			// callback can run long after construction.
			initialLoginFlag = user.agbAccepted.get();
			// The birthday is sent to the server only when GoogleApp has a full date.
			String birthday = (googleApp.hasFullBirthday() ? googleApp.getBirthday() : null);
			Webservice.loginV2(Webservice.LoginV2Provider.Google,
					WebserviceDataWrapper.createGoogleLoginRequest(activity, id, token, birthday),
					new LoginV2NetworkListener(Webservice.LoginV2Provider.Google, activity) {
						@Override
						public void onSuccess(LoginV2Response loginV2Response) {
							user.userId.set((long) loginV2Response.getMe().getId().intValue());
							user.email.set(accountName);
							user.updateUserData(loginV2Response.getMe());
							// A partial Google birthday is used only when the server has none,
							// with the current year passed to getBirthdayMillis.
							if (!user.hasBirthday.get() && googleApp.hasBirthday()) {
								long birthdayTs = googleApp.getBirthdayMillis(GregorianCalendar.getInstance().get(Calendar.YEAR));
								user.setBirthday(birthdayTs);
							}

							// The Google avatar is only a fallback, used when the server has no
							// avatar URL.
							if (user.avatarUrl.get() == null || StringUtil.isEmpty(user.avatarUrl.get())) {
								user.avatarUrl.set(googleApp.getAvatarUrl());
							}
						}

						@Override
						public void onError(int titleResId, int messageResId, int errorCode,
											   LoginV2Response loginV2Response) {
							// A 401 invalidates the cached Google token and restarts the whole
							// Google login. A 403 is the conflicting-account case, handled the
							// same way as for Docomo.
							if (errorCode == 401) {
								googleApp.invalidateAuthToken();
								onGoogleLogin();
							} else if (errorCode == 403) {
								hideProgressOnUiThread();

								CommonTrackingHelper.getInstance().trackConflictingUser(activity, 3);

								if (loginV2Response != null && loginV2Response.getConflictingUser() != null && accountName != null) {
									showLoginChoiceDialogOnUiThread(activity.getString(titleResId), activity.getString(messageResId,
											accountName), accountName, loginV2Response.getConflictingUser().getConnectedProviders());
								}
							} else {
								hideProgressOnUiThread();
								showErrorDialogOnUiThread(activity.getString(titleResId), activity.getString(messageResId));
							}
						}

						@Override
						public void onPostSuccess(boolean newRegistration) {
							trackLoginResultDetailed(user.loginType.get(), false, !initialLoginFlag);

							loginCompleted = true;

							// Here the credential type follows newRegistration, so only new Google
							// users take the new-user path.
							smartLockHelper.saveCredential((new Credential.Builder(accountName))
											.setAccountType("https://accounts.google.com"),
									newRegistration ? SmartLockHelper.PostLoginType.NEW_USER_LOGIN : SmartLockHelper.PostLoginType.LOGIN);
						}
					});

		}

		@Override
		public void onDisconnected() {
			hideProgressOnUiThread();
		}

		@Override
		public void onCanceled() {
			hideProgressOnUiThread();
		}

		@Override
		public void onError(Exception ex) {
			hideProgressOnUiThread();
			showMessage(ex.getMessage());
		}
	};

	/**
	 * An empty, null or malformed email is only reported to APM. The flow continues to
	 * checkFacebookUser in every case, and registerWithFacebookAndImage later deals with a missing
	 * email.
	 */
	private final FacebookApp.MeResponseListener facebookMeListener = new FacebookApp.MeResponseListener() {
		@Override
		public void onError(int errorCode) {
			hideProgressOnUiThread();
		}

		@Override
		public void onSuccess(FacebookMeResponse response) {
			String email = response.getEmail();
			if (email == null) {
				APMUtils.reportEvent("Login.Facebook.email_empty", new APMUtils.EventDescription("type", "null"));
			} else if (email.equals("")) {
				APMUtils.reportEvent("Login.Facebook.email_empty", new APMUtils.EventDescription("type", "empty"));
			} else if (!CommonConstants.Patterns.EMAIL.matcher(email).matches()) {
				APMUtils.reportEvent("Login.Facebook.email_empty", new APMUtils.EventDescription("type", "invalid"));
			}
			checkFacebookUser(response);
		}
	};

	/**
	 * Links Facebook authorization to the profile request; a failure or cancel only hides
	 * progress.
	 */
	private final FacebookLoginListener facebookLoginListener = new FacebookLoginListener() {
		@Override
		public void onLoginFailed(boolean canceled, Exception e) {
			hideProgressOnUiThread();
		}

		@Override
		public void onLoginSucceeded(String accessToken, long expiryDate) {
			Facebook.getFacebookApp(activity).requestMe(facebookMeListener);
		}
	};

	/**
	 * First queued post-login action. It fetches the user and, on a MeResponse, updates abilities
	 * and app config and refreshes the UI. Completion is signalled from onPostSuccess and failure
	 * from onError, so the queue moves on either way.
	 */
	private PostLoginAction meRequestAction = new PostLoginAction() {
		@Override
		public void execute(final PostLoginActionCallback callback) {
			Webservice.getMe(WebserviceDataWrapper.createMeRequest(0L), new MeResponseListener(activity) {
				@Override
				protected void onPostSuccess() {
					super.onPostSuccess();
					if (callback != null) callback.onActionFinished();
				}

				@Override
				public void onError(int status, Exception exception, String exceptionMessage) {
					super.onError(status, exception, exceptionMessage);
					if (callback != null) callback.onActionFailed();
				}

				@Override
				public void onSuccess(int status, Object data) {
					super.onSuccess(status, data);
					if (data instanceof MeResponse) {
						AbilityUtil.getInstance().updateAbilities((MeResponse) data);
						ApplicationStatus.getInstance().getAppConfig().handleUsersMeResponse((MeResponse) data);
						ApplicationStatus.getInstance().getAppConfig().updateUi(activity);
					}
				}
			});
		}
	};
}
