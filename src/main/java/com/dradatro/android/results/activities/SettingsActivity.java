/*
 * Hosts the settings screens in a single content container, choosing at first creation between a
 * fragment class named in the launch intent and the default PhoneEntryPreferenceFragment. Each
 * fragment swap uses the tag "f", and preference taps that name a fragment replace the container
 * and push a back-stack entry. A progress item in the options menu is driven by a flag plus a menu
 * rebuild. On pause, a logged-in user whose profile is empty has it reset and uploaded; on resume,
 * the activity finishes if the user repository reports no login.
 */
package com.dradatro.android.results.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.dradatro.android.common.gplus.GoogleApp;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.common.util.permission.PermissionHelper;
import com.dradatro.android.results.util.permission.ResultsPermissionHelper;
import com.dradatro.android.results.R;
import com.dradatro.android.results.settings.preferences.PhoneEntryPreferenceFragment;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.user2.datasource.UserDataHelper;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

public class SettingsActivity extends DradatroBaseFragmentActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
	/**
	 * Captured in onCreateOptionsMenu; visibility is re-applied from progressShown each time the
	 * menu is rebuilt.
	 */
	private MenuItem progressMenuItem;
	private boolean progressShown;
	private GoogleApp googleApp;
	/**
	 * Written to and read from the saved state under "isSettingsRoot" so it survives recreation.
	 */
	private boolean settingsRoot = false;
	private PhoneEntryPreferenceFragment phoneEntryFragment;
	/**
	 * Set in onAttachFragment to the most recently attached fragment; onActivityResult forwards
	 * some results to it.
	 */
	private Fragment attachedFragment;

	/**
	 * Reflectively instantiates the class through its no-arg constructor; returns null when the
	 * class is missing, cannot be created or is not a Fragment, which makes onCreate fall back to
	 * the default fragment.
	 */
	private Fragment createFragment(String className) {
		Fragment fragment = null;
		try {
			Object instance = Class.forName(className).newInstance();
			if (instance instanceof Fragment) {
				fragment = (Fragment) instance;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fragment;
	}

	private void refreshOptionsMenu() {
		// Posted to the UI thread so showProgress and hideProgress can be called from any thread;
		// invalidating makes onCreateOptionsMenu run again with the new flag.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				supportInvalidateOptionsMenu();
			}
		});
	}

	public GoogleApp getGoogleApp() {
		return googleApp;
	}

	public void hideProgress() {
		progressShown = false;
		refreshOptionsMenu();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Every result goes to googleApp first.
		googleApp.handleActivityResult(requestCode, resultCode, result);

		// Only request code 1001 is forwarded to the attached fragment, because that fragment does
		// not otherwise receive results started from this activity.
		if (requestCode == 1001) {
			attachedFragment.onActivityResult(requestCode, resultCode, result);
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);

		attachedFragment = fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView(R.layout.activity_container);

		if (!CommonUtils.isTablet(this)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ResultsTrackingHelper.getInstance().trackScreenView(this, "settings");

		// Only on first creation; after recreation the fragment manager restores the existing
		// fragment, so adding another would stack two in the container.
		if (savedInstanceState == null) {
			Fragment settingsFragment = null;
			if (getIntent().hasExtra("showFragment")) {
				settingsFragment = createFragment(getIntent().getStringExtra("showFragment"));
				if (getIntent().hasExtra("title")) {
					getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
				}
			}

			phoneEntryFragment = null;

			// Falls back when there is no "showFragment" extra or createFragment returned null.
			if (settingsFragment == null) {
				phoneEntryFragment = new PhoneEntryPreferenceFragment();
				getSupportFragmentManager().beginTransaction().add(R.id.content, phoneEntryFragment, "f").commit();
			} else {
				getSupportFragmentManager().beginTransaction().replace(R.id.content, settingsFragment, "f").commit();
			}
		}

		// Created on every onCreate, including recreation, so onActivityResult always has an
		// instance.
		googleApp = new GoogleApp(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_loading, menu);
		progressMenuItem = menu.findItem(R.id.progress);
		progressMenuItem.setVisible(progressShown);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			// Launched directly into a sub-screen: Up swaps in the root preference fragment and
			// removes the extra, so a second Up press goes through onBackPressed instead.
			if (getIntent().hasExtra("showFragment")) {
				getSupportFragmentManager().beginTransaction().replace(R.id.content, new PhoneEntryPreferenceFragment(), "f").commit();
				getIntent().removeExtra("showFragment");
			} else {
				onBackPressed();
			}
			consumed = true;

			break;
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}

		return consumed;
	}

	/**
	 * This is called when the system is going to put this activity in the background. This happens before the activity's UI
	 * (fragments) are deleted.
	 */
	@Override
	public void onPause() {
		super.onPause();

		User user = User.getInstance();

		// Runs only for a logged-in user with an empty profile: the profile is reset, each field
		// is read, and the resulting user data is uploaded.
		if (user.isLoggedIn() && user.isProfileEmpty()) {
			user.resetProfile();
			user.birthdate.get();
			user.countryCode.get();
			user.firstName.get();
			user.lastName.get();
			user.weight.get();
			user.height.get();
			user.gender.get();

			NetworkListener networkListener = new NetworkListener() {
				@Override
				public void onError(int requestId, Exception exception, String webserviceVersion) {
					Log.e("SettingsActivity", "SettingsActivity::onPause, userUpdate error!", exception);
				}

				@Override
				public void onSuccess(int requestId, Object result) {
					Log.d("SettingsActivity", "SettingsActivity::onPause, userUpdate onSuccess!");
				}
			};
			// Fire-and-forget; success and failure are only logged, and pausing is not delayed.
			Webservice.uploadUserData(new UserDataHelper(user.getUserData()), networkListener);
		}
	}

	@Override
	public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
		boolean consumed = false;

		// A fragment name takes priority over an intent; a preference with neither is left
		// unconsumed.
		if (!TextUtils.isEmpty(pref.getFragment())) {
			// Preference requires a fragment nav.
			try {
				Fragment preferenceFragment = (Fragment) Class.forName(pref.getFragment()).newInstance();
				// The "child" back-stack entry lets Back return to the calling preference screen.
				getSupportFragmentManager().beginTransaction().addToBackStack("child")
						.setCustomAnimations(R.anim.fragment_slide_in, R.anim.fragment_slide_out).replace(R.id.content, preferenceFragment, "f").commit();
				getSupportActionBar().setTitle(pref.getTitle());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reported as consumed even when instantiation failed and nothing was shown.
			consumed = true;
		} else if (pref.getIntent() != null) {
			// Preference defined an intent: follow it.
			startActivity(pref.getIntent());
			consumed = true;
		}

		return consumed;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ResultsPermissionHelper.getInstance().handlePermissionResult(findViewById(android.R.id.content), requestCode, false);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		settingsRoot = savedInstanceState.getBoolean("isSettingsRoot");
	}

	@Override
	public void onResume() {
		super.onResume();

		// Closes settings whenever it returns to the foreground without a logged-in user.
		if (!UserServiceLocator.getUserRepo3().loggedIn.invoke()) {
			finish();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean("isSettingsRoot", settingsRoot);
	}

	public void showProgress() {
		progressShown = true;
		refreshOptionsMenu();
	}
}
