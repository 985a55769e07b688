/*
 * Syncs completed fitness tests. Rows to upload or update are read from
 * FitnessTestContentProviderManager and sent as assessment-test requests. The first resource of
 * each reply is then written back over the local row. syncAll runs the create phase and then the
 * update phase, calling waitForCompletion after each. The delete hooks have empty bodies, and
 * syncAll does not call syncDeleted.
 */
package com.dradatro.android.results.sync.resources;

import android.content.Context;

import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.resources.RtNetworkResources;
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusAttributes;
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusesStructure;
import com.dradatro.android.results.contentProvider.fitnessTest.FitnessTestContentProviderManager;
import com.dradatro.android.results.contentProvider.fitnessTest.tables.CompletedFitnessTest;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.SyncUtils;

import java.util.List;

import retrofit2.Callback;

public class FitnessTestSync extends BaseTrainingPlanSync<CompletedFitnessTest.Row> {
    private final FitnessTestContentProviderManager manager;

    public FitnessTestSync(Context context) {
        super(context);
        // The same manager instance serves both the row queries and the write-back of server
        // replies.
        manager = FitnessTestContentProviderManager.getInstance(context);
    }

    @Override
    protected final void handleCreateResponse(List<Resource<TrainingPlanStatusAttributes>> list) {
        // Only the first resource is stored; each request carries a single row, and the server's
        // copy of it replaces the local one.
        manager.updateCompletedFitnessTest(CompletedFitnessTest.Row.fromResource(ResultsUtils.getFirstResource(list)));
        // The lock is opened only after the write, so the stored row is already in place when the
        // waiting phase in syncAll moves on.
        lock.open();

    }

    @Override
    protected final void handleUpdateResponse(List<Resource<TrainingPlanStatusAttributes>> list) {
        manager.updateCompletedFitnessTest(CompletedFitnessTest.Row.fromResource(ResultsUtils.getFirstResource(list)));
        lock.open();
    }

    @Override
    protected final void handleDeleteResponse(TrainingPlanStatusesStructure structureResponse) {

    }

    @Override
    protected final List<CompletedFitnessTest.Row> getRowsToCreate() {
        // userId is the field inherited from BaseSync, and the request paths below use the same
        // id.
        return manager.getFitnessTestsToUpload(userId);
    }

    @Override
    protected final List<CompletedFitnessTest.Row> getRowsToUpdate() {
        return manager.getFitnessTestsToUpdate(userId);
    }

    @Override
    protected final void createRemote(TrainingPlanStatusesStructure structure, Callback<TrainingPlanStatusesStructure> callback) {
        // SyncUtils reads the plan-status id from the structure; together with the user id it
        // forms the endpoint path, and the structure itself is the request body.
        RtNetworkResources.getInstance().createAssessmentTestV1(String.valueOf(userId), SyncUtils.getTrainingPlanStatusId(structure), structure).enqueue(callback);
    }

    @Override
    protected final void updateRemote(TrainingPlanStatusesStructure structure, Callback<TrainingPlanStatusesStructure> callback) {
        // Unlike create, the update also passes the id of the resource inside the structure, so
        // the request addresses that existing server resource.
        RtNetworkResources.getInstance().updateAssessmentTestV1(String.valueOf(userId), SyncUtils.getTrainingPlanStatusId(structure), SyncUtils.getResource(structure).getId(), structure).enqueue(callback);
    }

    @Override
    protected final void deleteRemote(Callback<TrainingPlanStatusesStructure> callback) {

    }

    // Sends pending creations, waits for them, then does the same for pending updates.
    public final void syncAll() throws Exception {
        // Creations are enqueued and awaited before the update rows are even read and sent.
        createPending();
        waitForCompletion();
        updatePending();
        waitForCompletion();
    }
}
