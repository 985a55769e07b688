/*
 * Login listener that forwards results to the interactor's callback only while the given activity
 * is not finishing. A failure passes on just its cancelled flag through onLoginCancelled and drops
 * the exception. A success calls onSessionReady and ignores its string and long arguments.
 */
package com.dradatro.android.friends.model;

import android.app.Activity;

import com.dradatro.android.interfaces.FacebookLoginListener;

public class FacebookInteractor$1 implements FacebookLoginListener {
        final FacebookInteractor interactor;
        final Activity val$activity;

        public FacebookInteractor$1(final FacebookInteractor interactor, final Activity val$activity) {
            this.interactor = interactor;
            this.val$activity = val$activity;
        }

        @Override
        public void onLoginFailed(final boolean onLoginCancelled, final Exception ex) {
            if (!this.val$activity.isFinishing()) {
                this.interactor.callback.onLoginCancelled(onLoginCancelled);
            }
        }

        @Override
        public void onLoginSucceeded(final String s, final long n) {
            if (!this.val$activity.isFinishing()) {
                this.interactor.callback.onSessionReady();
            }
        }
    }
