/*
 * Hooks through which DeepLinkEngine reports outcomes (handled, not handled, login required) and
 * asks whether to handle a matched link and whether login applies.
 */
package com.dradatro.android.deeplinking1.engine;

import android.net.Uri;

import com.dradatro.android.deeplinking1.engine.data.DeepLinkMethod;

public interface DeepLinkCallbacks
{
    void onDeepLinkHandled(Uri uri, DeepLinkMethod deepLinkMethod, boolean success);

    void onDeepLinkNotHandled();

    void onLoginRequired(String openUrl);

    boolean isUserLoggedIn();

    boolean shouldHandleDeepLink(Uri uri, DeepLinkMethod deepLinkMethod);

    boolean shouldRequireLogin();
}
