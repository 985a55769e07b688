/*
 * Login listener that forwards results to the interactor's callback only while the given activity
 * is not finishing. A failure passes both the flag and the exception to onLoginError. A success
 * calls onLoginSucceeded and ignores its string and long arguments.
 */
package com.dradatro.android.friends.model;

import android.app.Activity;

import com.dradatro.android.interfaces.FacebookLoginListener;

public class FacebookInteractor$2 implements FacebookLoginListener {
        final FacebookInteractor interactor;
        final Activity val$activity;

        public FacebookInteractor$2(final FacebookInteractor interactor, final Activity val$activity) {
            this.interactor = interactor;
            this.val$activity = val$activity;
        }

        @Override
        public void onLoginFailed(final boolean b, final Exception ex) {
            if (!this.val$activity.isFinishing()) {
                this.interactor.callback.onLoginError(b, ex);
            }
        }

        @Override
        public void onLoginSucceeded(final String s, final long n) {
            if (!this.val$activity.isFinishing()) {
                this.interactor.callback.onLoginSucceeded();
            }
        }
    }
