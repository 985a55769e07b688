package com.dradatro.android.creatorsclub.database

import com.google.gson.Gson
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.Database
import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.creatorsclub.database.adapter.ListOfIntSqldelightAdapter
import com.dradatro.android.creatorsclub.database.adapter.ListOfLongSqldelightAdapter
import com.dradatro.android.creatorsclub.database.adapter.ListOfRewardsNetworkSqldelightAdapter
import com.dradatro.android.creatorsclub.database.adapter.ListOfStringsSqldelightAdapter
import com.dradatro.android.creatorsclub.database.adapter.OfferConditionSqldelightAdapter
import com.dradatro.android.creatorsclub.database.adapter.RewardCommunicationsSqldelightAdapter
import com.dradatro.android.creatorsclub.lib.DatabaseImpl
import com.dradatro.android.creatorsclub.lib.createDatabase
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.sqdelight.MarketRewards
import com.dradatro.android.sqdelight.MemberRewards
import com.dradatro.android.sqdelight.OffersDetails.Adapter
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver

class MembershipDatabase {
    companion object {

        /**
         * This one Gson instance is shared by the three JSON column adapters for OffersDetails.
         */
        private val gson = Gson()
        /**
         * The driver and database are built on first access, not at class load, and only once.
         * RtApplication must already be set up by then.
         */
        val database = lazy {
            val applicationContext = RtApplication.getInstance().applicationContext
            val androidSqliteDriver = AndroidSqliteDriver(
                schema = DatabaseImpl.Schema,
                context = applicationContext,
                name = "creators_club.db"
            )
            val memberRewardsAdapter =
                MemberRewards.Adapter(EnumColumnAdapter<RewardStatus>(), RewardsColumnAdapter())
            val marketRewardsAdapter =
                MarketRewards.Adapter(RewardsColumnAdapter())
            // These adapters are passed by position. Their order must match the column order that
            // the generated OffersDetails.Adapter constructor expects.
            val offersDetailsAdapter =
                Adapter(
                    ListOfLongSqldelightAdapter(),
                    ListOfRewardsNetworkSqldelightAdapter(gson),
                    RewardCommunicationsSqldelightAdapter(gson),
                    OfferConditionSqldelightAdapter(gson),
                    ListOfStringsSqldelightAdapter(),
                    ListOfIntSqldelightAdapter()
                )

            // The adapters are positional arguments to the generated factory, so this order must
            // match its parameters.
            Database::class.createDatabase(
                androidSqliteDriver,
                marketRewardsAdapter,
                memberRewardsAdapter,
                offersDetailsAdapter
            )
        }
    }

    /**
     * The identifier is stored by its name. Renaming an identifier changes how rows written
     * earlier decode.
     */
    class RewardsColumnAdapter : ColumnAdapter<RewardIdentifier, String> {
        override fun encode(value: RewardIdentifier): String {
            return value.name
        }

        override fun decode(databaseValue: String): RewardIdentifier {
            // An empty column maps straight to Unknown and never reaches fromName.
            return if (databaseValue.isEmpty()) RewardIdentifier.Unknown else {
                RewardIdentifier.fromName(databaseValue)
            }
        }
    }
}
