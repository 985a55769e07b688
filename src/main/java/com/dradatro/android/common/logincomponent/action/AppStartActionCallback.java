/*
 * Lets an action report its outcome so whoever queued it can start the next one.
 */
package com.dradatro.android.common.logincomponent.action;

public interface AppStartActionCallback {
    void onActionDone();
    void onActionFailed();
}
