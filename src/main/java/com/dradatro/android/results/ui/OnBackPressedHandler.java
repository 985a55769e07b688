package com.dradatro.android.results.ui;

/**
 * Lets a fragment handle the back button on its own.
 */
public interface OnBackPressedHandler
{
	/**
	 * @return true if the back press was handled, false otherwise.
	 */
	boolean onBackPressed();
}
