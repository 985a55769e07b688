/*
 * When the system reports any change to device accounts, the cached session is dropped. The active
 * device account is cleared and the shared token flow is set to null, whatever the account array
 * holds.
 */
package app.account;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;

import com.lorvidex.mobile.sso.deviceaccount.DeviceAccountStore;
import com.lorvidex.mobile.sso.token.TokenSet;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class AccountsUpdateListener implements OnAccountsUpdateListener {
    @Override
    public final void onAccountsUpdated(Account[] accountArr) {
        MutableStateFlow<TokenSet> flow = DeviceAccountStore.Companion.getTokensHolder();
        DeviceAccountStore.Companion.setActiveDeviceAccount(null);
        DeviceAccountStore.Companion.getTokensHolder().setValue(null);
    }
}
