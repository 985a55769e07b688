/*
 * One unit of startup work that reports success or failure through the callback it receives.
 */
package com.dradatro.android.common.logincomponent.action;

public interface AppStartAction {
    void execute(final AppStartActionCallback callback);
}
