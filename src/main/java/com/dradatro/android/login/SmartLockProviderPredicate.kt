/*
 * Tells whether an account type fits saved credentials: its smart lock type must equal the
 * credentials' account type, and auto-fill must be enabled for it.
 */
package com.dradatro.android.login

import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.smartlock.SmartLockCredentials

class SmartLockProviderPredicate(private val credentials: SmartLockCredentials) :
    (AccountType) -> Boolean {

    override fun invoke(accountType: AccountType): Boolean {
        return accountType.smartLockType == credentials.smartLockAccountType && accountType.smartLockAutoFillEnabled
    }
}
