/*
 * Declares storage for group rows: delete all, read all in a fixed order, insert-or-replace one or
 * many, and a replace-all that must run as one transaction. Reads sort by sortPosition, then by
 * name ignoring case, then by groupId.
 */
package com.dradatro.android.groupsdata.repo.local.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

@Dao
public interface GroupDao {
    @Query("DELETE FROM groups")
    void deleteAllGroups();

    @Query("SELECT * FROM groups ORDER BY sortPosition ASC, name COLLATE NOCASE ASC, groupId ASC")
    List<GroupEntry> getGroups();

    /**
     * Conflict strategy 1 is Room's replace, which matches the INSERT OR REPLACE statement the
     * implementation issues, so saving an existing group overwrites it instead of failing.
     */
    @Insert(onConflict = 1)
    void saveGroup(GroupEntry groupEntry);

    @Insert(onConflict = 1)
    void saveGroups(List<GroupEntry> list);

    /**
     * Implemented as a delete of every row followed by saveGroups, both inside a single outer
     * transaction.
     */
    @Transaction
    void updateGroups(List<GroupEntry> list);
}
