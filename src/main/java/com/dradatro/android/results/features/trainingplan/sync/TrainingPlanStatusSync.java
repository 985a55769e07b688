/*
 * Synchronises the user's training plan statuses with the server, and through them their training
 * weeks and completed fitness tests. performSync chooses a sequence from syncType: fetch and
 * merge, push local creates and updates, then run FitnessTestSync, TrainingWeekSync and
 * CardioSync, blocking on awaitReady between network steps. onFetched merges by resourceId using
 * lockVersion and timestamps, settles conflicts between chosen or active plans by quitting one
 * side, and stores weeks and tests with maps from their ids to the owning status id.
 * updateActivePlanMetadata then records the latest chosen or active plan in TrainingPlanModel and
 * loads its data.
 */
package com.dradatro.android.results.features.trainingplan.sync;

import android.content.Context;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.apm.EventDescription;
import com.dradatro.android.network.resources.RtNetworkResources;
import com.dradatro.android.network.resources.domain.AssessmentTest;
import com.dradatro.android.network.resources.domain.TrainingPlanStatusNetwork;
import com.dradatro.android.network.resources.domain.TrainingPlanStatuses;
import com.dradatro.android.network.resources.domain.TrainingWeekNetwork;
import com.dradatro.android.results.apm.ResultsAPMUtils;
import com.dradatro.android.results.di.Locator;
import com.dradatro.android.results.features.fitnesstest.FitnessTestSync;
import com.dradatro.android.results.features.fitnesstest.data.db.FitnessTestContentProviderManager;
import com.dradatro.android.results.features.fitnesstest.data.db.tables.CompletedFitnessTest;
import com.dradatro.android.results.features.main.plantab.overview.model.PlanTabOverviewInteractor;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;
import com.dradatro.android.results.features.trainingplan.events.TpStatusSyncFinishedEvent;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.CardioSync;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel;
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager;
import com.dradatro.android.results.sync.events.SyncTimeOutEvent;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Callback;

public class TrainingPlanStatusSync extends BaseTrainingPlanSync<TrainingPlanStatus.Row, TrainingPlanStatuses> {
    public final TrainingPlanContentProviderManager contentManager;
    public final UserRepo userRepo;
    /**
     * Selects the step sequence in performSync; a value not listed there runs no step but still
     * posts TpStatusSyncFinishedEvent.
     */
    public final int syncType;


    /**
     * Removes every entry whose value equals value, using the iterator so the map can be changed
     * during the walk. For example, {w1:p1, w2:p2, w3:p1} with p1 leaves {w2:p2}. A null value
     * stored in the map throws.
     */
    public static void removeEntriesWithValue(String value, HashMap<String, String> map) {
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (((String) ((Map.Entry) it.next()).getValue()).equals(value)) {
                it.remove();
            }
        }
    }

    public TrainingPlanStatusSync(Context context,
                                  int syncType) {
        super(context);
        userRepo = UserServiceLocator.getUserRepo3();
        this.syncType = syncType;
        contentManager = TrainingPlanContentProviderManager.getInstance(context);
    }

    @Override
    public final void createRemote(TrainingPlanStatuses TrainingPlanStatuses, Callback<TrainingPlanStatuses> callback) {
        // The request is addressed by the inherited userId, and its response reaches
        // createCallback.
        RtNetworkResources.createTrainingPlanStatus(String.valueOf(userId), TrainingPlanStatuses).enqueue(callback);
    }

    @Override
    public final List<TrainingPlanStatus.Row> getPendingUpdates() {
        return contentManager.getTrainingPlanStatusToUpdate(this.userRepo.userId.invoke());
    }

    @Override
    public final List<TrainingPlanStatus.Row> getPendingCreates() {
        return contentManager.getTrainingPlanStatusToCreate(userId);
    }

    /**
     * Merges one fetch response into local storage in stages: plan statuses, conflicts between new
     * and stored plans, training weeks, fitness tests, and finally the active plan metadata.
     */
    @Override
    public final void onFetched(TrainingPlanStatuses trainingPlanStatuses) {
        List<TrainingPlanStatusNetwork> data = trainingPlanStatuses.data;
        // With nothing to merge, only the waiting caller is released; no rows are written and the
        // metadata is not refreshed.
        if (data == null || data.isEmpty()) {
            readyCondition.open();
            return;
        }

        List<TrainingPlanStatus.Row> localTrainingPlans = contentManager.getTrainingPlanStatusesByUser(userRepo.userId.invoke());
        ArrayList<TrainingPlanStatus.Row> updates = new ArrayList();
        ArrayList<TrainingPlanStatus.Row> createds = new ArrayList();
        HashMap<String, String> trainingPlanStatusIdMap = new HashMap();
        HashMap<String, String> fitnessTestIdMap = new HashMap();
        ArrayList<TrainingWeekNetwork> networkTrainingWeeks = new ArrayList();
        ArrayList<AssessmentTest> assessmentTests = new ArrayList();
        // A local row with the same resourceId is touched only when the server lockVersion is
        // higher, and an unmatched remote plan is queued for insert. Its weeks and tests are
        // collected in every case, each id mapped to this plan's id.
        for (TrainingPlanStatusNetwork remotedPlan : data) {
            if (remotedPlan != null) {
                boolean matched = false;

                for (TrainingPlanStatus.Row localPlan : localTrainingPlans) {
                    if (localPlan.resourceId.equals(remotedPlan.id)) {
                        if (remotedPlan.lockVersion > localPlan.lockVersion) {
                            String string = "server";
                            // A tie or a newer local edit keeps the local fields but adopts the
                            // server lockVersion. For example, remote updatedAt 1500 against local
                            // updatedAtLocal 2000 keeps the local row, while remote 2500 replaces
                            // it with the server copy.
                            if (localPlan.updatedAtLocal >= remotedPlan.updatedAt) {
                                localPlan.lockVersion = remotedPlan.lockVersion;
                                string = "local";
                            } else {
                                localPlan = TrainingPlanStatus.Row.fromDomainObject(remotedPlan);
                            }
                            updates.add(localPlan);


                            // Logs which side won, as local or server, together with the row's
                            // state and resource id.
                            APMUtils.logEventWithDescriptions("training_plan_status_sync", null, new EventDescription("state", localPlan.state),
                                    new EventDescription("progress_source", string),
                                    new EventDescription("resource_id", localPlan.resourceId));
                        }

                        // A match ends the search even when nothing changed, so a known plan is
                        // never queued for insert.
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    createds.add(TrainingPlanStatus.Row.fromDomainObject(remotedPlan));
                }
                List<TrainingWeekNetwork> trainingWeeks = remotedPlan.trainingWeeks;
                if (trainingWeeks != null) {
                    for (TrainingWeekNetwork trainingWeek : trainingWeeks) {
                        trainingPlanStatusIdMap.put(trainingWeek.id, remotedPlan.id);
                        networkTrainingWeeks.add(trainingWeek);
                    }
                }
                List<AssessmentTest> planAssessmentTests = remotedPlan.assessmentTests;
                if (planAssessmentTests != null) {
                    for (AssessmentTest assessmentTest : planAssessmentTests) {
                        fitnessTestIdMap.put(assessmentTest.id, remotedPlan.id);
                        assessmentTests.add(assessmentTest);
                    }
                }
            }
        }
        // Updates are written before storedPlans is read, so the conflict pass compares against
        // them. Plans still waiting in createds are never compared with each other.
        contentManager.updateTrainingPlanStatusesFromServer(updates);
        List<TrainingPlanStatus.Row> storedPlans = contentManager.getTrainingPlanStatusesByUser(userRepo.userId.invoke());
        // Only one plan may be chosen or active: the older side of a conflict is quit
        for (TrainingPlanStatus.Row trainingPlan : createds) {
            for (TrainingPlanStatus.Row localPlanResolve : storedPlans) {

                String string = "local";
                // The state is re-read on each pass. Once the remote plan has been quit, later
                // stored plans fall to the default branch and cause no further change.
                switch (TrainingPlanState.fromString(trainingPlan.state)) {
                    case CHOSEN:
                    case ACTIVE:
                        // Only a stored plan that is itself CHOSEN or ACTIVE conflicts; a stored
                        // plan in any other state is ignored.
                        if (!localPlanResolve.state.equals(TrainingPlanState.CHOSEN.toString()) && !localPlanResolve.state.equals(TrainingPlanState.ACTIVE.toString())) {
                            break;
                        }
                        // The remote plan loses if its updatedAt is older than the stored plan's
                        // local edit. It is then inserted as QUIT and flagged isUpdatedLocal so it
                        // is pushed later, and its week and test ids are dropped from both id
                        // maps.
                        if (trainingPlan.updatedAt < localPlanResolve.updatedAtLocal) {
                            trainingPlan.state = TrainingPlanState.QUIT.toString();
                            trainingPlan.isUpdatedLocal = Boolean.TRUE;
                            trainingPlan.endTimestamp = System.currentTimeMillis();
                            removeEntriesWithValue(trainingPlan.resourceId, trainingPlanStatusIdMap);
                            removeEntriesWithValue(trainingPlan.resourceId, fitnessTestIdMap);
                        } else {
                            localPlanResolve.state = TrainingPlanState.QUIT.toString();
                            localPlanResolve.updatedAtLocal = System.currentTimeMillis();
                            localPlanResolve.endTimestamp = System.currentTimeMillis();
                            contentManager.updateTrainingPlanStatus(localPlanResolve);
                            ResultsAPMUtils.INSTANCE.reportPlanStatusSync(localPlanResolve, "resolve_conflict", string);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Inserted only after conflict resolution, so a remote plan that lost is stored already as
        // QUIT.
        contentManager.insertTrainingPlanStatuses(createds);
        List<TrainingWeek.Row> localWeeks = contentManager.getTrainingWeeks(userRepo.userId.invoke());
        ArrayList<TrainingWeek.Row> insertTrainingWeeks = new ArrayList();
        ArrayList<TrainingWeek.Row> updateTrainingWeeks = new ArrayList();
        // Remote weeks merge like statuses, matched by resourceId. Because the scan stops at the
        // id match, only local duplicates met before that match are deleted, both from storage and
        // from localWeeks.
        for (TrainingWeekNetwork remoteWeek : networkTrainingWeeks) {
            boolean updateFlag = false;

            Iterator<TrainingWeek.Row> localWeekIterator = localWeeks.iterator();
            while (localWeekIterator.hasNext()) {
                TrainingWeek.Row localWeek = localWeekIterator.next();
                if (localWeek.resourceId.equals(remoteWeek.id)) {
                    // lockVersion is boxed here and is unboxed, so a remote week without one
                    // throws.
                    if (remoteWeek.lockVersion.longValue() > localWeek.lockVersion) {
                        if (localWeek.updatedAtLocal >= remoteWeek.updatedAt) {
                            localWeek.lockVersion = remoteWeek.lockVersion.longValue();
                        } else {
                            localWeek = TrainingWeek.Row.fromDomainObject(context, remoteWeek);
                        }
                        updateTrainingWeeks.add(localWeek);
                    }
                    updateFlag = true;
                    break;
                } else if (Objects.equals(localWeek.trainingPlanStatusId, remoteWeek.trainingPlanStatusId) && Objects.equals(localWeek.week, remoteWeek.week) && localWeek.updatedAtLocal < remoteWeek.updatedAt) {
                    // A newer remote week replaces the local duplicate of the same week
                    contentManager.removeTrainingWeek(localWeek);
                    localWeekIterator.remove();
                }
            }
            // A remote week with no local match is deduplicated within this batch by status id and
            // week number. A newer one replaces the queued row, and an equal or older one is
            // dropped. For example, two week 3 entries with updatedAt 100 and 200 leave only the
            // 200 one, in either arrival order.
            if (!updateFlag) {
                boolean anotherCase = true;
                Iterator<TrainingWeek.Row> queuedWeekIterator = insertTrainingWeeks.iterator();
                while (true) {
                    if (queuedWeekIterator.hasNext()) {
                        TrainingWeek.Row queuedWeek = queuedWeekIterator.next();
                        if (Objects.equals(queuedWeek.week, remoteWeek.week) && Objects.equals(queuedWeek.trainingPlanStatusId, remoteWeek.trainingPlanStatusId)) {
                            if (remoteWeek.updatedAt > queuedWeek.updatedAt) {
                                queuedWeekIterator.remove();
                            } else {
                                anotherCase = false;
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (anotherCase) {
                    insertTrainingWeeks.add(TrainingWeek.Row.fromDomainObject(context, remoteWeek));
                }
            }
        }
        // Inserts receive trainingPlanStatusIdMap, which maps each week id to the id of its
        // status.
        contentManager.insertTrainingWeeksFromServer(insertTrainingWeeks, trainingPlanStatusIdMap);
        contentManager.updateTrainingWeeksFromServer(updateTrainingWeeks);
        List<CompletedFitnessTest.Row> localFitnessTests = FitnessTestContentProviderManager.getInstance(context).getCompletedFitnessTests(userRepo.userId.invoke());
        ArrayList<CompletedFitnessTest.Row> insertTests = new ArrayList();
        ArrayList<CompletedFitnessTest.Row> updateTests = new ArrayList();
        // Fitness tests follow the same lockVersion and timestamp rule as statuses. They get no
        // duplicate check, so every remote test with an unknown id is inserted.
        for (AssessmentTest remoteTest : assessmentTests) {
            boolean updateBecasu = false;

            for (CompletedFitnessTest.Row localFitnessTest : localFitnessTests) {
                if (localFitnessTest.resourceId.equals(remoteTest.id)) {
                    if (remoteTest.lockVersion > localFitnessTest.lockVersion) {
                        if (localFitnessTest.updatedAtLocal >= remoteTest.updatedAt) {
                            localFitnessTest.lockVersion = remoteTest.lockVersion;
                        } else {
                            localFitnessTest = CompletedFitnessTest.Row.fromDomainObject(remoteTest);
                        }
                        updateTests.add(localFitnessTest);
                    }
                    updateBecasu = true;
                    break;
                }
            }
            if (!updateBecasu) {
                insertTests.add(CompletedFitnessTest.Row.fromDomainObject(remoteTest));
            }
        }
        FitnessTestContentProviderManager.getInstance(context).insertFitnessTestsFromServer(insertTests, fitnessTestIdMap);
        FitnessTestContentProviderManager.getInstance(context).updateFitnessTestsFromServer(updateTests);
        // Runs after all writes, so the latest stored status reflects this merge.
        updateActivePlanMetadata();
        // Opened only after every write, so a caller waiting in performSync sees the merged data.
        readyCondition.open();
        readyCondition.open();
    }

    /**
     * Overwrites the local row with the server copy of the first returned status and releases the
     * waiter. With no status in the response, readyCondition is not opened here.
     */
    @Override
    public final void onCreated(TrainingPlanStatuses trainingPlanStatuses) {
        TrainingPlanStatusNetwork trainingPlanStatus = ResultsUtils.firstOrNull(trainingPlanStatuses.data);
        if (trainingPlanStatus != null) {
            TrainingPlanStatus.Row row = TrainingPlanStatus.Row.fromDomainObject(trainingPlanStatus);
            contentManager.updateTrainingPlanStatus(row);
            ResultsAPMUtils.INSTANCE.reportPlanStatusSync(row, "create_request", "server");
            readyCondition.open();
        }
    }

    /**
     * Same as onCreated, but takes the status from the first response in the list and reports it
     * as update_request.
     */
    @Override
    public final void onUpdated(List<TrainingPlanStatuses> list) {
        TrainingPlanStatuses statuses = ResultsUtils.firstOrNull(list);

        TrainingPlanStatusNetwork trainingPlanStatus = ResultsUtils.firstOrNull(statuses.data);
        if (trainingPlanStatus != null) {
            TrainingPlanStatus.Row row = TrainingPlanStatus.Row.fromDomainObject(trainingPlanStatus);
            contentManager.updateTrainingPlanStatus(row);
            ResultsAPMUtils.INSTANCE.reportPlanStatusSync(row, "update_request", "server");
            readyCondition.open();
        }
    }

    /**
     * The status id in the request path is taken from the first entry of the payload's data.
     */
    @Override
    public final void updateRemote(TrainingPlanStatuses trainingPlanStatuses, Callback<TrainingPlanStatuses> callback) {
        RtNetworkResources.updateTrainingPlanStatus(String.valueOf(userId), ResultsUtils.firstOrNull(trainingPlanStatuses.data).id, trainingPlanStatuses).enqueue(callback);
    }

    /**
     * Runs the sequence for syncType. A TimeoutException from any step ends the run early and
     * posts a sticky SyncTimeOutEvent instead of TpStatusSyncFinishedEvent.
     */
    public final void performSync() throws Exception {
        try {
            switch (syncType) {
                // Full sync. Fetch and merge come first, so local rows carry the server lock
                // versions before they are pushed. Local statuses are pushed next, then fitness
                // tests and weeks, then cardio data for the current week.
                case 0:
                case 2:
                case 5: {
                    fetchRemote(fetchCallback);
                    awaitReady();
                    pushCreated();
                    awaitReady();
                    pushUpdated();
                    awaitReady();
                    new FitnessTestSync(context).syncAll();
                    TrainingWeekSync trainingWeekSync = new TrainingWeekSync(context);
                    trainingWeekSync.pushCreated();
                    trainingWeekSync.awaitReady();
                    trainingWeekSync.pushUpdated();
                    trainingWeekSync.awaitReady();
                    // The current week is read only after the week pushes have completed.
                    TrainingWeek.Row currentTrainingWeek = TrainingPlanContentProviderManager.getInstance(context)
                            .getCurrentTrainingWeek(userId);
                    CoWorkoutSessionContentProviderManager coWorkoutSessionContentProviderManager = Locator.INSTANCE.getCoWorkoutSessionContentProviderManager();
                    new CardioSync(context, currentTrainingWeek, coWorkoutSessionContentProviderManager).execute();
                    break;
                }
                // These types sync only fitness tests and leave statuses and weeks untouched.
                case 1:
                case 8:
                    new FitnessTestSync(context).syncAll();
                    break;
                // Push-only sync: local statuses, fitness tests and weeks are sent with no fetch
                // and no cardio step.
                case 4:
                case 9: {
                    pushCreated();
                    awaitReady();
                    pushUpdated();
                    awaitReady();
                    new FitnessTestSync(context).syncAll();
                    TrainingWeekSync trainingWeekSync = new TrainingWeekSync(context);
                    trainingWeekSync.pushCreated();
                    trainingWeekSync.awaitReady();
                    trainingWeekSync.pushUpdated();
                    trainingWeekSync.awaitReady();
                    break;
                }
                // Only new local statuses are pushed, followed by fitness tests.
                case 6:
                    pushCreated();
                    awaitReady();
                    new FitnessTestSync(context).syncAll();
                    break;
                case 7:
                    pushUpdated();
                    // This runs right after the updates are enqueued and before awaitReady, so it
                    // reads the local rows as they stand then.
                    updateActivePlanMetadata();
                    awaitReady();
                    break;
                default:
                    break;
            }
            // Posted sticky, so a subscriber that registers later still receives the latest one.
            EventBus.getDefault().postSticky(new TpStatusSyncFinishedEvent());
        } catch (TimeoutException e) {
            EventBus.getDefault().postSticky(new SyncTimeOutEvent());
        }
    }

    /**
     * Requests all statuses of userId with no query parameters; in performSync the response goes
     * to fetchCallback.
     */
    public final void fetchRemote(Callback<TrainingPlanStatuses> callback) {
        RtNetworkResources.getTrainingPlanStatuses(String.valueOf(userId), Collections.emptyMap()).enqueue(callback);
    }

    /**
     * Reads the latest status of the current user. When there is none, or it is neither ACTIVE nor
     * CHOSEN, the active plan id is set to the empty string and the active status id is left
     * unchanged.
     */
    public final void updateActivePlanMetadata() {
        long currentUserId = userRepo.userId.invoke();
        TrainingPlanStatus.Row latestTrainingPlanStatus = contentManager.getLatestTrainingPlanStatus(currentUserId);
        if (latestTrainingPlanStatus == null || !(latestTrainingPlanStatus.state.equals(TrainingPlanState.ACTIVE.toString()) || latestTrainingPlanStatus.state.equals(TrainingPlanState.CHOSEN.toString()))) {
            TrainingPlanModel.Companion.setActiveTrainingPlanId("");
            return;
        }
        TrainingPlanModel.Companion.setActiveTrainingPlanStatusId(latestTrainingPlanStatus.resourceId);
        TrainingPlanModel.Companion.setActiveTrainingPlanId(latestTrainingPlanStatus.trainingPlanId);
        String planPath;
        // A plan id with a non-empty entry in legacyPlanPaths uses that path and also loads its
        // metadata. Any other id uses training_plans/ plus the id: abc gives training_plans/abc,
        // and a null id gives training_plans/null.
        if (latestTrainingPlanStatus.trainingPlanId != null ? !StringUtil.isEmpty(PlanTabOverviewInteractor.legacyPlanPaths.get(latestTrainingPlanStatus.trainingPlanId)) : false) {
            planPath = PlanTabOverviewInteractor.legacyPlanPaths.get(latestTrainingPlanStatus.trainingPlanId);
            contentManager.initTrainingPlanMetaData(planPath, true);
        } else {
            planPath = "training_plans/" + latestTrainingPlanStatus.trainingPlanId;
        }
        contentManager.initTrainingPlanWeekData(latestTrainingPlanStatus.trainingPlanId, planPath);
    }
}
