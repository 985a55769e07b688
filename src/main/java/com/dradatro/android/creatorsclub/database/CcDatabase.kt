/*
 * Builds the module's single SQLDelight Database on first use, backed by an Android SQLite file,
 * and supplies column adapters so reward identifiers and reward statuses are stored as text and
 * rebuilt as typed values on read.
 */
package com.dradatro.android.creatorsclub.database

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.Database
import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.sqdelight.MarketRewards
import com.dradatro.android.sqdelight.MemberRewards
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver

internal object CcDatabase {

    private const val DATABASE_NAME = "creators_club.db"

    /**
     * The lazy delegate defers opening the database until first access and, in its default
     * synchronized mode, builds it once even when several threads reach it together; the driver
     * takes its context from RtApplication at that moment.
     */
    val database: Database by lazy {
        Database(
            AndroidSqliteDriver(
                Database.Schema,
                RtApplication.getInstance().applicationContext,
                name = DATABASE_NAME
            ),
            MarketRewards.Adapter(
                RewardsColumnAdapter()
            ),
            MemberRewards.Adapter(
                EnumColumnAdapter<RewardStatus>(),
                RewardsColumnAdapter()
            )
        )
    }

    /**
     * Stores a RewardIdentifier as its value string and parses it back when read.
     */
    class RewardsColumnAdapter : ColumnAdapter<RewardIdentifier, String> {
        override fun decode(databaseValue: String): RewardIdentifier {
            // An empty stored string is decoded to RewardIdentifier.Unknown without calling from,
            // so blank column values never reach the parser.
            return if (databaseValue.isEmpty()) {
                RewardIdentifier.Unknown
            } else {
                RewardIdentifier.from(databaseValue)
            }
        }

        override fun encode(value: RewardIdentifier): String {
            return value.value
        }
    }
}
