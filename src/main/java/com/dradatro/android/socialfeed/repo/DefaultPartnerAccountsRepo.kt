/*
 * Loads partner accounts from the feed config once and returns that same list on later calls.
 */
package com.dradatro.android.socialfeed.repo

import com.dradatro.android.socialfeed.config.SocialFeedConfigDelegate
import com.dradatro.android.socialfeed.model.SocialFeedPartnerAccount

class DefaultPartnerAccountsRepo(private val configDelegate: SocialFeedConfigDelegate) : PartnerAccountsRepo {

    /**
     * Only null triggers a load, so an empty list is cached too.
     */
    private var partnerAccounts: List<SocialFeedPartnerAccount>? = null

    override suspend fun getPartnerAccounts(): List<SocialFeedPartnerAccount> {
        partnerAccounts?.let { return it }

        // If this throws, nothing is cached and the next call loads again.
        val accounts = configDelegate.config.loadFeedSettings()
        partnerAccounts = accounts

        return accounts
    }
}
