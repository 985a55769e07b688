/*
 * Declares lookup of a stored database activity row and clearing of an activity by id.
 */
package com.dradatro.android.sport.activities.repo.local;

import com.dradatro.sqldelight.DbSportActivity;

public interface SportActivitiesSharedLocalDataSource {
    DbSportActivity getActivity(String offset);

    void clearActivity(String id);
}
