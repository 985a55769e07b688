/*
 * Turns the current training-plan week into a list of per-day overview items for display. The
 * constructor chains one reactive pipeline: the week status from the base class is mapped to the
 * latest workout of the current day by LastWorkoutLoader, then to that week's training days by
 * TrainingDaysLoader, then to the item list by WeekOverviewBuilder. Each stage reads the previous
 * stage's wrapper object, and the stages write the shared fields hasPendingWorkout and
 * overviewCount as emissions pass through. The static helpers read app settings, work out when a
 * week ends, look up nutrition guides and collect exercises whose videos are missing.
 */
package com.dradatro.android.results.modules.trainingplanoverview;

import android.database.Cursor;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.contentProvider.healthNutrition.NutritionContentProviderManager;
import com.dradatro.android.results.contentProvider.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.WorkoutFacade;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.modules.base.BaseTrainingPlanInteractor;
import com.dradatro.android.results.modules.base.data.LastWorkout;
import com.dradatro.android.results.modules.base.data.TrainingDaysLastWorkout;
import com.dradatro.android.results.modules.base.data.WeekStatus;
import com.dradatro.android.results.modules.trainingplanoverview.trainingweekoverview.WeekOverviewItem;
import com.dradatro.android.results.settings.AppSettings;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;
import com.squareup.sqlbrite.BriteContentResolver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.SimpleTimeZone;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeMap;

public class TrainingPlanOverviewInteractor extends BaseTrainingPlanInteractor {
    /**
     * Lookup table and key read by decodeString for every decoded name in this class.
     */
    private static char[] decodeTable = {};
    private static int decodeKey = 92;
    /**
     * Rewritten on every emission, first by LastWorkoutLoader and then again by
     * WeekOverviewBuilder, so it holds the value for the latest workout seen.
     */
    boolean hasPendingWorkout;
    /**
     * Read once in the constructor; it decides whether week items are highlighted or marked as
     * watched.
     */
    private boolean isOverviewEnabled;
    private Observable<LastWorkout> lastWorkoutObservable;
    /**
     * Running position in the week while WeekOverviewBuilder fills its list; after a build it
     * holds the index where the trailing planned-day items started.
     */
    public int overviewCount;
    Observable<TrainingDaysLastWorkout> trainingDaysObservable;
    public Observable<List<WeekOverviewItem>> weekOverviewObservable;

    /**
     * First pipeline stage: swaps a week status for a stream of that week's latest workout, paired
     * back with the status.
     */
    class LastWorkoutLoader implements Func1<WeekStatus, Observable<LastWorkout>> {
        LastWorkoutLoader() {
        }

        @Override
        public Observable<LastWorkout> call(final WeekStatus status) {
            Observable<Workout.Row> latestWorkout = TrainingPlanOverviewInteractor.this.queryLatestWorkout(status.planStatus, status.trainingWeek);
            return Observable.ॱ(new OnSubscribeMap(latestWorkout, new Func1<Workout.Row, LastWorkout>() {
                @Override
                public LastWorkout call(Workout.Row row) {
                    // Set here as a side effect of the map, before the value reaches the later
                    // stages.
                    TrainingPlanOverviewInteractor.this.hasPendingWorkout = TrainingPlanOverviewInteractor.isWorkoutPendingToday(row);
                    return new LastWorkout(status, row);
                }
            }));
        }
    }

    /**
     * Second stage: loads the planned training days for the week, using plan id, week, level and
     * planned day count from the status.
     */
    class TrainingDaysLoader implements Func1<LastWorkout, TrainingDaysLastWorkout> {
        TrainingDaysLoader() {
        }

        @Override
        public TrainingDaysLastWorkout call(LastWorkout lastWorkout) {
            TrainingPlanStatus.Row planStatus = lastWorkout.weekStatus.planStatus;
            TrainingWeek.Row trainingWeek = lastWorkout.weekStatus.trainingWeek;
            List<WorkoutData> trainingDaysForWeek = WorkoutDataHandler.getTrainingDaysForWeek(ResultsApplication.getInstance(), planStatus.trainingPlanId, trainingWeek.week, trainingWeek.level, trainingWeek.plannedDays);
            return new TrainingDaysLastWorkout(trainingDaysForWeek, lastWorkout);
        }
    }

    /**
     * Last stage: builds one item per planned day, in day order. Done days come first, then the
     * last completed or the next upcoming day, then the remaining planned days.
     */
    class WeekOverviewBuilder implements Func1<TrainingDaysLastWorkout, List<WeekOverviewItem>> {
        WeekOverviewBuilder() {
        }

        @Override
        public List<WeekOverviewItem> call(TrainingDaysLastWorkout data) {
            TrainingPlanOverviewInteractor.this.hasPendingWorkout = TrainingPlanOverviewInteractor.isWorkoutPendingToday(data.lastWorkout.lastWorkout);
            TrainingPlanStatus.Row planStatus = data.lastWorkout.weekStatus.planStatus;
            TrainingWeek.Row trainingWeek = data.lastWorkout.weekStatus.trainingWeek;
            Workout.Row lastWorkout = data.lastWorkout.lastWorkout;
            List<WorkoutData> trainingDays = data.trainingDays;
            List<WeekOverviewItem> result = new ArrayList<>(trainingDays.size());
            boolean isLastWorkoutFromThisWeek = false;
            // The count starts at the completed days, capped at the planned days, so a week with
            // more logged workouts than planned never runs past the list.
            TrainingPlanOverviewInteractor.this.overviewCount = Math.min(trainingWeek.completedDays.intValue(), trainingWeek.plannedDays.intValue());
            // Only a real workout counts here: it must exist, have a positive start time and have
            // a duration above 1.
            if (!(lastWorkout == null || lastWorkout.startTimestamp <= 0 || lastWorkout.workoutDuration.intValue() <= 1)) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(lastWorkout.endTimestamp);
                Calendar today = Calendar.getInstance();
                today.setTimeInMillis(System.currentTimeMillis());
                // The workout counts as this week's latest only if it ended on today's day of year
                // (field 6 is DAY_OF_YEAR) or after today's start, and its plan week equals the
                // week plus the plan's week offset.
                if ((cal.get(6) == today.get(6) || lastWorkout.endTimestamp > ResultsUtils.getTodayStart()) && lastWorkout.trainingPlanWeek.intValue() == trainingWeek.week.intValue() + planStatus.trainingWeekOffset.intValue()) {
                    isLastWorkoutFromThisWeek = true;
                }
            }
            // A week with every training day completed is also treated as finished by its last
            // workout, so no extra upcoming slot is added.
            if (trainingWeek.completedDays.intValue() >= trainingDays.size()) {
                isLastWorkoutFromThisWeek = true;
            }
            // When the latest workout isn't from today, one more slot is reserved for the next
            // upcoming day. Example: 4 planned, 2 completed, so the count becomes 3.
            if (!isLastWorkoutFromThisWeek) {
                TrainingPlanOverviewInteractor.this.overviewCount = TrainingPlanOverviewInteractor.this.overviewCount + 1;
            }
            // Adds plain done items (state 1) for all positions before the last counted one, each
            // with the stored start time of that day's workout, or 0 if none is found.
            for (int i = 0; i < TrainingPlanOverviewInteractor.this.overviewCount - 1; i++) {
                Workout.Row workout = WorkoutContentProviderManager.getInstance(ResultsApplication.getInstance()).getWorkout(planStatus.trainingPlanId, trainingWeek.level.intValue(), trainingWeek.week.intValue() + planStatus.trainingWeekOffset.intValue(), i + 1, ResultsUtils.getUserId(), ResultsUtils.getTimezoneOffset());
                result.add(new WeekOverviewItem((WorkoutData) trainingDays.get(i), workout != null ? workout.startTimestamp.longValue() : 0, false, 1));
            }
            // With the setting on, in the example of 4 planned and 2 completed but none today:
            // item index 2 is upcoming (state 3) and index 3 is planned (state 2). If the second
            // workout was done today, the count stays 2, index 1 is completed, and the count moves
            // to 3 for the upcoming item.
            if (ResultsSettings.getSettings().showWeekOverviewItems.get().booleanValue()) {
                if (isLastWorkoutFromThisWeek) {
                    result.add(TrainingPlanOverviewInteractor.this.createWeekOverviewItem(trainingDays, TrainingPlanOverviewInteractor.this.overviewCount, lastWorkout, true));
                    TrainingPlanOverviewInteractor.this.overviewCount = TrainingPlanOverviewInteractor.this.overviewCount + 1;
                }
                // Skips the upcoming item when the count has passed the number of training days,
                // which happens when the whole week is done.
                if (TrainingPlanOverviewInteractor.this.overviewCount <= trainingDays.size()) {
                    result.add(TrainingPlanOverviewInteractor.this.createWeekOverviewItem(trainingDays, TrainingPlanOverviewInteractor.this.overviewCount, lastWorkout, false));
                }
            } else if (TrainingPlanOverviewInteractor.getWeekEndTimestamp(planStatus, trainingWeek) < ResultsUtils.getTodayStart()) {
                if (isLastWorkoutFromThisWeek) {
                    result.add(TrainingPlanOverviewInteractor.this.createWeekOverviewItem(trainingDays, TrainingPlanOverviewInteractor.this.overviewCount, lastWorkout, true));
                } else {
                    result.add(TrainingPlanOverviewInteractor.this.createWeekOverviewItem(trainingDays, TrainingPlanOverviewInteractor.this.overviewCount, lastWorkout, false));
                }
            } else {
                // Otherwise the count is reset to 0, so the loop below adds a planned item for
                // every planned day.
                TrainingPlanOverviewInteractor.this.overviewCount = 0;
            }
            // Fills the rest of the planned days, from the current count on, as planned items
            // (state 2) with no timestamp.
            for (int i2 = TrainingPlanOverviewInteractor.this.overviewCount; i2 < trainingWeek.plannedDays.intValue(); i2++) {
                result.add(new WeekOverviewItem((WorkoutData) trainingDays.get(i2), 0, false, 2));
            }
            return result;
        }
    }

    public static boolean isCustomWorkoutEnabled() {
        return ResultsSettings.getSettings().customWorkoutEnabled.get().booleanValue();
    }

    // Characters are stored in reverse order as offsets into the lookup table.
    private static String decodeString(byte[] encoded) {
        char[] table = decodeTable;
        int key = decodeKey;
        int length = encoded.length;
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            decoded[i] = (char) (table[encoded[length - 1 - i] + 127] - key);
        }
        return new String(decoded);
    }

    public static boolean isAutoAdvanceEnabled() {
        return ResultsSettings.getSettings().autoAdvanceEnabled.get().booleanValue();
    }

    /**
     * Posts a screen-view event on the default EventBus and also records it with
     * AppSessionTracker, both with a decoded, interned screen name.
     */
    public static void reportScreenView() {
        EventBus.getDefault().post(new ReportScreenViewEvent(decodeString(new byte[]{}).intern()));
        AppSessionTracker.getInstance().trackScreenView(decodeString(new byte[]{}).intern());
    }

    /**
     * Returns null when the standalone-workout setting is off, so callers must check for null, as
     * getDownloadedExercises does.
     */
    public static WorkoutData getStandaloneWorkoutDataIfEnabled() {
        AppSettings settings = ResultsSettings.getSettings();
        if (!settings.standaloneWorkoutEnabled.get().booleanValue()) {
            return null;
        }
        return WorkoutDataHandler.getStandaloneData(ResultsApplication.getInstance(), decodeString(new byte[]{}).intern());
    }

    /**
     * By default a week ends at its own start timestamp. This moves only when the offset-adjusted
     * week is past the first and a workout of the previous week exists.
     */
    public static long getWeekEndTimestamp(TrainingPlanStatus.Row status, TrainingWeek.Row row) {
        Workout.Row lastMondayWorkout;
        long weekEnd = row.startTimestamp;
        if (row.week.intValue() + status.trainingWeekOffset.intValue() > 1) {
            lastMondayWorkout = WorkoutContentProviderManager.getInstance(ResultsApplication.getInstance()).getLastTrainingPlanWorkoutOfWeek(row.week.intValue() + status.trainingWeekOffset.intValue() - 1);
            if (lastMondayWorkout != null) {
                Calendar endDate = new GregorianCalendar(new SimpleTimeZone(0, ""));
                endDate.setTimeInMillis(lastMondayWorkout.endTimestamp);
                Calendar thisWeekStartDate = new GregorianCalendar(new SimpleTimeZone(0, ""));
                thisWeekStartDate.setTimeInMillis(row.startTimestamp);
                // Both calendars use a zero-offset time zone, so day-of-week (field 7) is compared
                // in UTC. If the previous week's last workout ended on the same weekday this week
                // starts, the end becomes the end of the following day (field 5 is DATE). Example:
                // ended on a Monday and this week starts Monday, so the week ends at the end of
                // Tuesday.
                if (endDate.get(7) == thisWeekStartDate.get(7)) {
                    endDate.add(5, 1);
                    return ResultsUtils.toEndOfDay(endDate.getTimeInMillis());
                }
            }
        }
        return weekEnd;
    }

    /**
     * Looks up the nutrition guide for the given week within one decoded category.
     */
    public static NutritionGuide.Row getNutritionGuideForWeek(int selectedWeek) {
        return NutritionContentProviderManager.getInstance(ResultsApplication.getInstance()).getNutritionGuideByWeekAndCategory(selectedWeek, decodeString(new byte[]{}).intern());
    }

    // Collects the exercises whose videos are not downloaded yet.
    public static HashSet<Exercise.Row> getDownloadedExercises(List<WorkoutData> downloadedWorkouts) {
        // A set, so an exercise that appears in several workouts is kept once, as far as
        // Exercise.Row equality allows. The standalone workout is checked first, then each given
        // workout, and rows whose id equals a decoded id are skipped.
        HashSet<Exercise.Row> downloadedExercises = new HashSet<>();
        DradatroBaseApplication application = ResultsApplication.getInstance();
        WorkoutData standaloneData = getStandaloneWorkoutDataIfEnabled();
        if (standaloneData != null) {
            Iterator<Exercise.Row> it = standaloneData.getTrainingDayExercises().values().iterator();
            while (it.hasNext()) {
                Exercise.Row row = it.next();
                if (!row.isVideoDownloaded(application) && !row.id.equals(decodeString(new byte[]{}).intern())) {
                    downloadedExercises.add(row);
                }
            }
        }
        Iterator<WorkoutData> it3 = downloadedWorkouts.iterator();
        while (it3.hasNext()) {
            Iterator<Exercise.Row> it = it3.next().getTrainingDayExercises().values().iterator();
            while (it.hasNext()) {
                Exercise.Row row2 = it.next();
                if (!row2.isVideoDownloaded(application) && !row2.id.equals(decodeString(new byte[]{}).intern())) {
                    downloadedExercises.add(row2);
                }
            }
        }
        return downloadedExercises;
    }

    /**
     * Unlike getStandaloneWorkoutDataIfEnabled, this ignores the standalone setting.
     */
    public static WorkoutData getStandaloneWorkoutData() {
        return WorkoutDataHandler.getStandaloneData(ResultsApplication.getInstance(), decodeString(new byte[]{}).intern());
    }

    /**
     * Only the very first plan workout (week 1, day 1) can be pending, and only until the
     * first-workout setting is marked handled.
     */
    static boolean isWorkoutPendingToday(Workout.Row row) {
        boolean pending = false;
        if (row != null && row.trainingPlanWeek.intValue() == 1 && row.trainingPlanDay.intValue() == 1
                && !ResultsSettings.getSettings().firstWorkoutHandled.get().booleanValue()) {
            // Moves the workout's start to 23:59:59 of the same local day (fields 11, 12 and 13
            // are hour, minute and second). It stays pending while that moment is still ahead of
            // now.
            Calendar endOfDay = Calendar.getInstance();
            endOfDay.setTimeInMillis(row.startTimestamp);
            endOfDay.set(11, 23);
            endOfDay.set(12, 59);
            endOfDay.set(13, 59);
            pending = endOfDay.after(Calendar.getInstance());
        }
        return pending;
    }

    public static boolean isNonPremiumUser() {
        return !ResultsUtils.isPremiumUser(ResultsApplication.getInstance());
    }

    @Inject
    public TrainingPlanOverviewInteractor(BriteContentResolver contentResolver) {
        super(contentResolver);
        Observable weekStatus = getWeekStatus();
        LastWorkoutLoader lastWorkoutLoader = new LastWorkoutLoader();
        // The pipeline is built once per instance from the base class's week status; each later
        // observable maps the output of the one before.
        this.lastWorkoutObservable = Observable.ॱ(Observable.ॱ(new OnSubscribeMap(weekStatus, lastWorkoutLoader)));
        TrainingDaysLoader mapTrainingDaysForWeek = new TrainingDaysLoader();
        this.trainingDaysObservable = Observable.ॱ(new OnSubscribeMap(this.lastWorkoutObservable, mapTrainingDaysForWeek));
        this.weekOverviewObservable = Observable.ॱ(new OnSubscribeMap(this.trainingDaysObservable, new WeekOverviewBuilder()));
        this.isOverviewEnabled = ResultsUtils.isOverviewAvailable(ResultsApplication.getInstance());
    }

    /**
     * numberOfWeeks is used as a 1-based day position, so it must be between 1 and the list size.
     * An item that isn't completed gets state 3 and is marked watched only when the overview
     * feature is off.
     */
    final WeekOverviewItem createWeekOverviewItem(List<WorkoutData> workouts, int numberOfWeeks, Workout.Row lastWorkout, boolean completed) {
        boolean reportSharingAvailable = false;
        boolean withinLastHour = false;
        if (!completed) {
            boolean watchedOverview;
            if (this.isOverviewEnabled) {
                watchedOverview = false;
            } else {
                watchedOverview = true;
            }
            return new WeekOverviewItem((WorkoutData) workouts.get(numberOfWeeks - 1), 0, watchedOverview, 3);
        }
        if (lastWorkout != null) {
            // Adds the workout duration to its start and compares the gap to now with 3600000 ms,
            // which is one hour.
            long workoutEnd = lastWorkout.startTimestamp + ((long) lastWorkout.workoutDuration.intValue());
            if (System.currentTimeMillis() - workoutEnd <= 3600000L) {
                withinLastHour = true;
            }
            if (lastWorkout.stretchingDuration.intValue() > 0) {
                reportSharingAvailable = true;
            }
        }
        long startTimestamp = lastWorkout != null ? lastWorkout.startTimestamp.longValue() : 0L;
        boolean highlighted = withinLastHour && !reportSharingAvailable && !this.isOverviewEnabled;
        long rowId = lastWorkout != null ? lastWorkout.rowId.longValue() : -1L;
        // A completed item gets state 4 when it ended within the hour and had no stretching,
        // otherwise state 1. It is highlighted only in that same case and only if the overview
        // feature is also off. Without a workout, the row id is -1 and the start time is 0.
        int state = !reportSharingAvailable && withinLastHour ? 4 : 1;
        return new WeekOverviewItem((WorkoutData) workouts.get(numberOfWeeks - 1), startTimestamp, highlighted, rowId, state);
    }

    /**
     * Selects the user's newest workout with a positive duration for this plan status, level and
     * offset-adjusted week. The day used is the week's completedDays, so it finds the most
     * recently completed day, and each cursor result is mapped to a row with
     * Workout.Row.fromCursor.
     */
    public final Observable<Workout.Row> queryLatestWorkout(TrainingPlanStatus.Row status, TrainingWeek.Row trainingWeek) {
        return this.contentResolver.ˎ(WorkoutFacade.CONTENT_URI_WORKOUT, null, "genericId=? AND trainingPlanLevel=? AND trainingPlanWeek=? AND trainingPlanDay=? AND user_id=? AND trainingPlanStatusId=? AND workoutDuration > 0 ORDER BY endTimestamp DESC LIMIT 1", new String[]{status.trainingPlanId, String.valueOf(trainingWeek.level), String.valueOf(trainingWeek.week.intValue() + status.trainingWeekOffset.intValue()), String.valueOf(trainingWeek.completedDays), String.valueOf(ResultsUtils.getUserId()), status.guid}, null).ˊ(new Func1<Cursor, Workout.Row>() {
            @Override
            public Workout.Row call(Cursor cursor) {
                return Workout.Row.fromCursor(cursor);
            }
        });
    }
}
