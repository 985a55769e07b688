package com.dradatro.android.results.modules.obretro;

import android.app.Application;
import android.text.TextUtils;

import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.results.contentProvider.fitnessTest.FitnessTestContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.crm.attributes.CrmAfterTrainingPlanSetupAttributes;
import com.dradatro.android.results.crm.attributes.CrmLatestTrainingWeekAttributes;
import com.dradatro.android.results.events.ChangeDrawerItemEvent;
import com.dradatro.android.results.events.ObreTroCompleteEvent;
import com.dradatro.android.results.fragments.fitnesstest.FitnessTestUtils;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.SyncUtils;

import java.util.Map;

import javax.inject.Inject;

import decoder.StringDecoder;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the week setup screen.
 */
public class ObreTroPresenter {

    @Inject
    Application application;
    ObreTroContract.View view;
    int workoutDuration = 0; // Workout Duration
    private static char key = '\u0004';
    private TrainingPlanStatus.Row trainingPlanStatusRow;
    boolean autoSetup = false;
    private TrainingWeek.Row trainingWeekRow;
    final CompositeSubscription subscriptions;

    private static char[] alphabet = {};
    private ObreTroInteractor interactor;

    static int tempCounter = 0;
    static int spareCounter = 1;
    int maxWeeks;

    @Inject
    public ObreTroPresenter(ObreTroInteractor interactor) {
        this.interactor = interactor;
        subscriptions = new CompositeSubscription();
        Observable<TrainingPlanStatus.Row> lastAccomplishedStatusObservable = interactor.getLastAccomplishedStatusObservable();
        this.subscriptions.add(lastAccomplishedStatusObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ObreTroPresenter$$Lambda$1.create(this)));
        this.subscriptions.add(interactor.getWeekStatusObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ObreTroPresenter$$Lambda$2.create(this)));
        this.maxWeeks = 15;
        this.workoutDuration = ResultsSettings.getInstance().workoutDurationSetting.get().intValue();
        this.autoSetup = ResultsSettings.getInstance().autoSetupSetting.get().booleanValue();
    }

    /**
     * Decodes an encoded string by substituting its characters pairwise over {@link #alphabet}.
     */
    static String decodeString(char[] cArr) {
        char[] alphabet1 = alphabet;
        char decodeKey = key;

        char[] output = new char[26];
        int counter = spareCounter + 101;
        tempCounter = counter % 128;
        if (counter % 2 == 0) {
            tempCounter = (spareCounter + 119) % 128;
        }

        int i = 0;
        while (i < 26) {
            char x = cArr[i];
            char y = cArr[i + 1];
            if (x == y) {
                output[i] = (char) (x - 89);
                output[i + 1] = (char) (y - 89);
            } else {
                int rowX = StringDecoder.rowOf(x, decodeKey);
                int columnX = StringDecoder.columnOf(x, decodeKey);
                int rowY = StringDecoder.rowOf(y, decodeKey);
                int columnY = StringDecoder.columnOf(y, decodeKey);
                if (columnX == columnY) {
                    // same column: take the characters of the next row
                    int nextRowX = StringDecoder.next(rowX, decodeKey);
                    int nextRowY = StringDecoder.next(rowY, decodeKey);
                    int indexX = StringDecoder.indexAt(nextRowX, columnX, decodeKey);
                    int indexY = StringDecoder.indexAt(nextRowY, columnY, decodeKey);
                    output[i] = alphabet1[indexX];
                    output[i + 1] = alphabet1[indexY];
                } else if (rowX == rowY) {
                    // same row: take the characters of the next column
                    spareCounter = (tempCounter + 31) % 128;
                    int nextColumnX = StringDecoder.next(columnX, decodeKey);
                    int nextColumnY = StringDecoder.next(columnY, decodeKey);
                    int indexX = StringDecoder.indexAt(rowX, nextColumnX, decodeKey);
                    int indexY = StringDecoder.indexAt(rowY, nextColumnY, decodeKey);
                    output[i] = alphabet1[indexX];
                    output[i + 1] = alphabet1[indexY];
                } else {
                    // different row and column: swap the columns
                    int indexX = StringDecoder.indexAt(rowX, columnY, decodeKey);
                    int indexY = StringDecoder.indexAt(rowY, columnX, decodeKey);
                    output[i] = alphabet1[indexX];
                    output[i + 1] = alphabet1[indexY];
                    spareCounter = (tempCounter + 57) % 128;
                }
            }
            i += 2;
        }
        return new String(output);
    }

    /**
     * Updates the view
     *
     * @param trainingPlanStatusRow the last status in database, may be null
     * @param trainingWeekRow       the current week row, may be null
     */
    final void setWeekRows(TrainingPlanStatus.Row trainingPlanStatusRow, TrainingWeek.Row trainingWeekRow) {

        this.trainingPlanStatusRow = trainingPlanStatusRow;
        this.trainingWeekRow = trainingWeekRow;

        int weekNumber = (trainingPlanStatusRow != null ? trainingPlanStatusRow.trainingWeekOffset.intValue() + 1 : 1)
                + (trainingWeekRow != null ? trainingWeekRow.week.intValue() : 0);
        view.setWeekNumber(weekNumber);
    }

    /**
     * Stores the data from the view in the Database
     * Pops up an error message if no workout were selected
     *
     * @param workoutsPerWeek the number of workouts selected by the user
     */
    public final void saveObreTro(int workoutsPerWeek) {
        if (workoutsPerWeek == 0) {
            view.showNoWorkoutsSelectedErrorMessage();
            return;
        }
        subscriptions.ˋ();
        ResultsSettings.getInstance().obreTroRequiredSetting.set(false);
        int weekCount = ResultsUtils.getTrainingPlanWeekCount();
        if (trainingWeekRow != null) {
            if (trainingWeekRow.week.intValue() < weekCount) {
                int level = trainingWeekRow.level;
                if (!TextUtils.isEmpty(trainingWeekRow.feedback)) {
                    String feedback = trainingWeekRow.feedback;
                    if (feedback.equals(ObreTroInteractor.decode(new char[]{}, (byte) 110, 8).intern())) {
                        level = Math.min(3, level + 1);
                    } else if (feedback.equals(ObreTroInteractor.decode(new char[]{}, (byte) 3, 8).intern())) {
                        level = Math.max(0, level - 1);
                    }
                }
                SettingObservable<String> trainingPlanId = ResultsSettings.getInstance().trainingPlanIdSetting;
                if (!trainingPlanId.equals(ObreTroInteractor.decode(new char[]{}, (byte) 6, 47).intern())
                        && !trainingPlanId.get().equals(ResultsUtils.getTrainingPlanId())) {
                    trainingPlanId.set(ResultsUtils.getTrainingPlanId());
                    interactor.contentProviderManager.updateTpStatusTrainingPlanId(trainingPlanStatusRow.state,
                            trainingPlanId.get().toString());
                }
                if (trainingPlanStatusRow.trainingWeekOffset.intValue() >= 12
                        && !trainingPlanId.get().equals(ObreTroInteractor.decode(new char[]{}, (byte) 6, 47).intern())) {
                    trainingPlanId.set(ObreTroInteractor.decode(new char[]{}, (byte) 6, 47).intern());
                    interactor.contentProviderManager.updateTpStatusTrainingPlanId(trainingPlanStatusRow.state,
                            trainingPlanId.get().toString());
                }
                int week = trainingWeekRow.week;
                String trainingPlanStatusId = trainingPlanStatusRow.id;
                // workout duration is converted from minutes to milliseconds
                interactor.contentProviderManager.insertTrainingWeek(week + 1, level, workoutsPerWeek,
                        (int) (workoutDuration * 60000L), trainingPlanStatusId, ResultsUtils.getUserId(),
                        ResultsUtils.getCurrentTime());
                CrmManager.INSTANCE.updateAttributes(new CrmLatestTrainingWeekAttributes(interactor.application));
            }
        } else {
            String state = trainingPlanStatusRow.state;
            boolean previousPlanFinished = (state.equals(ObreTroInteractor.decode(new char[]{}, (byte) 51, 6).intern())
                    && trainingPlanStatusRow.endedAt != null)
                    || state.equals(ObreTroInteractor.decode(new char[]{}, (byte) 103, 12).intern());
            if (!previousPlanFinished) {
                SettingObservable<String> trainingPlanId = ResultsSettings.getInstance().trainingPlanIdSetting;
                trainingPlanId.set(ResultsUtils.getTrainingPlanId());
                Map<String, Integer> fitnessTestResults = FitnessTestContentProviderManager.getInstance(interactor.application)
                        .getLatestFitnessTestResults(ResultsUtils.getUserId());
                int level = FitnessTestUtils.calculateLevel(interactor.application, fitnessTestResults);
                String trainingPlanStatusId = ResultsUtils.getCurrentTrainingPlanStatusId();
                interactor.contentProviderManager.insertTrainingWeek(1, level, workoutsPerWeek,
                        (int) (workoutDuration * 60000L), trainingPlanStatusId, ResultsUtils.getUserId(),
                        ResultsUtils.getCurrentTime());
                interactor.contentProviderManager.updateTpStatusTrainingPlanId(
                        ObreTroInteractor.decode(new char[]{}, (byte) 5, 6).intern(), ResultsUtils.getTrainingPlanId());
            } else {
                SettingObservable<String> trainingPlanId = ResultsSettings.getInstance().trainingPlanIdSetting;
                trainingPlanId.set(ObreTroInteractor.decode(new char[]{}, (byte) 6, 47).intern());
                TrainingPlanStatus.Row lastAccomplishedTpStatus = interactor.contentProviderManager.getLastAccomplishedTpStatus();
                TrainingWeek.Row latestTrainingWeekFromTpStatus =
                        interactor.contentProviderManager.getLatestTrainingWeekFromTpStatus(lastAccomplishedTpStatus.id);
                if (!TextUtils.isEmpty(ResultsUtils.getCurrentTrainingPlanStatusId())) {
                    interactor.contentProviderManager.setTrainingPlanStatusState(
                            ObreTroInteractor.decode(new char[]{}, (byte) 5, 6).intern());
                } else {
                    long insertTrainingPlanStatus = interactor.contentProviderManager.insertTrainingPlanStatus(
                            ResultsUtils.getUserId(),
                            ObreTroInteractor.decode(new char[]{}, (byte) 6, 47).intern(),
                            lastAccomplishedTpStatus.id,
                            lastAccomplishedTpStatus.trainingWeekOffset.intValue()
                                    + latestTrainingWeekFromTpStatus.week.intValue(),
                            ObreTroInteractor.decode(new char[]{}, (byte) 5, 6).intern());
                    String newTrainingPlanStatusId =
                            interactor.contentProviderManager.getTrainingPlanStatusId(insertTrainingPlanStatus);
                    ResultsSettings.getInstance().trainingPlanStatusIdSetting.set(newTrainingPlanStatusId);
                }
                int level = latestTrainingWeekFromTpStatus.level;
                String trainingPlanStatusId = ResultsUtils.getCurrentTrainingPlanStatusId();
                interactor.contentProviderManager.insertTrainingWeek(1, level, workoutsPerWeek,
                        (int) (workoutDuration * 60000L), trainingPlanStatusId, ResultsUtils.getUserId(),
                        ResultsUtils.getCurrentTime());
            }
        }
        CrmManager.INSTANCE.updateAttributes(new CrmAfterTrainingPlanSetupAttributes(interactor.application));
        EventBus.getDefault().postSticky(new ObreTroCompleteEvent());
        EventBus.getDefault().post(new ChangeDrawerItemEvent(100));
        SyncUtils.startSync(application, 5);
        ObreTroInteractor.reportObreTro(autoSetup, workoutDuration);
        view.finishAndStartOverview();
    }
}
