/*
 * Synchronizes a user's training plan statuses with the server and merges the training weeks and
 * assessment tests sent alongside them into local content-provider tables. performSync picks a
 * sequence of inherited upload and download steps by syncMode, calls awaitResponse after each
 * network step, and then runs follow-on syncs for fitness tests, training weeks and cardio. A full
 * status listing is merged in handleDeleteResponse, which builds week-to-status and test-to-status
 * guid maps, resolves conflicts between competing states, and passes the maps to processIncluded
 * so included weeks and tests are linked to their status. updateTrainingPlanSettings then copies
 * the newest status into app settings and posts a sticky change event.
 */
package com.dradatro.android.results.sync.resources;

import android.content.Context;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.apm.EventDescription;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.resources.RtNetworkResources;
import com.dradatro.android.network.resources.data.assessmenttest.AssessmentTestAttributes;
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusAttributes;
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusesStructure;
import com.dradatro.android.network.resources.data.trainingweek.TrainingWeekAttributes;
import com.dradatro.android.results.apm.ResultsAPMUtils;
import com.dradatro.android.results.contentProvider.fitnessTest.FitnessTestContentProviderManager;
import com.dradatro.android.results.contentProvider.fitnessTest.tables.CompletedFitnessTest;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.events.SyncTimeOutEvent;
import com.dradatro.android.results.events.TpStatusSyncFinishedEvent;
import com.dradatro.android.results.events.TrainingPlanStatusChangedEvent;
import com.dradatro.android.results.settings.AppSettings;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.sync.sample.CardioSync;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Callback;

/**
 * Fills in the base sync's hooks for training plan statuses: getRowsToCreate and getRowsToUpdate
 * pick local rows, createRemote, updateRemote and deleteRemote enqueue network calls with a
 * callback, and the handle*Response methods write the results back.
 */
public class TrainingPlanStatusSync extends BaseTrainingPlanSync<TrainingPlanStatus.Row> {
    /**
     * decode reads sStringDataFallback in place of sStringData whenever sStringData is null.
     */
    private static short[] sStringDataFallback;
    private static int sLengthOffset = 104;
    private static byte[] sStringData = {-98, 28, 5, 23, 26, 24, -98, -107, -77, -101, -73, -88, -100, -110, 123, -117, -92, 100,
            98, 90, 111, 98, 97, 104, 99, 113, 101, 103, -57, 121, -104, -90, -83, -99, -88, -76, -106, -16, 100, -94,
            -91, -81, -86, -89, -92, -80, -82, -109, -81, -83, -89, -107, -65, -44, -88, 121, -104, -90, -83, -100, -70,
            -101, -94, -86, -80, -102, -84, -76, -106, -91, -68, -115, -68, -100, -76};
    /**
     * decode adds sCharOffset to its firstChar argument to get the first character, and adds
     * sIndexOffset to its offset argument to get the table index of the length entry.
     */
    private static int sCharOffset = -326083981;
    private static int sIndexOffset = -1352276283;
    /**
     * Selects the step sequence in performSync; a value not listed there runs no steps and only
     * posts the finished event.
     */
    private final int syncMode;
    /**
     * Used for statuses and training weeks; fitness tests go through
     * FitnessTestContentProviderManager instead.
     */
    private final TrainingPlanContentProviderManager providerManager;

    public TrainingPlanStatusSync(Context context, int syncMode) {
        super(context);
        this.syncMode = syncMode;
        this.providerManager = TrainingPlanContentProviderManager.getInstance(context);
    }

    /**
     * Mirrors the newest stored status into AppSettings. If it is in one of the two states that
     * resolveConflicts treats as competing, its guid and end timestamp are stored. Otherwise the
     * id is cleared, and the end timestamp is handled by state: with no status, or with the state
     * that resolveConflicts gives a losing row, it is reset to the default; one further state
     * stores a decoded constant; any other state leaves it unchanged.
     */
    private void updateTrainingPlanSettings() {
        TrainingPlanStatus.Row latestTrainingPlanStatus = providerManager.getLatestTrainingPlanStatus();
        AppSettings settings = ResultsSettings.getAppSettings();
        if (latestTrainingPlanStatus != null
                && (latestTrainingPlanStatus.state.equals(decode(1352276289, 326084078, (short) 90).intern())
                || latestTrainingPlanStatus.state.equals(decode(1352276283, 326084080, (short) -19).intern()))) {
            settings.trainingPlanStatusId.set(latestTrainingPlanStatus.guid);
            settings.trainingPlanEndTimestamp.set(latestTrainingPlanStatus.endTimestamp);
        } else {
            // An empty id marks that no status is currently in a competing state.
            settings.trainingPlanStatusId.set("");
            if (latestTrainingPlanStatus == null
                    || latestTrainingPlanStatus.state.equals(decode(1352276295, 326084094, (short) 121).intern())) {
                settings.trainingPlanEndTimestamp.set(ResultsUtils.getDefaultEndTimestamp());
            } else if (latestTrainingPlanStatus.state.equals(decode(1352276299, 326084078, (short) -101).intern())) {
                // In this branch the stored end timestamp is a decoded string constant, not a
                // computed time.
                settings.trainingPlanEndTimestamp.set(decode(1352276311, 326084079, (short) 89).intern());
            }
        }
        // This runs whenever a status exists, including after the id was cleared, so
        // trainingPlanState follows the newest row's state. With no status at all, the previous
        // state is kept and no event is posted.
        if (latestTrainingPlanStatus != null) {
            settings.trainingPlanState.set(latestTrainingPlanStatus.state);
            // The event is posted sticky, so EventBus subscribers that register after the sync
            // still receive the latest one.
            EventBus.getDefault().postSticky(new TrainingPlanStatusChangedEvent());
        }
    }

    /**
     * Merges included assessment_test resources into the user's completed fitness tests. A
     * resource matches a local row by guid and counts as changed only if its lock version is
     * greater than row.createdAt. If the row's localId is at least the server's updatedAt, the
     * local row is kept and only createdAt is raised; otherwise the row is rebuilt from the
     * resource. Resources with no matching guid are collected as new tests.
     */
    private void syncAssessmentTests(ArrayList<Resource> testResources, HashMap<String, String> statusGuidByTestId) {
        List completedFitnessTests = FitnessTestContentProviderManager.getInstance(this.context).getCompletedFitnessTests(ResultsUtils.getUserId());
        ArrayList<CompletedFitnessTest.Row> changedTests = new ArrayList<>();
        ArrayList<CompletedFitnessTest.Row> newTests = new ArrayList<>();
        for (Resource resource : testResources) {
            boolean known = false;
            // This is a linear scan for each resource, and the break after the first guid match
            // means any later local row with the same guid is ignored.
            for (CompletedFitnessTest.Row row : (List<CompletedFitnessTest.Row>) completedFitnessTests) {
                if (!row.guid.equals(resource.getId())) {
                    continue;
                }
                AssessmentTestAttributes assessmentTestAttributes = (AssessmentTestAttributes) resource.getAttributes();
                // Example: lock version 3 against createdAt 2, with localId 500 and updatedAt 400,
                // keeps the local row and sets createdAt to 3. With updatedAt 600 the server copy
                // replaces the row. An equal or lower lock version changes nothing.
                if (assessmentTestAttributes.getLockVersion() > row.createdAt) {
                    if (row.localId >= assessmentTestAttributes.getUpdatedAt()) {
                        row.createdAt = assessmentTestAttributes.getLockVersion();
                    } else {
                        row = CompletedFitnessTest.Row.fromResource(resource);
                    }
                    changedTests.add(row);
                }
                known = true;
                break;
            }
            if (!known) {
                newTests.add(CompletedFitnessTest.Row.fromResource(resource));
            }
        }
        // New tests are written before changed ones are updated, and statusGuidByTestId lets the
        // manager link each new test to its status guid.
        FitnessTestContentProviderManager.getInstance(this.context).updateTrainingPlanStatuses(newTests, statusGuidByTestId);
        FitnessTestContentProviderManager.getInstance(this.context).updateCompletedFitnessTests(changedTests);
    }

    /**
     * Compares each incoming new status with each stored status when both are in one of the two
     * competing states. The incoming row's serverId is weighed against the stored row's localId,
     * and the smaller side loses; on a tie the incoming row wins. A losing stored row is moved to
     * the losing state and saved immediately. A losing incoming row is only changed in memory, and
     * it is inserted by the caller afterwards.
     */
    private void resolveConflicts(ArrayList<TrainingPlanStatus.Row> newStatuses, List<TrainingPlanStatus.Row> localStatuses, HashMap<String, String> statusGuidByWeekId, HashMap<String, String> statusGuidByTestId) {
        for (TrainingPlanStatus.Row trainingPlanStatus : newStatuses) {
            for (TrainingPlanStatus.Row row : localStatuses) {
                String state = trainingPlanStatus.state;
                // After an incoming row loses, its state no longer passes this check, so the
                // remaining stored rows are skipped for it.
                if (!state.equals(decode(1352276289, 326084078, (short) 90).intern())
                        && !state.equals(decode(1352276283, 326084080, (short) -19).intern())) {
                    continue;
                }
                if (!row.state.equals(decode(1352276283, 326084080, (short) -19).intern())
                        && !row.state.equals(decode(1352276289, 326084078, (short) 90).intern())) {
                    continue;
                }
                // Example: an incoming serverId of 200 against a stored localId of 150 closes the
                // stored row; against a localId of 250, the incoming row is marked deleted
                // instead.
                if (trainingPlanStatus.serverId.longValue() >= row.localId.longValue()) {
                    // the server status wins, the local one gets closed
                    row.state = decode(1352276295, 326084094, (short) 121).intern();
                    // Both localId and lastModified get the current time, so the closed row also
                    // carries a fresh localId.
                    row.localId = ResultsUtils.getCurrentTime();
                    row.lastModified = ResultsUtils.getCurrentTime();
                    this.providerManager.updateTrainingPlanStatus(row);
                    ResultsAPMUtils.reportSyncEvent(row, "resolve_conflict", "local");
                } else {
                    trainingPlanStatus.state = decode(1352276295, 326084094, (short) 121).intern();
                    trainingPlanStatus.deleted = true;
                    trainingPlanStatus.lastModified = ResultsUtils.getCurrentTime();
                    // Removing by value drops every week and test id that pointed at the losing
                    // guid, so processIncluded finds no status for them in the maps.
                    removeEntriesWithValue(statusGuidByWeekId, trainingPlanStatus.guid);
                    removeEntriesWithValue(statusGuidByTestId, trainingPlanStatus.guid);
                }
            }
        }
    }

    /**
     * Splits the included resources by type. Null resources, missing or empty types, and types
     * other than training_week and assessment_test are skipped. Weeks are merged before tests, and
     * both use maps built by handleDeleteResponse.
     */
    private void processIncluded(List<Resource> included, HashMap<String, String> statusGuidByWeekId, HashMap<String, String> statusGuidByTestId) {
        ArrayList<Resource> weekResources = new ArrayList<>();
        ArrayList<Resource> testResources = new ArrayList<>();
        for (Resource resource : included) {
            if (resource != null) {
                String type = resource.getType();
                if (type != null && !type.isEmpty()) {
                    if (type.equals("training_week")) {
                        weekResources.add(resource);
                        continue;
                    }
                    if (type.equals("assessment_test")) {
                        testResources.add(resource);
                    }
                }
            }
        }
        syncTrainingWeeks(weekResources, statusGuidByWeekId);
        syncAssessmentTests(testResources, statusGuidByTestId);
    }

    /**
     * Merges training_week resources into the user's stored weeks. A stored week with a different
     * guid but the same status id and week number, whose localId is older than the server's
     * updatedAt, is deleted from the provider and from the working list. A week with a matching
     * guid follows the same lock-version rule as statuses and tests. Unmatched resources are
     * de-duplicated among themselves by status id and week number.
     */
    private void syncTrainingWeeks(ArrayList<Resource> weekResources, HashMap<String, String> statusGuidByWeekId) {
        List<TrainingWeek.Row> trainingWeeks = this.providerManager.getTrainingWeeks(ResultsUtils.getUserId());
        List<TrainingWeek.Row> changedWeeks = new ArrayList<>();
        List<TrainingWeek.Row> newWeeks = new ArrayList<>();
        for (Resource resource : weekResources) {
            boolean known = false;
            // An explicit iterator lets stale rows be removed during the scan without a
            // ConcurrentModificationException.
            Iterator<TrainingWeek.Row> iterator = trainingWeeks.iterator();
            while (iterator.hasNext()) {
                TrainingWeek.Row row = iterator.next();
                TrainingWeekAttributes trainingWeekAttributes = (TrainingWeekAttributes) resource.getAttributes();
                // The status id comes from the first entry of the resource's training_plan_status
                // relationship.
                if (!row.guid.equals(resource.getId())) {
                    // an older local week of the same plan and week number is replaced by the server one
                    if (row.trainingPlanStatusId.equals(((Data) ((Relationship) resource.getRelationships().getRelationship()
                            .get("training_plan_status")).getData().get(0)).getId()) && row.week == trainingWeekAttributes.getWeek()
                            && row.localId < trainingWeekAttributes.getUpdatedAt()) {
                        this.providerManager.removeTrainingWeek(row);
                        iterator.remove();
                    }
                    continue;
                }
                if (trainingWeekAttributes.getLockVersion() > row.createdAt) {
                    if (row.localId >= trainingWeekAttributes.getUpdatedAt()) {
                        row.createdAt = trainingWeekAttributes.getLockVersion();
                    } else {
                        row = TrainingWeek.Row.fromResource(resource);
                    }
                    changedWeeks.add(row);
                }
                // Because the scan stops at the first guid match, stale rows that come later in
                // the list are not removed for this resource.
                known = true;
                break;
            }
            // Another unmatched resource with the same week number and status id replaces the
            // queued row only if its updatedAt is greater than that row's serverId; otherwise it
            // is dropped. Example: a queued serverId of 700 is replaced by an updatedAt of 800 but
            // kept against an updatedAt of 700.
            if (!known) {
                boolean addNew = true;
                Iterator<TrainingWeek.Row> newWeekIterator = newWeeks.iterator();
                while (newWeekIterator.hasNext()) {
                    TrainingWeek.Row newWeek = newWeekIterator.next();
                    if (newWeek.week != ((TrainingWeekAttributes) resource.getAttributes()).getWeek()
                            || !newWeek.trainingPlanStatusId.equals(((Data) ((Relationship) resource.getRelationships().getRelationship()
                            .get("training_plan_status")).getData().get(0)).getId())) {
                        continue;
                    }
                    if (((TrainingWeekAttributes) resource.getAttributes()).getUpdatedAt() > newWeek.serverId) {
                        newWeekIterator.remove();
                    } else {
                        addNew = false;
                    }
                    break;
                }
                if (addNew) {
                    newWeeks.add(TrainingWeek.Row.fromResource(resource));
                }
            }
        }
        // Inserts come before updates, as for tests, and statusGuidByWeekId links each new week to
        // its status.
        this.providerManager.insertTrainingWeeksFromServer(newWeeks, statusGuidByWeekId);
        this.providerManager.updateTrainingWeeksFromServer(changedWeeks);
    }

    // Decodes an encoded string constant from the static tables.
    private static String decode(int offset, int firstChar, short shift) {
        StringBuilder stringBuilder = new StringBuilder();
        // With sLengthOffset at 104 this starts at -1, so the length is read from the table entry
        // at sIndexOffset plus offset, with sLengthOffset added and the result narrowed to byte or
        // short.
        int length = sLengthOffset - 105;
        boolean fromTable = length == -1;
        if (fromTable) {
            if (sStringData != null) {
                length = (byte) (sStringData[sIndexOffset + offset] + sLengthOffset);
            } else {
                length = (short) (sStringDataFallback[sIndexOffset + offset] + sLengthOffset);
            }
        }
        // A length of zero or less yields an empty string.
        if (length <= 0) {
            return stringBuilder.toString();
        }
        // When the length came from the table, the length-1 remaining entries sit just after the
        // length entry and are read from the last down to the first.
        int index = offset + length - 2 + sIndexOffset + (fromTable ? 1 : 0);
        char c = (char) (sCharOffset + firstChar);
        stringBuilder.append(c);
        // Each following character is the previous character plus the table entry shifted by
        // shift, narrowed before the addition, so the table stores differences between characters.
        for (int i = 1; i < length; i++) {
            if (sStringData != null) {
                c = (char) ((byte) (sStringData[index--] + shift) + c);
            } else {
                c = (char) ((short) (sStringDataFallback[index--] + shift) + c);
            }
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }

    /**
     * Removes every entry whose value equals value. This takes one full pass, because the map is
     * keyed by week or test id rather than by status guid. Removal goes through the entry
     * iterator, so it is allowed during traversal.
     */
    private static void removeEntriesWithValue(HashMap<String, String> map, String value) {
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().equals(value)) {
                it.remove();
            }
        }
    }

    @Override
    protected final List<TrainingPlanStatus.Row> getRowsToUpdate() {
        return this.providerManager.getTrainingPlanStatusToUpdate(ResultsUtils.getUserId());
    }

    @Override
    protected final void handleDeleteResponse(TrainingPlanStatusesStructure trainingPlanStatusesStructure) {
        List<Resource<TrainingPlanStatusAttributes>> data = trainingPlanStatusesStructure.getData();
        if (data != null && !data.isEmpty()) {
            List<TrainingPlanStatus.Row> trainingPlanStatusesByUser = this.providerManager.getTrainingPlanStatusesByUser(ResultsUtils.getUserId());
            List<TrainingPlanStatus.Row> changedStatuses = new ArrayList<>();
            ArrayList<TrainingPlanStatus.Row> newStatuses = new ArrayList<>();
            // Both maps are keyed by week or test id, with the owning status guid as the value. An
            // id listed under two statuses keeps the later one.
            HashMap statusGuidByWeekId = new HashMap();
            HashMap statusGuidByTestId = new HashMap();
            for (Resource<TrainingPlanStatusAttributes> resource : data) {
                if (resource != null && resource.getType() != null && resource.getType().equals("training_plan_status")) {
                    boolean known = false;
                    for (TrainingPlanStatus.Row row : trainingPlanStatusesByUser) {
                        if (!row.guid.equals(resource.getId())) {
                            continue;
                        }
                        TrainingPlanStatusAttributes trainingPlanStatusAttributes = resource.getAttributes();
                        if (trainingPlanStatusAttributes.getLockVersion() > row.createdAt) {
                            String progressSource;
                            // progress_source records which side's data survives and is tracked
                            // along with the row's state and guid.
                            if (row.localId >= trainingPlanStatusAttributes.getUpdatedAt()) {
                                row.createdAt = trainingPlanStatusAttributes.getLockVersion();
                                progressSource = "local";
                            } else {
                                row = TrainingPlanStatus.Row.fromResource(resource);
                                progressSource = "server";
                            }
                            changedStatuses.add(row);
                            APMUtils.trackEvent("training_plan_status_sync", new EventDescription("state", row.state),
                                    new EventDescription("progress_source", progressSource),
                                    new EventDescription("resource_id", row.guid));
                        }
                        known = true;
                        break;
                    }
                    if (!known) {
                        newStatuses.add(TrainingPlanStatus.Row.fromResource(resource));
                    }
                    // Links are recorded for every training_plan_status resource, including those
                    // whose stored row did not change.
                    Relationship trainingWeeks = (Relationship) resource.getRelationships().getRelationship().get("training_weeks");
                    if (trainingWeeks != null) {
                        for (Data weekData : trainingWeeks.getData()) {
                            statusGuidByWeekId.put(weekData.getId(), resource.getId());
                        }
                    }
                    Relationship assessmentTests = (Relationship) resource.getRelationships().getRelationship().get("assessment_tests");
                    if (assessmentTests != null) {
                        for (Data testData : assessmentTests.getData()) {
                            statusGuidByTestId.put(testData.getId(), resource.getId());
                        }
                    }
                }
            }
            this.providerManager.updateTrainingPlanStatusesFromServer(changedStatuses);
            // Stored statuses are read again so that rows saved just above are compared in their
            // new state. New rows are not inserted yet, so incoming rows are never compared with
            // each other.
            resolveConflicts(newStatuses, this.providerManager.getTrainingPlanStatusesByUser(ResultsUtils.getUserId()), statusGuidByWeekId, statusGuidByTestId);
            // These are inserted after conflict resolution, so a losing incoming row goes in
            // already marked deleted.
            this.providerManager.insertTrainingPlanStatuses(newStatuses);
            processIncluded(trainingPlanStatusesStructure.getIncluded(), statusGuidByWeekId, statusGuidByTestId);
            updateTrainingPlanSettings();
            this.gate.open();
        }
        // This is reached on every path, including null or empty data where nothing is merged.
        this.gate.open();
    }

    @Override
    protected final void updateRemote(TrainingPlanStatusesStructure trainingPlanStatusesStructure, Callback<TrainingPlanStatusesStructure> callback) {
        // The id of the first resource in the payload names the status to update.
        RtNetworkResources.getInstance()
                .updateTrainingPlanStatusV1(String.valueOf(this.userId), ((Resource) trainingPlanStatusesStructure.getData().get(0)).getId(),
                trainingPlanStatusesStructure).enqueue(callback);
    }

    /**
     * Runs the steps for syncMode in order, calling awaitResponse after each network step before
     * the next one starts; the follow-on syncs run after them on the same thread. Modes 0, 2 and 5
     * run create, update and download, then fitness tests, weeks and cardio. Modes 4 and 9 skip
     * creation and cardio. Mode 6 uploads updates and mode 7 downloads, both before fitness tests.
     * Modes 1 and 8 sync only fitness tests.
     */
    public final void performSync() throws Exception {
        try {
            switch (this.syncMode) {
                case 0:
                case 2:
                    uploadCreatedRows();
                    awaitResponse();
                    uploadUpdatedRows();
                    awaitResponse();
                    downloadRows();
                    awaitResponse();
                    new FitnessTestSync(this.context).performSync();
                    new TrainingWeekSync(this.context).performSync();
                    new CardioSync(this.context).sync();
                    break;
                case 6:
                    uploadUpdatedRows();
                    awaitResponse();
                    new FitnessTestSync(this.context).performSync();
                    // falls through
                case 1:
                    new FitnessTestSync(this.context).performSync();
                    break;
                case 4:
                case 9:
                    uploadUpdatedRows();
                    awaitResponse();
                    downloadRows();
                    awaitResponse();
                    new FitnessTestSync(this.context).performSync();
                    new TrainingWeekSync(this.context).performSync();
                    break;
                case 5:
                    uploadCreatedRows();
                    awaitResponse();
                    uploadUpdatedRows();
                    awaitResponse();
                    downloadRows();
                    awaitResponse();
                    new FitnessTestSync(this.context).performSync();
                    new TrainingWeekSync(this.context).performSync();
                    new CardioSync(this.context).sync();
                    break;
                case 7:
                    downloadRows();
                    awaitResponse();
                    // falls through
                case 8:
                    new FitnessTestSync(this.context).performSync();
                    break;
                default:
                    break;
            }
            // This is posted only if every selected step finished without an exception. A
            // TimeoutException posts SyncTimeOutEvent instead, and other exceptions propagate to
            // the caller.
            EventBus.getDefault().postSticky(new TpStatusSyncFinishedEvent());
        } catch (TimeoutException e) {
            EventBus.getDefault().postSticky(new SyncTimeOutEvent());
        }
    }

    @Override
    protected final void createRemote(TrainingPlanStatusesStructure trainingPlanStatusesStructure, Callback<TrainingPlanStatusesStructure> callback) {
        RtNetworkResources.getInstance().createTrainingPlanStatusV1(String.valueOf(this.userId), trainingPlanStatusesStructure).enqueue(callback);
    }

    @Override
    protected final void handleCreateResponse(List<Resource<TrainingPlanStatusAttributes>> list) {
        // The first returned resource is rebuilt as a row and overwrites the local one by guid
        // through updateTrainingPlanStatus, then the gate is opened.
        TrainingPlanStatus.Row fromResource = TrainingPlanStatus.Row.fromResource(ResultsUtils.getFirstResource(list));
        this.providerManager.updateTrainingPlanStatus(fromResource);
        ResultsAPMUtils.reportSyncEvent(fromResource, "create_request", "server");
        this.gate.open();
    }

    @Override
    protected final void deleteRemote(Callback<TrainingPlanStatusesStructure> callback) {
        // Fetches the user's statuses with an empty query map; handleDeleteResponse merges a
        // listing of this shape.
        RtNetworkResources.getInstance().getTrainingPlanStatusesV1(String.valueOf(this.userId), Collections.emptyMap()).enqueue(callback);
    }

    @Override
    protected final void handleUpdateResponse(List<Resource<TrainingPlanStatusAttributes>> list) {
        // This matches handleCreateResponse except for the reported label.
        TrainingPlanStatus.Row fromResource = TrainingPlanStatus.Row.fromResource(ResultsUtils.getFirstResource(list));
        this.providerManager.updateTrainingPlanStatus(fromResource);
        ResultsAPMUtils.reportSyncEvent(fromResource, "update_request", "server");
        this.gate.open();
    }

    @Override
    protected final List<TrainingPlanStatus.Row> getRowsToCreate() {
        // This uses the inherited userId field, while getRowsToUpdate asks
        // ResultsUtils.getUserId().
        return this.providerManager.getTrainingPlanStatusToCreate(this.userId);
    }
}
