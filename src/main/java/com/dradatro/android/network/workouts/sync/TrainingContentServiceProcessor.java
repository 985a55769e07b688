/*
 * Sync processor that only downloads exercise records. The constructor registers one download-only
 * entity processor for "exercise_surrogate" and a sync store in its own shared preferences file
 * that is not tied to a user. Both download calls go through the workouts endpoint with the device
 * language. The parameterised variant asks only for records changed since the stored last update
 * time, sorted by updated_at, so a sync fetches just newer exercises.
 */
package com.dradatro.android.network.workouts.sync;

import android.app.Application;

import bolts.AppLinks;

import com.dradatro.android.entitysync.data.EntityAttributes;
import com.dradatro.android.entitysync.entity.DownloadOnlySyncUploadProvider;
import com.dradatro.android.entitysync.entity.EntityProcessor;
import com.dradatro.android.entitysync.entity.EntityStore;
import com.dradatro.android.entitysync.entity.conflict.DownloadOnlyEntityConflictHandler;
import com.dradatro.android.entitysync.service.BaseServiceProcessor;
import com.dradatro.android.entitysync.service.SyncStore;
import com.dradatro.android.entitysync.service.UserIndependentSyncStore;
import com.dradatro.android.network.base.RtNetworkManager;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.workouts.RtNetworkWorkoutsInternal;
import com.dradatro.android.network.workouts.config.WorkoutsCommunication;
import com.dradatro.android.network.workouts.data.exercise.PageFilter;
import com.dradatro.android.network.workouts.data.exercise.SortQuery;
import com.dradatro.android.network.workouts.domain.ExerciseEntityConverter;
import com.dradatro.android.network.workouts.domain.NetworkExercise;
import com.dradatro.android.network.workouts.endpoint.WorkoutsEndpoint;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

public final class TrainingContentServiceProcessor extends BaseServiceProcessor {
    public final String displayName;
    public final SyncStore syncStore;

    public TrainingContentServiceProcessor(Application application, EntityStore<NetworkExercise> entityStore) {
        // Binds the converter, the given store, the download-only upload provider and the
        // download-only conflict handler to "exercise_surrogate", the same type PageFilter
        // requests.
        registerEntityProcessor("exercise_surrogate", new EntityProcessor(1, "exercise_surrogate", ExerciseEntityConverter.INSTANCE, entityStore, new DownloadOnlySyncUploadProvider(), new DownloadOnlyEntityConflictHandler()));
        this.displayName = "Exercises";
        // Mode 0 is Context.MODE_PRIVATE.
        this.syncStore = new UserIndependentSyncStore(application.getSharedPreferences("exercises_sync_store", 0), "exercises_lastUpdatedAtKey", "exercises_lastUpdatedAtLocalKey", "exercises_nextPageKey");
    }

    @Override
    public Call<? extends CommunicationStructure<? extends EntityAttributes, ?, ?, ?>> createDownloadCall(String url) {
        AppLinks.G("entity_sync_exercises", "createDownloadCall with url " + url);
        // Passes the url through unchanged, with the device language code (for example "en") as
        // the locale argument.
        return ((WorkoutsEndpoint) ((WorkoutsCommunication) ((RtNetworkWorkoutsInternal) RtNetworkManager.get(RtNetworkWorkoutsInternal.class)).getCommunication()).endpoint).getExercises(Locale.getDefault().getLanguage(), url);
    }

    @Override
    public Call<? extends CommunicationStructure<? extends EntityAttributes, ?, ?, ?>> createDownloadCall(String url, Map<String, String> params) {
        PageFilter pageFilter = new PageFilter();
        // The last update time from the sync store, with "-1" passed as the fallback argument,
        // becomes the updated_at.gt filter value.
        pageFilter.setUpdatedAtGreaterThan(this.syncStore.getLastUpdatedAt("-1"));
        Map<String, String> pageFilterMap = pageFilter.toMap();
        // Copies params so the caller's map is left untouched. The filter and sort entries are
        // added afterwards, so they override any caller entry with the same key.
        LinkedHashMap queryMap = new LinkedHashMap(params);
        queryMap.putAll(pageFilterMap);
        queryMap.putAll(new SortQuery().toMap());
        // Logs only the caller's params, not the merged filter and sort entries.
        AppLinks.G("entity_sync_exercises", "createDownloadCall with params " + params);
        return ((WorkoutsEndpoint) ((WorkoutsCommunication) ((RtNetworkWorkoutsInternal) RtNetworkManager.get(RtNetworkWorkoutsInternal.class)).getCommunication()).endpoint).getExercisesV3(Locale.getDefault().getLanguage(), queryMap);
    }

    @Override
    public Call<? extends CommunicationStructure<? extends EntityAttributes, ?, ?, ?>> createDownloadResourceCall(String url, String resourceId, String resourceType) {
        AppLinks.G("entity_sync_exercises", "createDownloadResourceCall");
        // Always throws; single-resource downloads are not offered for this download-only entity.
        throw new UnsupportedOperationException("createDownloadResourceCall with resourceId and resourceType is not required for Exercise endpoint with downsync only");
    }

    @Override
    public String getName() {
        return this.displayName;
    }

    @Override
    public SyncStore getSyncStore() {
        return this.syncStore;
    }

    @Override
    public boolean isUserDependent() {
        // Matches the UserIndependentSyncStore, whose exercise sync state is not tied to a user.
        return false;
    }
}
