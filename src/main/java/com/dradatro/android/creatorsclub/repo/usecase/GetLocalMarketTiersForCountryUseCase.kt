/*
 * Keeps a private reference to RtMembership.marketsLocalRepo, read once at construction; the class
 * declares no methods.
 */
package com.dradatro.android.creatorsclub.repo.usecase

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.repo.local.MarketsLocalRepo

class GetLocalMarketTiersForCountryUseCase {
    private val marketsLocalRepo: MarketsLocalRepo = RtMembership.marketsLocalRepo
}
