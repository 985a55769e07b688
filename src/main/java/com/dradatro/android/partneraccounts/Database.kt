/*
 * Declares a transaction-capable database that also exposes the generated partner account queries.
 */
package com.dradatro.android.partneraccounts

import com.dradatro.android.sqdelight.PartnerAccountsQueries
import com.squareup.sqldelight.Transacter

interface Database : Transacter {
    val partnerAccountsQueries: PartnerAccountsQueries
}
