/*
 * Gives the bookmarked-workouts feature its lists and bookmark links by passing every
 * WorkoutlistQueries call, with its arguments unchanged, to the generated queries object from the
 * Locator's database module. Read methods return SQLDelight Query objects, which run only when the
 * caller executes them. Write methods change rows at once. Multi-step changes can be grouped
 * through transaction.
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

public final class BookmarkedWorkoutsStore implements WorkoutlistQueries {
    /**
     * Resolved once, when the store is constructed, so the Locator's database module must already
     * be set up before any store is created.
     */
    public final WorkoutlistQueries queries = Locator.INSTANCE.getDatabaseModule().database.getWorkoutlistQueries();

    @Override
    public Query<Long> countBookmarksFromList(String listId) {
        return this.queries.countBookmarksFromList(listId);
    }

    @Override
    public Query<Long> countListsToUploadForUser(String userId) {
        return this.queries.countListsToUploadForUser(userId);
    }

    @Override
    public void deleteBookmarks(String listId) {
        // Takes only the list id, unlike deleteListAndLinks, which also needs the owning user id.
        this.queries.deleteBookmarks(listId);
    }

    @Override
    public void deleteListAndLinks(String listId, String userId) {
        this.queries.deleteListAndLinks(listId, userId);
    }

    @Override
    public void insertBookmark(WorkoutLink workoutLink) {
        this.queries.insertBookmark(workoutLink);
    }

    @Override
    public void insertList(WorkoutList workoutList) {
        this.queries.insertList(workoutList);
    }

    @Override
    public void insertListForUser(String listId, String userId) {
        this.queries.insertListForUser(listId, userId);
    }

    @Override
    public Query<Boolean> isWorkoutBookmarked(String workoutId, String listId) {
        return this.queries.isWorkoutBookmarked(workoutId, listId);
    }

    @Override
    public void removeBookmark(String workoutId, String listId) {
        this.queries.removeBookmark(workoutId, listId);
    }

    @Override
    public Query<WorkoutLink> selectBookmarksFromList(String listId) {
        return this.queries.selectBookmarksFromList(listId);
    }

    @Override
    public <T> Query<T> selectBookmarksFromList(String listId, Function4<? super String, ? super Long, ? super BookmarkedWorkoutType, ? super String, ? extends T> mapper) {
        return this.queries.selectBookmarksFromList(listId, mapper);
    }

    @Override
    public Query<WorkoutList> selectList(String listId, String userId) {
        return this.queries.selectList(listId, userId);
    }

    @Override
    public <T> Query<T> selectList(String listId, String userId, Function9<? super String, ? super Long, ? super String, ? super Boolean, ? super Boolean, ? super Boolean, ? super Long, ? super Long, ? super Long, ? extends T> mapper) {
        return this.queries.selectList(listId, userId, mapper);
    }

    @Override
    public Query<String> selectListIdsForUserId(String userId) {
        return this.queries.selectListIdsForUserId(userId);
    }

    @Override
    public Query<WorkoutList> selectListsToUploadForUser(String userId, long limit) {
        // The limit is passed to the generated query unchanged, so the caller decides how many
        // lists come back in one batch.
        return this.queries.selectListsToUploadForUser(userId, limit);
    }

    @Override
    public <T> Query<T> selectListsToUploadForUser(String userId, long limit, Function9<? super String, ? super Long, ? super String, ? super Boolean, ? super Boolean, ? super Boolean, ? super Long, ? super Long, ? super Long, ? extends T> mapper) {
        return this.queries.selectListsToUploadForUser(userId, limit, mapper);
    }

    @Override
    public void setInvalid(String listId, String userId) {
        this.queries.setInvalid(listId, userId);
    }

    @Override
    public void setListUpdatedLocallyAt(long updatedLocallyAt, String listId, String userId) {
        // The timestamp comes first and the list and user ids follow, matching the generated
        // statement's parameter order.
        this.queries.setListUpdatedLocallyAt(updatedLocallyAt, listId, userId);
    }

    @Override
    public void setListUploaded(String listId, String userId) {
        this.queries.setListUploaded(listId, userId);
    }

    @Override
    public void setListVersion(long version, String listId) {
        this.queries.setListVersion(version, listId);
    }

    @Override
    public void transaction(boolean noEnclosing, Function1<? super Transacter.Transaction, Unit> body) {
        // Runs body inside a SQLDelight transaction. With noEnclosing true, SQLDelight throws if a
        // transaction is already open on this thread.
        this.queries.transaction(noEnclosing, body);
    }

    @Override
    public void updateLinksListIdWithNewId(String newListId, String oldListId) {
        // The new id comes before the old one. Swapping them would move the links in the wrong
        // direction.
        this.queries.updateLinksListIdWithNewId(newListId, oldListId);
    }
}
