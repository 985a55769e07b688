/*
 * A step run after login that reports its outcome through a callback.
 */
package com.dradatro.android.common.util.login;

public interface PostLoginAction {

    void execute(PostLoginActionCallback postLoginActionCallback);
}
