package com.dradatro.android.login.dradatro.login.ui;

/**
 * An interface which is implemented by the containing view for this fragment-pager to perform callbacks.
 */
public interface EmailPhoneLoginPagerListener {

	/**
	 * Both callbacks pass the new visibility state rather than a toggle.
	 */
	public void onChangeTabBarVisibility(boolean visible);

	public void onChangeProgressVisibility(boolean visible);
}
