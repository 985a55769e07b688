/*
 * Receives success or failure of a post-login action.
 */
package com.dradatro.android.common.util.login;

public interface PostLoginActionCallback {

    void onSuccess2();

    void onFailure();
}
