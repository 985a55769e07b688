/*
 * Default login screen resources and startup actions, which subclasses may override. The default
 * startup action fails at once for a logged-out user; otherwise it refreshes user data and reports
 * whether the refresh succeeded.
 */
package com.dradatro.android.common.logincomponent.config;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.FractionRes;

import com.dradatro.android.common.R;
import com.dradatro.android.common.logincomponent.action.AppStartAction;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoginConfig {

	@DrawableRes
	public int getSplashBadgeRes() {
		return R.drawable.splash_badge;
	}

	/**
	 * Static methods are not overridden polymorphically, so subclasses cannot change these values
	 * through an instance.
	 */
	@ColorRes
	public static int getBackgroundColorRes() {
		return R.color.white;
	}

	@FractionRes
	public static int getLogoTopMarginFractionRes() {
		return R.fraction.login_logo_top_margin_percent;
	}

	@DrawableRes
	public int getLoginLogoColorRes() {
		return R.color.white;
	}

	public String getLoginTitle() {
		// The default is an empty title.
		return "";
	}

	public List<AppStartAction> getAppStartActions() {
		// A new one-element list is built on each call, so callers may add to it without affecting
		// other calls.
		List<AppStartAction> actions = new ArrayList<>(1);
		actions.add(this.appStartAction);

		return actions;
	}

	/**
	 * This field is set during construction, so it is ready before getAppStartActions can run on
	 * the instance.
	 */
	private AppStartAction appStartAction = (callback) -> {
		// A logged-out user fails without any network request.
		if (!User.get().isUserLoggedIn()) {
			if (callback != null) {
				callback.onActionFailed();
			}
		} else {
			new UserHelper().updateUserData(DradatroBaseApplication.getInstance(), new UserHelper.Callback() {
				@Override public void onUserUpdated(boolean success) {
					// Both paths accept a null callback; the refresh still runs but its result is
					// dropped.
					if (callback == null) {
						return;
					}

					if (success) {
						callback.onActionDone();
					} else {
						callback.onActionFailed();
					}
				}
			});
		}
	};
}
