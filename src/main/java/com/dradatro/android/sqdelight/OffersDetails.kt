/*
 * Provides only a nested Adapter whose constructor takes six column adapters for list, network,
 * communication and condition values.
 */
package com.dradatro.android.sqdelight

import com.dradatro.android.creatorsclub.database.adapter.ListOfIntSqldelightAdapter
import com.dradatro.android.creatorsclub.database.adapter.ListOfLongSqldelightAdapter
import com.dradatro.android.creatorsclub.database.adapter.ListOfRewardsNetworkSqldelightAdapter
import com.dradatro.android.creatorsclub.database.adapter.ListOfStringsSqldelightAdapter
import com.dradatro.android.creatorsclub.database.adapter.OfferConditionSqldelightAdapter
import com.dradatro.android.creatorsclub.database.adapter.RewardCommunicationsSqldelightAdapter

class OffersDetails {
    /**
     * The constructor is internal, so only code in the same module can build one. The parameters
     * have no val, so none of the six adapters is kept as a property after construction.
     */
    class Adapter internal constructor(
        listOfLongSqldelightAdapter: ListOfLongSqldelightAdapter,
        listOfRewardsNetworkSqldelightAdapter: ListOfRewardsNetworkSqldelightAdapter,
        rewardCommunicationsSqldelightAdapter: RewardCommunicationsSqldelightAdapter,
        offerConditionSqldelightAdapter: OfferConditionSqldelightAdapter,
        listOfStringsSqldelightAdapter: ListOfStringsSqldelightAdapter,
        limitsSqldelightAdapter: ListOfIntSqldelightAdapter
    )
}
