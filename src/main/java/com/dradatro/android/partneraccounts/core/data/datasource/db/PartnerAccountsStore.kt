/*
 * Forwards every PartnerAccountsQueries call to the queries of the locator's shared database,
 * which is looked up when a store is constructed.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.db

import com.dradatro.android.partneraccounts.PartnerAccountServiceLocator
import com.dradatro.android.sqdelight.PartnerAccountsQueries

class PartnerAccountsStore : PartnerAccountsQueries by PartnerAccountServiceLocator
    .instance.partnerAccountsDb
    .partnerAccountsQueries
