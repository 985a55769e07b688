/*
 * Holds the one AccountType instance for this login option, shared with the provider's
 * getAccountTypes.
 */
package com.dradatro.android.login.docomo;

import com.dradatro.android.login.contract.AccountType;
import com.dradatro.android.webservice.Webservice;

public final class DocomoLoginProviderKt {
    public static final AccountType docomoAccountType = new AccountType(5, Webservice.LoginV2Provider.Docomo, "Docomo", "https://www.nttdocomo.co.jp", true, "docomo", "docomo", null, 128);
}
