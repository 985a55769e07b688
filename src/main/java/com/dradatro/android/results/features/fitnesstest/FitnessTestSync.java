/*
 * Synchronises the current user's completed fitness tests with the server as assessment test
 * resources. getPendingCreates selects rows not yet uploaded, and getPendingUpdates selects
 * uploaded rows changed locally. createRemote and updateRemote enqueue the matching network call
 * with the given callback. onCreated and onUpdated store the server's copy locally and open
 * readyCondition. syncAll pushes creates and then updates, calling awaitReady after each.
 */
package com.dradatro.android.results.features.fitnesstest;

import android.content.Context;

import com.dradatro.android.network.resources.RtNetworkResources;
import com.dradatro.android.network.resources.domain.AssessmentTest;
import com.dradatro.android.network.resources.domain.BaseResource;
import com.dradatro.android.results.features.fitnesstest.data.db.FitnessTestContentProviderManager;
import com.dradatro.android.results.features.fitnesstest.data.db.tables.CompletedFitnessTest;
import com.dradatro.android.results.features.trainingplan.sync.BaseTrainingPlanSync;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.List;

import retrofit2.Callback;

public class FitnessTestSync extends BaseTrainingPlanSync {

    public final FitnessTestContentProviderManager contentManager;

    public FitnessTestSync(final Context context) {
        super(context);
        this.contentManager = FitnessTestContentProviderManager.getInstance(context);
    }

    @Override
    public final void createRemote(final BaseResource resource, final Callback callback) {
        final AssessmentTest assessmentTest = (AssessmentTest) resource;
        // The user id is sent as a string, along with the test's training plan status id.
        RtNetworkResources.createAssessmentTest(String.valueOf(userId), assessmentTest.trainingPlanStatusId, assessmentTest).enqueue(callback);
    }

    @Override
    public final List<CompletedFitnessTest.Row> getPendingUpdates() {
        return this.contentManager.getFitnessTestToUpdate(this.userId);
    }

    @Override
    public final List<CompletedFitnessTest.Row> getPendingCreates() {
        return this.contentManager.getFitnessTestToUpload(this.userId);
    }

    /**
     * Fetched resources are ignored.
     */
    @Override public final void onFetched(final BaseResource resource) {
    }

    @Override public final void onCreated(final BaseResource resource) {
        final AssessmentTest assessmentTest = (AssessmentTest) resource;
        this.contentManager.insertOrUpdateFitnessTest(CompletedFitnessTest.Row.fromDomainObject(assessmentTest));
        readyCondition.open();
    }

    @Override public final void onUpdated(final List assessmentTests) {
        final AssessmentTest test = (AssessmentTest) ResultsUtils.firstOrNull(assessmentTests);
        // Only the first test of the response is stored; an empty list stores nothing and returns
        // without opening readyCondition.
        if (test == null) {
            return;
        }
        this.contentManager.insertOrUpdateFitnessTest(CompletedFitnessTest.Row.fromDomainObject(test));
        readyCondition.open();
    }

    @Override
    public final void updateRemote(final BaseResource resource, final Callback callback) {
        final AssessmentTest assessmentTest = (AssessmentTest) resource;
        // The update call also carries the test's own id, so a test can only be updated once it
        // has one.
        RtNetworkResources.updateAssessmentTest(String.valueOf(userId), assessmentTest.trainingPlanStatusId, assessmentTest.id, assessmentTest).enqueue(callback);
    }

    /**
     * Each push is followed by awaitReady, so the update push starts only after the create push
     * has reached readiness.
     */
    public final void syncAll() throws Exception {
        pushCreated();
        awaitReady();
        pushUpdated();
        awaitReady();
    }
}
