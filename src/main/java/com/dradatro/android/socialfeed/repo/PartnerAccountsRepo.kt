/*
 * Declares one suspending call that returns the feed's partner accounts.
 */
package com.dradatro.android.socialfeed.repo

import com.dradatro.android.socialfeed.model.SocialFeedPartnerAccount

interface PartnerAccountsRepo {
    suspend fun getPartnerAccounts(): List<SocialFeedPartnerAccount>
}
