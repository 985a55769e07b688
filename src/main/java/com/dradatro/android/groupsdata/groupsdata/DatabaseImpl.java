/*
 * Builds the SQL database object for groups. The constructor hands the driver to the transaction
 * base class and creates one GroupsQueriesImpl tied to this database and the same driver, and
 * getGroupsQueries returns that object on every call. The nested Schema singleton creates the
 * groups table on a fresh database. Its version number and migrate rebuild the table when an older
 * database is opened.
 */
package com.dradatro.android.groupsdata.groupsdata;

import com.dradatro.android.groupsdata.Database;
import com.dradatro.android.groupsdata.repo.local.database.Groups;
import com.dradatro.android.groupsdata.repo.local.database.GroupsQueries;
import com.dradatro.android.results.util.ResultsUtils;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlDriver;

public final class DatabaseImpl extends TransacterImpl implements Database {
    /**
     * Kept as given and exposed publicly; nothing in this class reads it.
     */
    public final Groups.Adapter groupsAdapter;
    public final GroupsQueriesImpl groupsQueries;

    public DatabaseImpl(SqlDriver driver, Groups.Adapter groupsAdapter) {
        super(driver);
        this.groupsAdapter = groupsAdapter;
        // Created once here, so every getGroupsQueries call returns the same instance, which
        // shares this database's driver.
        this.groupsQueries = new GroupsQueriesImpl(this, driver);
    }

    @Override
    public GroupsQueries getGroupsQueries() {
        return this.groupsQueries;
    }

    public static final class Schema implements SqlDriver.Schema {
        public static final Schema INSTANCE = new Schema();

        @Override
        public void create(SqlDriver driver) {
            ResultsUtils.execute(driver, null,
                    "CREATE TABLE groups (\n    groupId TEXT NOT NULL PRIMARY KEY,\n    name TEXT NOT NULL,\n    descriptionShort TEXT,\n    imageUrl TEXT,\n    logoUrl TEXT,\n    memberCount INTEGER,\n    isUserAdmin INTEGER NOT NULL,\n    sortPosition INTEGER, -- The position this group was in the server-response. Used for sorting.\n    isAdidasGroup INTEGER NOT NULL,\n    slug TEXT NOT NULL,\n    facebookLink TEXT,\n    tosLink TEXT,\n    privacyPolicyLink TEXT,\n    learnMoreLink TEXT,\n    locationName TEXT,\n    locationDescription TEXT,\n    locationLat REAL,\n    locationLng REAL,\n    type TEXT NOT NULL\n)",
                    0, null, 8, null);
        }

        @Override
        public int getVersion() {
            // migrate acts only on a move across this boundary. Going from oldVersion 1 to
            // newVersion 2 runs the drop and create, while going from 2 to 2 does nothing.
            return 2;
        }

        @Override
        public void migrate(SqlDriver driver, int oldVersion, int newVersion) {
            // Version 2 recreates the groups table from scratch.
            if (oldVersion <= 1 && newVersion > 1) {
                // The drop must come first because the CREATE that follows has no IF NOT EXISTS
                // and would fail on an existing table. Every stored group row is lost in the
                // process.
                ResultsUtils.execute(driver, null, "DROP TABLE groups;", 0, null, 8, null);
                ResultsUtils.execute(driver, null,
                        "CREATE TABLE groups (\n    groupId TEXT NOT NULL PRIMARY KEY,\n    name TEXT NOT NULL,\n    descriptionShort TEXT,\n    imageUrl TEXT,\n    logoUrl TEXT,\n    memberCount INTEGER,\n    isUserAdmin INTEGER NOT NULL,\n    sortPosition INTEGER,\n    isAdidasGroup INTEGER NOT NULL,\n    slug TEXT NOT NULL,\n    facebookLink TEXT,\n    tosLink TEXT,\n    privacyPolicyLink TEXT,\n    learnMoreLink TEXT,\n    locationName TEXT,\n    locationDescription TEXT,\n    locationLat REAL,\n    locationLng REAL,\n    type TEXT NOT NULL\n);",
                        0, null, 8, null);
            }
        }
    }
}
