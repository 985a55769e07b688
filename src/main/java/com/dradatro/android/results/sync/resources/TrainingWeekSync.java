/*
 * Syncs training weeks. Rows awaiting create or update are read from
 * TrainingPlanContentProviderManager and each is sent as its own training-week request. The first
 * resource of each reply replaces the local row and is passed to ResultsAPMUtils, labelled
 * create_request or update_request. syncAll runs creations and then updates, calling
 * waitForCompletion after each phase. The delete hooks have empty bodies, and syncAll does not
 * call syncDeleted.
 */
package com.dradatro.android.results.sync.resources;

import android.content.Context;

import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.resources.RtNetworkResources;
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusAttributes;
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusesStructure;
import com.dradatro.android.results.apm.ResultsAPMUtils;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.SyncUtils;

import java.util.List;

import retrofit2.Callback;

public class TrainingWeekSync extends BaseTrainingPlanSync<TrainingWeek.Row> {

    private final TrainingPlanContentProviderManager trainingPlanManager;

    public TrainingWeekSync(Context context) {
        super(context);
        trainingPlanManager = TrainingPlanContentProviderManager.getInstance(context);
    }

    @Override
    protected final void handleCreateResponse(List<Resource<TrainingPlanStatusAttributes>> resources) {
        // The row is rebuilt from the first returned resource, so local fields take the server's
        // values before the write.
        TrainingWeek.Row row = TrainingWeek.Row.fromResource(ResultsUtils.getFirstResource(resources));
        trainingPlanManager.updateTrainingWeek(row);
        // Tracked after the local update, with a label that tells the create path apart from the
        // update path.
        ResultsAPMUtils.trackTrainingWeek(row, "create_request");
        // Opening the lock last lets the waiting phase in syncAll continue only once the row is
        // stored and tracked.
        lock.open();
    }

    @Override
    protected final void handleUpdateResponse(List<Resource<TrainingPlanStatusAttributes>> resources) {
        TrainingWeek.Row row = TrainingWeek.Row.fromResource(ResultsUtils.getFirstResource(resources));
        trainingPlanManager.updateTrainingWeek(row);
        ResultsAPMUtils.trackTrainingWeek(row, "update_request");
        lock.open();
    }

    @Override
    protected final void handleDeleteResponse(TrainingPlanStatusesStructure structureResponse) {

    }

    @Override
    protected final List<TrainingWeek.Row> getRowsToCreate() {
        // Create rows are looked up by the inherited userId field, the same id that createRemote
        // puts in the path.
        return trainingPlanManager.getTrainingWeeksToCreate(userId);
    }

    @Override
    protected final List<TrainingWeek.Row> getRowsToUpdate() {
        // Update rows are looked up by ResultsUtils.getCurrentUserId() rather than the userId
        // field, while updateRemote still puts userId in the path.
        return trainingPlanManager.getTrainingWeekToUpdate(ResultsUtils.getCurrentUserId());
    }

    @Override
    protected final void createRemote(TrainingPlanStatusesStructure structure, Callback<TrainingPlanStatusesStructure> callback) {
        RtNetworkResources.getInstance().createTrainingWeekV1(String.valueOf(userId), SyncUtils.getTrainingPlanStatusId(structure), structure).enqueue(callback);
    }

    @Override
    protected final void updateRemote(TrainingPlanStatusesStructure structure, Callback<TrainingPlanStatusesStructure> callback) {
        // The path takes the user id, the plan-status id and the resource id, the last two read
        // from the structure by SyncUtils.
        RtNetworkResources.getInstance().updateTrainingWeekV1(String.valueOf(userId), SyncUtils.getTrainingPlanStatusId(structure), SyncUtils.getResource(structure).getId(), structure).enqueue(callback);
    }

    @Override
    protected final void deleteRemote(Callback<TrainingPlanStatusesStructure> callback) {

    }

    // Sends pending creations, waits for them, then does the same for pending updates.
    public final void syncAll() throws Exception {
        // Same two-phase order as FitnessTestSync: creations are enqueued and awaited before the
        // update rows are read.
        createPending();
        waitForCompletion();
        updatePending();
        waitForCompletion();
    }

}
