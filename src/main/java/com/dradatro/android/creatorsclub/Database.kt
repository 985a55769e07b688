/*
 * Groups the generated query objects for eight member, tier, reward, engagement, market and offer
 * tables behind one interface. Implementations supply one query object per property. Because it
 * extends Transacter, callers can also run several of these queries inside a single transaction.
 */
package com.dradatro.android.creatorsclub

import com.dradatro.android.sqdelight.MarketEngagementsQueries
import com.dradatro.android.sqdelight.MarketRewardsQueries
import com.dradatro.android.sqdelight.MemberDetailsQueries
import com.dradatro.android.sqdelight.MemberRewardsQueries
import com.dradatro.android.sqdelight.MemberStatusQueries
import com.dradatro.android.sqdelight.MemberTiersQueries
import com.dradatro.android.sqdelight.MembershipMarketsQueries
import com.dradatro.android.sqdelight.OffersDetailsQueries
import com.squareup.sqldelight.Transacter

/**
 * This class allows to access individual queries for each database table.
 */
interface Database : Transacter {
    val offersDetailsQueries: OffersDetailsQueries
    val marketEngagementsQueries: MarketEngagementsQueries
    val memberRewardsQueries: MemberRewardsQueries
    val memberDetailsQueries: MemberDetailsQueries
    val memberTiersQueries: MemberTiersQueries
    val memberStatusQueries: MemberStatusQueries
    val marketRewardsQueries: MarketRewardsQueries
    val membershipMarketsQueries: MembershipMarketsQueries
}
