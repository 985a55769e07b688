/*
 * Single-method callback used to notify a listener that a page was selected.
 */
package com.dradatro.android.login.dradatro.login;

public interface OnLoginPagerListener {
    void onPageSelected();
}
