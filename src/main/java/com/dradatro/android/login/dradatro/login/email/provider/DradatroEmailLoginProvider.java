/*
 * Connects the email account type to the login provider contract. It supplies a one-element
 * account-type list, an entry fragment built from the smart-lock credentials it receives, the
 * login button's view id and an inflated login view. The only state is the fixed account-type
 * list, so each call otherwise creates fresh objects.
 */
package com.dradatro.android.login.dradatro.login.email.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dradatro.android.login.contract.AccountType;
import com.dradatro.android.login.contract.LoginProvider;
import com.dradatro.android.login.dradatro.AccounttypesKt;
import com.dradatro.android.login.dradatro.R;
import com.dradatro.android.login.dradatro.login.email.EmailLoginFragment;
import com.dradatro.android.login.smartlock.SmartLockCredentials;

import java.util.Collections;
import java.util.List;

/**
 * Login provider for the Dradatro email account type. It supplies the entry fragment, the button
 * id and the login view.
 */
public final class DradatroEmailLoginProvider implements LoginProvider {
    /**
     * Built once per provider instance from the shared email account type.
     * Collections.singletonList makes the list unmodifiable, so callers can't add types to it.
     */
    public final List<AccountType> accountTypes = Collections.singletonList(AccounttypesKt.dradatroEmailAccountType);

    @Override // com.dradatro.android.login.contract.LoginProvider
    public List<AccountType> getAccountTypes() {
        return this.accountTypes;
    }

    @Override // com.dradatro.android.login.contract.LoginProvider
    public Fragment getEntryPointFragment(SmartLockCredentials smartLockCredentials) {
        // A new fragment is created on every call, and the credentials are passed straight to its
        // factory.
        return EmailLoginFragment.Companion.newInstance(smartLockCredentials);
    }

    @Override // com.dradatro.android.login.contract.LoginProvider
    public Integer getEntryPointViewId() {
        // The button id is boxed into an Integer to match the contract's return type.
        return Integer.valueOf(R.id.rt_login_button);
    }

    @Override // com.dradatro.android.login.contract.LoginProvider
    public View getLoginView(Context context, ViewGroup viewGroup) {
        // Passing false as attachToRoot keeps the inflated view detached. The parent only supplies
        // layout parameters, so the caller must add the view itself.
        return LayoutInflater.from(context).inflate(R.layout.view_dradatro_email_login, viewGroup, false);
    }

    /**
     * Logout does nothing for this provider, as the empty body shows.
     */
    @Override // com.dradatro.android.login.contract.LoginProvider
    public void logout(Context context) {
    }
}
