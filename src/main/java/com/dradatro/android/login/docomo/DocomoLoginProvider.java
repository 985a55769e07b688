/*
 * Plugs one login option into the LoginProvider contract. It reports a single account type and
 * supplies a fresh entry fragment and an inflated login view; on logout it removes the tokens and
 * cookies this option leaves behind.
 */
package com.dradatro.android.login.docomo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import androidx.fragment.app.Fragment;

import com.dradatro.android.login.contract.AccountType;
import com.dradatro.android.login.contract.LoginProvider;
import com.dradatro.android.login.smartlock.SmartLockCredentials;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.DeviceAccountHandler;

import java.util.Collections;
import java.util.List;

public final class DocomoLoginProvider implements LoginProvider {
    @Override
    public List<AccountType> getAccountTypes() {
        return Collections.singletonList(DocomoLoginProviderKt.docomoAccountType);
    }

    @Override
    public Fragment getEntryPointFragment(SmartLockCredentials smartLockCredentials) {
        return new DocomoLoginFragment();
    }

    @Override
    public Integer getEntryPointViewId() {
        return null;
    }

    @Override
    public View getLoginView(Context context, ViewGroup viewGroup) {
        // The view is inflated with attachToRoot false, so the caller must add the returned view
        // to viewGroup itself; viewGroup only supplies layout parameters.
        return LayoutInflater.from(context).inflate(R.layout.view_docomo_login, viewGroup, false);
    }

    @Override
    public void logout(Context context) {
        // Clears every cookie in the app's shared WebView cookie store, not only this provider's;
        // the null callback means no completion is reported.
        CookieManager.getInstance().removeAllCookies(null);
        DeviceAccountHandler.getInstance(context).setUserData("docomo_refresh_token", null);
        User user = User.get();
        user.docomoAccessToken.clear();
        user.docomoRefreshToken.clear();
    }
}
