/*
 * Sends locally pending training-plan-status rows to the server, one request per row, and passes
 * each reply back to the subclass. createPending and updatePending get rows from the subclass.
 * buildStructures wraps each row in a one-item structure, which goes to createRemote or
 * updateRemote along with a shared callback field. syncDeleted hands deleteCallback to
 * deleteRemote. The callbacks open the inherited lock on a transport failure, on a non-2xx status
 * and on an empty data list; after that, opening the lock is left to the subclass's handle
 * methods.
 */
package com.dradatro.android.results.sync.resources;

import android.content.Context;

import com.dradatro.android.logging.Logger;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusAttributes;
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusesStructure;
import com.dradatro.android.results.contentProvider.SyncableRow;
import com.dradatro.android.results.sync.base.BaseSync;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses supply the row queries, the remote calls and the response handlers, while this class
 * builds the request structures and owns the callbacks they report to.
 */
abstract class BaseTrainingPlanSync<T extends SyncableRow> extends BaseSync {

    /**
     * Shared by every create request that createPending enqueues; a successful reply with a
     * non-empty data list goes to handleCreateResponse, which then has to open the lock itself.
     */
    private final Callback<TrainingPlanStatusesStructure> createCallback = new Callback<TrainingPlanStatusesStructure>() {
        @Override
        public void onFailure(Call<TrainingPlanStatusesStructure> call, final Throwable t) {
            // The lock is opened on each early exit, so the waiting side is released even though
            // no handler runs.
            lock.open();
        }

        @Override
        public void onResponse(Call<TrainingPlanStatusesStructure> call, final Response<TrainingPlanStatusesStructure> response) {
            // A non-2xx status opens the lock and skips the handler, so nothing is written back
            // locally.
            if (!response.isSuccessful()) {
                lock.open();
                return;
            }
            TrainingPlanStatusesStructure structure = response.body();
            Logger.log("BaseResourceSync", "ResourceResponseCallback - success: " + structure + " : " + response);
            if (structure.getErrors() != null) {
                structure.getErrors().isEmpty();
            }
            List<Resource<TrainingPlanStatusAttributes>> list = structure.getData();
            // A null or empty data list gives the handler nothing to read, so the callback opens
            // the lock itself.
            if (list == null || list.isEmpty()) {
                lock.open();
                return;
            }
            // From here, opening the lock is the handler's job; FitnessTestSync and
            // TrainingWeekSync both open it after storing the returned row.
            handleCreateResponse(list);
        }
    };

    /**
     * Same flow as createCallback, but it ends in handleUpdateResponse, so update replies never
     * reach the create handler.
     */
    private final Callback<TrainingPlanStatusesStructure> updateCallback = new Callback<TrainingPlanStatusesStructure>() {
        @Override
        public void onFailure(Call<TrainingPlanStatusesStructure> call, final Throwable t) {
            lock.open();
        }

        @Override
        public void onResponse(Call<TrainingPlanStatusesStructure> call, final Response<TrainingPlanStatusesStructure> response) {
            if (!response.isSuccessful()) {
                lock.open();
                return;
            }
            TrainingPlanStatusesStructure structure = response.body();
            Logger.log("BaseResourceSync", "UpdateResourceResponseCallback - success: " + structure + " : " + response);
            if (structure.getErrors() != null) {
                structure.getErrors().isEmpty();
            }
            List<Resource<TrainingPlanStatusAttributes>> list = structure.getData();
            if (list == null || list.isEmpty()) {
                lock.open();
                return;
            }
            handleUpdateResponse(list);
        }
    };

    /**
     * This callback skips the error and data checks, so any 2xx reply is handed to
     * handleDeleteResponse, which then has to open the lock.
     */
    private final Callback<TrainingPlanStatusesStructure> deleteCallback = new Callback<TrainingPlanStatusesStructure>() {
        @Override
        public void onFailure(Call<TrainingPlanStatusesStructure> call, final Throwable t) {
            lock.open();
        }

        @Override
        public void onResponse(Call<TrainingPlanStatusesStructure> call, final Response<TrainingPlanStatusesStructure> response) {
            if (!response.isSuccessful()) {
                lock.open();
                return;
            }
            handleDeleteResponse(response.body());
        }
    };

    protected abstract void handleCreateResponse(List<Resource<TrainingPlanStatusAttributes>> resources);

    protected abstract void handleUpdateResponse(List<Resource<TrainingPlanStatusAttributes>> resources);

    protected abstract void handleDeleteResponse(TrainingPlanStatusesStructure structureResponse);

    /**
     * The result may be null or empty; buildStructures treats both as nothing to send.
     */
    protected abstract List<T> getRowsToCreate();

    protected abstract List<T> getRowsToUpdate();

    /**
     * Implementations enqueue the call with the given callback, and that callback reports the
     * outcome asynchronously.
     */
    protected abstract void createRemote(TrainingPlanStatusesStructure structure, Callback<TrainingPlanStatusesStructure> callback);

    protected abstract void updateRemote(TrainingPlanStatusesStructure structure, Callback<TrainingPlanStatusesStructure> callback);

    /**
     * This method takes no structure, so what a delete sends is decided entirely by the subclass.
     */
    protected abstract void deleteRemote(Callback<TrainingPlanStatusesStructure> callback);

    BaseTrainingPlanSync(Context context) {
        super(context);
    }

    // Wraps every row in its own request structure; releases the lock when there is nothing to send.
    private void buildStructures(ArrayList<TrainingPlanStatusesStructure> structures, List<T> rows) {
        // Example: three rows give three structures holding one resource each, so three separate
        // requests are sent; a null or empty list adds nothing and opens the lock here instead.
        if (rows == null || rows.isEmpty()) {
            lock.open();
            return;
        }
        TrainingPlanStatusesStructure requestStructure;
        for (SyncableRow row : rows) {
            List<Resource<TrainingPlanStatusAttributes>> resources = new LinkedList<>();
            requestStructure = new TrainingPlanStatusesStructure(false);
            resources.add(row.toResource());
            requestStructure.setData(resources);
            structures.add(requestStructure);
        }
    }

    //region CREATE & UPDATE & Delete

    final void createPending() {
        // buildStructures fills this list; if it stays empty, the lock was already opened there
        // and no request is made.
        ArrayList<TrainingPlanStatusesStructure> structureList = new ArrayList<>();
        buildStructures(structureList, getRowsToCreate());
        if (!structureList.isEmpty()) {
            // All requests are enqueued back to back without waiting between them, and each one
            // reports to the same createCallback.
            for (TrainingPlanStatusesStructure structure : structureList) {
                createRemote(structure, createCallback);
            }
        }
    }

    final void syncDeleted() {
        // No local rows are read here; the subclass decides what deleteRemote sends.
        deleteRemote(deleteCallback);
    }

    final void updatePending() {
        // Mirrors createPending, but uses the update rows, updateRemote and updateCallback.
        ArrayList<TrainingPlanStatusesStructure> structureList = new ArrayList<>();
        buildStructures(structureList, getRowsToUpdate());
        if (!structureList.isEmpty()) {
            for (TrainingPlanStatusesStructure structure : structureList) {
                updateRemote(structure, updateCallback);
            }
        }
    }

    //endregion
}
