/*
 * Implements the group store on a Room database. Rows go in through a reusable insert-or-replace
 * adapter that binds each GroupEntry field to a numbered parameter, and come out of a cursor read
 * column by column back into GroupEntry objects. The group type crosses the boundary as a string
 * through one shared GroupTypeConverter, in both directions. Each write runs in its own
 * transaction; updateGroups wraps a delete and a re-insert in an outer transaction so they commit
 * or roll back together. The delete uses a shared compiled statement that is acquired and released
 * around each use.
 */
package com.dradatro.android.groupsdata.repo.local.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradatro.android.groupsdata.GroupType;
import com.dradatro.android.groupsdata.repo.local.database.typeconverters.GroupTypeConverter;

import java.util.ArrayList;
import java.util.List;

public final class GroupDao_Impl implements GroupDao {
    /**
     * Owns every transaction and query issued here; the methods run synchronously on the caller's
     * thread and return only once the database work is finished.
     */
    public final RoomDatabase __db;
    /**
     * Compiled once and then shared, so each use must pair acquire with release; otherwise later
     * calls cannot reuse it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllGroups;
    /**
     * Builds and caches the insert statement; both saveGroup and saveGroups go through it, so they
     * share the same column order and null handling.
     */
    public final EntityInsertionAdapter __insertionAdapterOfGroupEntry;
    /**
     * The same converter maps GroupType to the stored string when binding and maps the string back
     * when reading, so the two directions stay consistent.
     */
    public final GroupTypeConverter typeConverter = new GroupTypeConverter();

    public GroupDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfGroupEntry = new EntityInsertionAdapter<GroupEntry>(database) { // from class: com.dradatro.android.groupsdata.repo.local.database.GroupDao_Impl.1
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // Nineteen columns and nineteen placeholders, matching bind indexes 1 to 19 below;
                // adding or removing a column means changing the list, the placeholder count and
                // bind together. A row that conflicts on a key is replaced rather than raising an
                // error.
                return "INSERT OR REPLACE INTO `groups`(`groupId`,`name`,`descriptionShort`,`imageUrl`,`logoUrl`,`memberCount`,`isUserAdmin`,`sortPosition`,`isAdidasGroup`,`slug`,`facebookLink`,`tosLink`,`privacyPolicyLink`,`learnMoreLink`,`locationName`,`locationDescription`,`locationLat`,`locationLng`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, GroupEntry value) {
                // Each nullable field is checked first so that null stores SQL NULL through
                // bindNull; the same pattern repeats for every nullable column below.
                if (value.groupId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.groupId);
                }
                if (value.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.name);
                }
                if (value.descriptionShort == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.descriptionShort);
                }
                if (value.imageUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.imageUrl);
                }
                if (value.logoUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.logoUrl);
                }
                if (value.memberCount == null) {
                    statement.bindNull(6);
                } else {
                    // memberCount is bound as a long taken from its int value; for example 42
                    // binds as 42L, and null binds NULL.
                    statement.bindLong(6, value.memberCount.intValue());
                }
                // Booleans have no SQLite type, so they are stored as 1 or 0; getGroups reads any
                // non-zero value back as true.
                statement.bindLong(7, value.isUserAdmin() ? 1L : 0L);
                if (value.getSortPosition() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getSortPosition().intValue());
                }
                statement.bindLong(9, value.isAdidasGroup() ? 1L : 0L);
                if (value.slug == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.slug);
                }
                if (value.facebookLink == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.facebookLink);
                }
                if (value.tosLink == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.tosLink);
                }
                if (value.privacyPolicyLink == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.privacyPolicyLink);
                }
                if (value.learnMoreLink == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.learnMoreLink);
                }
                if (value.locationName == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.locationName);
                }
                if (value.locationDescription == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.locationDescription);
                }
                if (value.locationLat == null) {
                    statement.bindNull(17);
                } else {
                    // The Float coordinate is widened to a double for binding, so it keeps only
                    // float precision; a value such as 52.52f is stored as a double slightly
                    // different from 52.52, and reads back as the same float.
                    statement.bindDouble(17, value.locationLat.floatValue());
                }
                if (value.locationLng == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindDouble(18, value.locationLng.floatValue());
                }
                // The type goes through the converter first, and a null result from the converter
                // binds NULL in column 19.
                String _tmp = GroupDao_Impl.this.typeConverter.toStoredValue(value.type);
                if (_tmp == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp);
                }
            }
        };
        // Removes every row in the table with no WHERE clause; an empty table is not an error.
        this.__preparedStmtOfDeleteAllGroups = new SharedSQLiteStatement(database) { // from class: com.dradatro.android.groupsdata.repo.local.database.GroupDao_Impl.2
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM groups";
            }
        };
    }

    @Override // com.dradatro.android.groupsdata.repo.local.database.GroupDao
    public void saveGroups(List<GroupEntry> groups) {
        // Room's guard against running this blocking call inside a suspending transaction; it
        // throws before any work is done.
        this.__db.assertNotSuspendingTransaction();
        // The whole list is inserted under one transaction, so an exception on any row leaves none
        // of the list stored.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfGroupEntry.insert(groups);
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; an exception skips that
            // line and the work rolls back.
            this.__db.endTransaction();
        }
    }

    @Override // com.dradatro.android.groupsdata.repo.local.database.GroupDao
    public void saveGroup(GroupEntry group) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Same transaction pattern as saveGroups, applied to a single row.
            this.__insertionAdapterOfGroupEntry.insert(group);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.dradatro.android.groupsdata.repo.local.database.GroupDao
    public void deleteAllGroups() {
        this.__db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in the finally block after endTransaction,
        // so the shared statement goes back to the pool even when the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllGroups.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllGroups.release(_stmt);
        }
    }

    @Override // com.dradatro.android.groupsdata.repo.local.database.GroupDao
    public List<GroupEntry> getGroups() {
        Float f;
        Float f2;
        // SQLite sorts NULL before other values in ascending order, so groups without a
        // sortPosition come first; ties fall back to name ignoring case, then to groupId. For
        // example, positions (null, 1, 1) with names ("b", "B", "a") give null first, then "a",
        // then "B".
        String _sql = "SELECT * FROM groups ORDER BY sortPosition ASC, name COLLATE NOCASE ASC, groupId ASC";
        // No bind arguments; the pooled query object is released in the finally block once the
        // cursor is closed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            // Column indexes are looked up by name once, before the loop; if a column is missing
            // this throws instead of reading the wrong data.
            int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDescriptionShort = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionShort");
            int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
            int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCount");
            int _cursorIndexOfIsUserAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserAdmin");
            int _cursorIndexOfSortPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "sortPosition");
            int _cursorIndexOfIsAdidasGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdidasGroup");
            int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
            int _cursorIndexOfFacebookLink = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookLink");
            int _cursorIndexOfTosLink = CursorUtil.getColumnIndexOrThrow(_cursor, "tosLink");
            int _cursorIndexOfPrivacyPolicyLink = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyPolicyLink");
            int _cursorIndexOfLearnMoreLink = CursorUtil.getColumnIndexOrThrow(_cursor, "learnMoreLink");
            int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
            int _cursorIndexOfLocationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "locationDescription");
            int _cursorIndexOfLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLat");
            int _cursorIndexOfLocationLng = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLng");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // Sized to the row count up front; an empty table yields an empty list, never null.
            List<GroupEntry> _result = new ArrayList<>(_cursor.getCount());
            while (true) {
                if (!_cursor.moveToNext()) {
                    break;
                }
                // getString returns null for NULL cells, so string fields keep their nulls without
                // an isNull check.
                String groupId = _cursor.getString(_cursorIndexOfGroupId);
                String name = _cursor.getString(_cursorIndexOfName);
                String descriptionShort = _cursor.getString(_cursorIndexOfDescriptionShort);
                String imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                String logoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
                // getInt returns a primitive that cannot express NULL, so isNull is checked first;
                // otherwise a missing memberCount would turn into a number.
                Integer memberCount = _cursor.isNull(_cursorIndexOfMemberCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMemberCount));
                // Any non-zero stored value counts as true, which matches the 1 or 0 written by
                // bind.
                boolean isUserAdmin = _cursor.getInt(_cursorIndexOfIsUserAdmin) != 0;
                Integer sortPosition = _cursor.isNull(_cursorIndexOfSortPosition) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSortPosition));
                boolean isAdidasGroup = _cursor.getInt(_cursorIndexOfIsAdidasGroup) != 0;
                String slug = _cursor.getString(_cursorIndexOfSlug);
                String facebookLink = _cursor.getString(_cursorIndexOfFacebookLink);
                String tosLink = _cursor.getString(_cursorIndexOfTosLink);
                String privacyPolicyLink = _cursor.getString(_cursorIndexOfPrivacyPolicyLink);
                String learnMoreLink = _cursor.getString(_cursorIndexOfLearnMoreLink);
                String locationName = _cursor.getString(_cursorIndexOfLocationName);
                String locationDescription = _cursor.getString(_cursorIndexOfLocationDescription);
                // Coordinates follow the same isNull-first rule, so a group without a location
                // gets null latitude and longitude, never 0.0.
                if (_cursor.isNull(_cursorIndexOfLocationLat)) {
                    f = null;
                } else {
                    f = Float.valueOf(_cursor.getFloat(_cursorIndexOfLocationLat));
                }
                if (_cursor.isNull(_cursorIndexOfLocationLng)) {
                    f2 = null;
                } else {
                    f2 = Float.valueOf(_cursor.getFloat(_cursorIndexOfLocationLng));
                }
                String _tmp = _cursor.getString(_cursorIndexOfType);
                // The stored string goes back through the same converter used when binding, so
                // whatever the converter does with null or unknown text decides the type here.
                GroupType type = this.typeConverter.toGroupType(_tmp);
                // Constructor arguments are positional in column order, so reordering GroupEntry's
                // constructor requires the same change here.
                _result.add(new GroupEntry(groupId, name, descriptionShort, imageUrl, logoUrl, memberCount, isUserAdmin, sortPosition, isAdidasGroup, slug, facebookLink, tosLink, privacyPolicyLink, learnMoreLink, locationName, locationDescription, f, f2, type));
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.dradatro.android.groupsdata.repo.local.database.GroupDao
    public void updateGroups(List<GroupEntry> groups) {
        // deleteAllGroups and saveGroups each begin and end their own transaction, and these nest
        // inside this one, so the delete and the inserts commit together. For example, with 3
        // groups stored and a new list of 5, success leaves exactly the 5, while an exception
        // during the inserts rolls back the delete and the original 3 remain.
        this.__db.beginTransaction();
        try {
            deleteAllGroups();
            saveGroups(groups);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
