/*
 * Replaces the locally stored cardio sessions of the current training week with the ones the
 * server returns. It reads the current week from the training-plan provider and builds a filter
 * for run-session samples in the "cardio" sport category that started between the week's start and
 * now. It then enqueues an asynchronous request. On a successful response the stored cardio
 * sessions are deleted and the fetched samples are inserted under the week's id. Success and
 * failure both end by calling database.open().
 */
package com.dradatro.android.results.sync.sample;

import android.content.Context;

import com.dradatro.android.network.base.RtNetworkWrapper;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.RtNetworkSample;
import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.legacy.data.communication.FilterParameters;
import com.dradatro.android.network.sample.legacy.data.communication.SampleStructure;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.sync.base.BaseSync;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardioSync extends BaseSync {

    /**
     * Kept in a field so the callback can still read weekId after the method returns; each call
     * overwrites it, including with null.
     */
    TrainingWeek.Row currentWeek;

    public CardioSync(Context context) {
        super(context);
    }

    /**
     * Syncs the cardio sessions from the current training week.
     *
     * @throws Exception
     */
    public final void syncCardioSessions() throws Exception {
        // Stays false when there is no current week, so finishSync is skipped in that case.
        boolean syncStarted = false;

        currentWeek = TrainingPlanContentProviderManager.getInstance(context).getCurrentTrainingWeek();
        //if there is no current training week, we don't need to sync anything
        if (currentWeek != null) {
            FilterParameters filter = new FilterParameters();
            filter.setType(Collections.singletonList(SampleType.RUN_SESSION));
            filter.setSportTypeCategory(Collections.singletonList("cardio"));
            // The window runs from the week's start timestamp to the current timestamp, so only
            // sessions from this week up to now are requested.
            filter.setStartTimeWithin(Arrays.asList(new Long[]{currentWeek.startTimestamp, ResultsUtils.getCurrentTimestamp()}));
            Call<SampleStructure> call = RtNetworkWrapper.getWrapper(RtNetworkSample.class).getSamplesV2(userId, null, filter.toMap());
            call.enqueue(new Callback<SampleStructure>() {
                @Override
                public void onResponse(Call<SampleStructure> call, Response<SampleStructure> response) {
                    if (response.isSuccessful()) {
                        SampleStructure result = response.body();
                        List<Resource<SampleAttributes>> cardioSamples = result.getData();
                        // The old sessions are deleted before the insert, so the table ends up
                        // holding exactly the sessions from this response.
                        WorkoutContentProviderManager.getInstance(context).deleteAllCardioSessionsNoNotify();
                        WorkoutContentProviderManager.getInstance(context).insertCardioSession(cardioSamples, currentWeek.weekId);
                    }
                    // Runs whether or not the response was successful, matching onFailure, so the
                    // database is opened on every completion path.
                    database.open();
                }

                @Override
                public void onFailure(Call<SampleStructure> call, Throwable t) {
                    database.open();
                }
            });
            syncStarted = true;
        }

        if (syncStarted) {
            // Called right after enqueue, without waiting for either callback to run.
            finishSync();
        }
    }

}
