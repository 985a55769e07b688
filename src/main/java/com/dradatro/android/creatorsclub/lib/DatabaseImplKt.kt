package com.dradatro.android.creatorsclub.lib

import com.dradatro.android.creatorsclub.Database
import com.dradatro.android.sqdelight.MarketRewards
import com.dradatro.android.sqdelight.MemberRewards
import com.dradatro.android.sqdelight.OffersDetails
import com.squareup.sqldelight.android.AndroidSqliteDriver
import kotlin.reflect.KClass

/**
 * Builds a DatabaseImpl over the given driver, passing the three adapters through in the same
 * order.
 */
internal fun KClass<Database>.createDatabase(
    driver: AndroidSqliteDriver,
    marketRewardsAdapter: MarketRewards.Adapter,
    memberRewardsAdapter: MemberRewards.Adapter,
    offersDetailsAdapter: OffersDetails.Adapter,
): Database = DatabaseImpl(driver, marketRewardsAdapter, memberRewardsAdapter, offersDetailsAdapter)
