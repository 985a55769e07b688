/*
 * Declares local storage operations for syncing sport activities. These cover querying and
 * counting by user, inserting, updating and deleting, marking sync state by id, and running a
 * block inside a transaction so that several of these calls can be grouped.
 */
package com.dradatro.android.sport.activities.repo.local;

import com.dradatro.android.sport.activities.domain.SportActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface SportActivitiesSyncLocalDataSource {
    List getActivities(String userId);

    SportActivity getActivityById(String activityId);

    boolean hasActivity(String activityId);

    int countActivities(String userId);

    void updateActivity(SportActivity activity);

    void updateSyncId(String internalId, String id);

    void markSynced(String id);

    void markDirty(String id);

    void insertActivity(SportActivity activity);

    void delete(String syncId);

    void deleteActivityById(String id);

    void clearForUser(String userId);

    void runInTransaction(Function0<Unit> block);
}
