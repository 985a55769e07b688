/*
 * Defines the SQLDelight database for the creators club data. The constructor builds one queries
 * object per table group and exposes each one through the Database getters. The nested Schema
 * creates the five tables on a fresh install and upgrades older files step by step to version 3.
 * Every SQL statement is passed with the driver to FileUtil.execute.
 */
package com.dradatro.android.creatorsclub.creatorsclub;

import com.dradatro.android.creatorsclub.Database;
import com.dradatro.android.sqdelight.MarketEngagementsQueries;
import com.dradatro.android.sqdelight.MemberDetailsQueries;
import com.dradatro.android.sqdelight.MemberStatusQueries;
import com.dradatro.android.sqdelight.MemberTiersQueries;
import com.dradatro.android.sqdelight.MembershipMarketsQueries;
import com.dradatro.android.util.FileUtil;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlDriver;

public final class DatabaseImpl extends TransacterImpl implements Database {
  /**
   * These fields are public and final, and the getters return the same instances, so callers
   * reaching a queries object either way share one object per table group.
   */
  public final MarketEngagementsQueriesImpl marketEngagementsQueries;

  public final MemberDetailsQueriesImpl memberDetailsQueries;

  public final MemberStatusQueriesImpl memberStatusQueries;

  public final MemberTiersQueriesImpl memberTiersQueries;

  public final MembershipMarketsQueriesImpl membershipMarketsQueries;

  /**
   * Each queries object receives this database and the same driver, so all five work through one
   * driver and one transacter.
   */
  public DatabaseImpl(SqlDriver driver) {
    super(driver);
    this.marketEngagementsQueries = new MarketEngagementsQueriesImpl(this, driver);
    this.memberDetailsQueries = new MemberDetailsQueriesImpl(this, driver);
    this.memberStatusQueries = new MemberStatusQueriesImpl(this, driver);
    this.memberTiersQueries = new MemberTiersQueriesImpl(this, driver);
    this.membershipMarketsQueries = new MembershipMarketsQueriesImpl(this, driver);
  }

  @Override
  public MarketEngagementsQueries getMarketEngagementsQueries() {
    return marketEngagementsQueries;
  }

  @Override
  public MemberDetailsQueries getMemberDetailsQueries() {
    return memberDetailsQueries;
  }

  @Override
  public MemberStatusQueries getMemberStatusQueries() {
    return memberStatusQueries;
  }

  @Override
  public MemberTiersQueries getMemberTiersQueries() {
    return memberTiersQueries;
  }

  @Override
  public MembershipMarketsQueries getMembershipMarketsQueries() {
    return membershipMarketsQueries;
  }

  /**
   * This is a singleton schema. By the SqlDriver.Schema contract, create runs for a new database
   * and migrate runs when the stored version is lower than getVersion.
   */
  public static final class Schema implements SqlDriver.Schema {
    public static final Schema INSTANCE = new Schema();

    @Override
    public int getVersion() {
      // This version has to rise together with a new step in migrate, and 3 is the last version
      // that migrate handles.
      return 3;
    }

    @Override
    public void create(SqlDriver driver) {
      // Builds the table layout directly, so a fresh install never passes through migrate.
      FileUtil.execute(driver, null,
          "CREATE TABLE memberDetails (\nuserId TEXT NOT NULL PRIMARY KEY,                                     -- We just want to have one entry per user\ncountry TEXT NOT NULL,\nmemberId TEXT NOT NULL\n)",
          0, null, 8, null);
      FileUtil.execute(driver, null,
          "CREATE TABLE memberStatus (\nuserId TEXT NOT NULL PRIMARY KEY,                                     -- We just want to have one entry per user\ncountry TEXT NOT NULL,\ntotalPoints REAL DEFAULT 0 NOT NULL,\nnextLevelPoints REAL NOT NULL,\nnextLevelCompletionPercentage REAL DEFAULT 0 NOT NULL,   -- Between [0,1]\ntierId INTEGER NOT NULL\n)",
          0, null, 8, null);
      // The unique constraint allows each tierId only once per country.
      FileUtil.execute(driver, null,
          "CREATE TABLE memberTiers (\ntierId INTEGER NOT NULL,\ncountry TEXT NOT NULL,\nname TEXT NOT NULL,\ndescription TEXT NOT NULL,\nstatus TEXT NOT NULL,\nboundaryLow INTEGER NOT NULL,\nboundaryHigh INTEGER NOT NULL,\nupdatedAt INTEGER NOT NULL,\nCONSTRAINT UC_Tier UNIQUE (tierId, country)                     -- One unique entry per user and tier id\n)",
          0, null, 8, null);
      FileUtil.execute(driver, null,
          "CREATE TABLE marketEngagements (\ncountry TEXT NOT NULL,\nengagementId INTEGER NOT NULL,\ntype TEXT NOT NULL,\npoints INTEGER,\nupdatedAt INTEGER NOT NULL,\nCONSTRAINT UC_Engagement UNIQUE (country, engagementId)\n)",
          0, null, 8, null);
      // Every column except country has a default, so a row inserted with only a country gets the
      // default brand, status, programType and programName.
      FileUtil.execute(driver, null,
          "CREATE TABLE membershipMarkets (\ncountry TEXT NOT NULL,\nbrand TEXT DEFAULT \"ADI\" NOT NULL,\nstatus TEXT DEFAULT \"ACTIVE\" NOT NULL,\nprogramType TEXT DEFAULT \"CREATORS_CLUB\" NOT NULL,\nprogramName TEXT DEFAULT \"Creators Club\" NOT NULL,\nCONSTRAINT UC_Tier UNIQUE (country, brand)\n)",
          0, null, 8, null);
    }

    @Override
    public void migrate(SqlDriver driver, int oldVersion, int newVersion) {
      // Each step is checked on its own, so upgrading from version 1 to version 3 runs this block
      // and then the next one.
      if (oldVersion <= 1 && newVersion > 1) {
        // SQLite ignores changes to foreign_keys inside a transaction, so the setting is switched
        // off before BEGIN and back on after COMMIT.
        FileUtil.execute(driver, null, "PRAGMA foreign_keys=off;", 0, null, 8, null);
        FileUtil.execute(driver, null, "BEGIN TRANSACTION;", 0, null, 8, null);
        // SQLite's ALTER TABLE cannot change a column definition in place, so each table is
        // rebuilt: rename the old table, create the new one, copy the rows, then drop the old one.
        FileUtil.execute(driver, null, "ALTER TABLE membershipMarkets RENAME TO _membershipMarkets_old;", 0, null, 8,
            null);
        FileUtil.execute(driver, null,
            "CREATE TABLE membershipMarkets\n(\ncountry TEXT NOT NULL,\nbrand TEXT DEFAULT \"ADI\" NOT NULL,\nstatus TEXT DEFAULT \"ACTIVE\" NOT NULL,\nprogramType TEXT DEFAULT \"CREATORS_CLUB\" NOT NULL,\nprogramName TEXT DEFAULT \"CREATORS CLUB\" NOT NULL,\nCONSTRAINT UC_Tier UNIQUE (country, brand)\n);",
            0, null, 8, null);
        // Only country is copied, so brand, status, programType and programName take the column
        // defaults in every migrated row.
        FileUtil.execute(driver, null,
            "INSERT INTO membershipMarkets (country)\n  SELECT country\n  FROM _membershipMarkets_old;", 0,
            null, 8, null);
        FileUtil.execute(driver, null, "DROP TABLE _membershipMarkets_old;", 0, null, 8, null);
        FileUtil.execute(driver, null, "ALTER TABLE memberTiers RENAME TO _memberTiers_old;", 0, null, 8, null);
        // updatedAt gets DEFAULT 0 here because the copy below does not supply it.
        FileUtil.execute(driver, null,
            "CREATE TABLE memberTiers (\ntierId INTEGER NOT NULL,\ncountry TEXT NOT NULL,\nname TEXT NOT NULL,\ndescription TEXT NOT NULL,\nstatus TEXT NOT NULL,\nboundaryLow INTEGER NOT NULL,\nboundaryHigh INTEGER NOT NULL,\nupdatedAt INTEGER DEFAULT 0 NOT NULL,\nCONSTRAINT UC_Tier UNIQUE (tierId, country)                     -- One unique entry per user and tier id\n);",
            0, null, 8, null);
        // The old id column feeds tierId, so an old row with id 5 becomes tierId 5 with updatedAt
        // 0.
        FileUtil.execute(driver, null,
            "INSERT INTO memberTiers (tierId, country, name, description, status, boundaryLow, boundaryHigh)\n  SELECT id, country, name, description, status, boundaryLow, boundaryHigh\n  FROM _memberTiers_old;",
            0, null, 8, null);
        FileUtil.execute(driver, null, "DROP TABLE _memberTiers_old;", 0, null, 8, null);
        FileUtil.execute(driver, null, "COMMIT;", 0, null, 8, null);
        FileUtil.execute(driver, null, "PRAGMA foreign_keys=on;", 0, null, 8, null);
      }
      if (oldVersion <= 2 && newVersion > 2) {
        FileUtil.execute(driver, null, "PRAGMA foreign_keys=off;", 0, null, 8, null);
        FileUtil.execute(driver, null, "BEGIN TRANSACTION;", 0, null, 8, null);
        // IF NOT EXISTS turns this step into a no-op when the table is already there.
        FileUtil.execute(driver, null,
            "CREATE TABLE IF NOT EXISTS marketEngagements\n(\ncountry TEXT NOT NULL,\nengagementId INTEGER NOT NULL,\ntype TEXT NOT NULL,\npoints INTEGER,\nupdatedAt INTEGER NOT NULL,\nCONSTRAINT UC_Engagement UNIQUE (country, engagementId)\n);",
            0, null, 8, null);
        FileUtil.execute(driver, null, "COMMIT;", 0, null, 8, null);
        FileUtil.execute(driver, null, "PRAGMA foreign_keys=on;", 0, null, 8, null);
      }
    }
  }
}
