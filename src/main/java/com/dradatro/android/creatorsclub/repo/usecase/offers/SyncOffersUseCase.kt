/*
 * Takes an OffersApiSync, built fresh by default, and the RtMembership config; only the config is
 * kept as a property.
 */
package com.dradatro.android.creatorsclub.repo.usecase.offers

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.sync.OffersApiSync

class SyncOffersUseCase(
    offersApiSync: OffersApiSync = OffersApiSync(),
    private val config: MembershipConfig = RtMembership.config
) {}
