/*
 * Gives callers the workout-list and bookmark queries through one object by forwarding every call,
 * unchanged, to the generated SQLDelight queries taken from the app's database when the store is
 * built. Read methods return Query objects that run only when executed, while write methods run at
 * once; transaction lets several writes be grouped. List methods mostly take a user id besides the
 * list id, and bookmarks are addressed by list id and workout id.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.db;

import com.dradatro.android.results.di.Locator;
import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutLink;
import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutList;
import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutlistQueries;
import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkoutType;
import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function9;

public final class WorkoutListStore implements WorkoutlistQueries {
    /**
     * Resolved once when the store is built, so Locator.instance and its database must already be
     * set up; a null anywhere in that chain throws NullPointerException from the constructor.
     */
    public final WorkoutlistQueries queries = Locator.instance.getDatabaseLocator().database.getWorkoutlistQueries();

    @Override
    public Query<Long> countBookmarksFromList(String listId) {
        return queries.countBookmarksFromList(listId);
    }

    @Override
    public Query<Long> countListsToUploadForUser(String userId) {
        return queries.countListsToUploadForUser(userId);
    }

    @Override
    public void deleteBookmarks(String workoutId) {
        // Takes only a workout id, with no list id, unlike removeBookmark.
        queries.deleteBookmarks(workoutId);
    }

    @Override
    public void deleteListAndLinks(String listId, String userId) {
        queries.deleteListAndLinks(listId, userId);
    }

    @Override
    public void insertBookmark(WorkoutLink workoutLink) {
        queries.insertBookmark(workoutLink);
    }

    @Override
    public void insertList(WorkoutList workoutList) {
        queries.insertList(workoutList);
    }

    @Override
    public void insertListForUser(String listId, String userId) {
        queries.insertListForUser(listId, userId);
    }

    @Override
    public Query<Boolean> isWorkoutBookmarked(String workoutId, String listId) {
        // Takes the workout id first, then the list id, the reverse of removeBookmark; swapping
        // them still compiles because both are Strings.
        return queries.isWorkoutBookmarked(workoutId, listId);
    }

    @Override
    public void removeBookmark(String listId, String workoutId) {
        // Argument order here is list id, then workout id.
        queries.removeBookmark(listId, workoutId);
    }

    @Override
    public Query<WorkoutLink> selectBookmarksFromList(String listId) {
        return queries.selectBookmarksFromList(listId);
    }

    @Override
    public Query<WorkoutList> selectList(String listId, String userId) {
        return queries.selectList(listId, userId);
    }

    @Override
    public Query<String> selectListIdsForUserId(String userId) {
        return queries.selectListIdsForUserId(userId);
    }

    @Override
    public Query<WorkoutList> selectListsToUploadForUser(String userId, long timestamp) {
        return queries.selectListsToUploadForUser(userId, timestamp);
    }

    @Override
    public void setInvalid(String id, String userId) {
        queries.setInvalid(id, userId);
    }

    @Override
    public void setListUpdatedLocallyAt(long updatedLocallyAt, String listId, String userId) {
        queries.setListUpdatedLocallyAt(updatedLocallyAt, listId, userId);
    }

    @Override
    public void setListUploaded(String listId, String userId) {
        queries.setListUploaded(listId, userId);
    }

    @Override
    public void setListVersion(long version, String listId) {
        // Unlike the other set methods for lists, this takes no user id.
        queries.setListVersion(version, listId);
    }

    @Override
    public void transaction(boolean noEnclosing, Function1<? super Transacter.Transaction, Unit> body) {
        // In SQLDelight the body runs inside one database transaction that commits when body
        // returns normally and rolls back if it throws; noEnclosing set to true makes the call
        // fail when a transaction is already open.
        queries.transaction(noEnclosing, body);
    }

    @Override
    public void updateLinksListIdWithNewId(String currentId, String updatedId) {
        // Both arguments are list ids: the current one first, the updated one second.
        queries.updateLinksListIdWithNewId(currentId, updatedId);
    }

    /**
     * Each row's four columns are handed to mapper in the order String, Long,
     * BookmarkedWorkoutType, String, and its return value becomes the row type instead of
     * WorkoutLink.
     */
    @Override
    public <T> Query<T> selectBookmarksFromList(String listId, Function4<? super String, ? super Long, ? super BookmarkedWorkoutType, ? super String, ? extends T> mapper) {
        return queries.selectBookmarksFromList(listId, mapper);
    }

    /**
     * Each of the nine columns goes to mapper in the order of the Function9 type parameters, so
     * callers can build their own row type instead of WorkoutList.
     */
    @Override
    public <T> Query<T> selectList(String listId, String userId, Function9<? super String, ? super Long, ? super String, ? super Boolean, ? super Boolean, ? super Boolean, ? super Long, ? super Long, ? super Long, ? extends T> mapper) {
        return queries.selectList(listId, userId, mapper);
    }

    @Override
    public <T> Query<T> selectListsToUploadForUser(String userId, long timestamp, Function9<? super String, ? super Long, ? super String, ? super Boolean, ? super Boolean, ? super Boolean, ? super Long, ? super Long, ? super Long, ? extends T> mapper) {
        return queries.selectListsToUploadForUser(userId, timestamp, mapper);
    }
}
