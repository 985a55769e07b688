/*
 * Builds workout and fitness-test data from content-provider rows. Training-day JSON stored in a
 * row is parsed with Gson into TrainingDay or another bean, and the exercise ids it references are
 * resolved to Exercise rows. Both are then wrapped in a WorkoutData variant. Completed fitness
 * tests are decoded from JSON maps by one shared private helper. Every method is static and the
 * class keeps no state; each call queries the provider managers obtained from the given Context.
 */
package com.dradatro.android.results.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedHashTreeMap;
import com.google.gson.reflect.TypeToken;
import com.dradatro.android.results.contentProvider.exercise.ExerciseContentProviderManager;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.contentProvider.fitnessTest.FitnessTestContentProviderManager;
import com.dradatro.android.results.contentProvider.fitnessTest.tables.CompletedFitnessTest;
import com.dradatro.android.results.contentProvider.fitnessTest.tables.FitnessTest;
import com.dradatro.android.results.contentProvider.standaloneWorkout.StandaloneWorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.standaloneWorkout.tables.StandaloneWorkout;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanDay;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.util.ResultsUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WorkoutDataHandler {
	/**
	 * Parses every standalone workout row and resolves its exercises with one batched id lookup
	 * per workout. Returns an empty list when there are no rows; the manager's list must be
	 * non-null.
	 */
	public static List<StandaloneWorkoutData> getAllStandaloneWorkouts(Context context){
		List<StandaloneWorkout.Row> rows = StandaloneWorkoutContentProviderManager.getInstance(context).getAllStandaloneWorkout();
		
		List<StandaloneWorkoutData> standaloneWorkoutDatas = new ArrayList<StandaloneWorkoutData>();

		if (rows.size() > 0) {
			for (StandaloneWorkout.Row row : rows) {
				TrainingDay day = new Gson().fromJson(row.trainingDay, TrainingDay.class);
				
				// Requires at least one round. The first round's exercise count only seeds the
				// set's capacity, and the set drops ids repeated across rounds, so each exercise
				// is queried once.
				Set<String> exercisesIds = new HashSet<String>(day.getRounds().get(0).getTrainingPlanExerciseBeans().size());
				Map<String, Exercise.Row> exercisesMap = new HashMap<String, Exercise.Row>();				
				for (Round r : day.getRounds()) {
					exercisesIds.addAll(r.getAllExercisesIds());
				}
				// Ids the provider cannot resolve are absent from the map, because the map is
				// filled only from returned rows.
				List<Exercise.Row> exercises = ExerciseContentProviderManager.getInstance(context).getExercisesByIds(exercisesIds.toArray(new String[exercisesIds.size()]));
				for(Exercise.Row r : exercises){
					exercisesMap.put(r.id, r);
				}
				standaloneWorkoutDatas.add(new StandaloneWorkoutData(exercisesMap, day, row));
			}
		}

		return standaloneWorkoutDatas;
	}
	
	/**
	 * Copies personal-best durations, keyed by workout id for the current user and locale, onto
	 * matching workouts; workouts without a record keep their default.
	 */
	public static List<StandaloneWorkoutData> getAllStandaloneWorkoutsWithRecord(Context context,String locale){
		List<StandaloneWorkoutData> workouts = getAllStandaloneWorkouts(context);
		
		Map<String,Integer> records = WorkoutContentProviderManager.getInstance(context).getPersonalBestDurations(locale, ResultsUtils.getUserId());
		
		for(StandaloneWorkoutData data : workouts){
			if(records.containsKey(data.getWorkoutId())){
				data.setPersonalBestWorkoutDuration(records.get(data.getWorkoutId()));
			}
		}
		return workouts;
	}
	
	/**
	 * Returns null when no completed test is stored for the current test id and user, because the
	 * helper maps a null row to null.
	 */
	public static FitnessTestResult getCurrentFitnessTestResult(Context context) {
		CompletedFitnessTest.Row completedTest = FitnessTestContentProviderManager.getInstance(context).getCompletedFitnessTest(
				ResultsUtils.getCurrentFitnessTestId(), ResultsUtils.getUserId());
		
		return processCompletedFitnessTest(completedTest);
	}
	
	/**
	 * Wraps one exercise as a day with one round holding one exercise. The exercise must exist,
	 * since its row is dereferenced unchecked. The same value is a repetition target for
	 * repetition-based exercises and a duration target otherwise: 12 becomes 12 repetitions or a
	 * duration of 12.
	 */
	public static WorkoutData getExerciseData(Context context, String exerciseId, int duration) {
		Exercise.Row row = ExerciseContentProviderManager.getInstance(context).getExerciseById(exerciseId);
		Map<String, Exercise.Row> rows = new HashMap<String, Exercise.Row>();
		rows.put(exerciseId, row);
		TrainingDay trainingDay = new TrainingDay();
		
		ArrayList<TrainingPlanExerciseBean> exerciseBeans = new ArrayList<TrainingPlanExerciseBean>(1);
		TrainingPlanExerciseBean exerciseBean = new TrainingPlanExerciseBean();
		exerciseBean.setId(exerciseId);
		exerciseBean.setNumericId(row.numericId);
		if (row.isRepetitionBased()) {
			exerciseBean.setTargetRepetitions(duration);
		}
		else {
			exerciseBean.setTargetDuration(duration);
		}
		exerciseBeans.add(exerciseBean);
		
		ArrayList<Round> rounds = new ArrayList<Round>(1);
		Round round = new Round();
		round.setTrainingPlanExerciseBeans(exerciseBeans);
		rounds.add(round);
		trainingDay.setRounds(rounds);
		return new WorkoutData(rows, trainingDay);
	}
	
	/**
	 * Returns null, not an empty list, for an unknown test. The anonymous TypeToken subclass keeps
	 * the generic list type, so Gson builds FitnessTestQuestion elements.
	 */
	public static List<FitnessTestQuestion> getFitnessTestQuestions(Context context, String testId) {
		List<FitnessTestQuestion> questions = null;
		
		FitnessTest.Row fitnessTest = FitnessTestContentProviderManager.getInstance(context).getFitnessTest(testId);
		if (fitnessTest != null) {
			Type fitnessTestQuestionListType = new TypeToken<ArrayList<FitnessTestQuestion>>() {}.getType();
			questions = new Gson().fromJson(fitnessTest.questions,
					fitnessTestQuestionListType);
		}

		return questions;
	}
	
	/**
	 * Picks the male or female variant of the stored workout and looks up each exercise
	 * separately. Exercises not found are left out of the map; an unknown test yields null.
	 */
	public static FitnessTestWorkoutData getFitnessTestWorkoutData(Context context, String testId, boolean isMale) {
		FitnessTestWorkoutData workoutData = null;
		FitnessTest.Row test = FitnessTestContentProviderManager.getInstance(context).getFitnessTest(testId);
		if (test != null) {
			FitnessTestWorkoutBean bean = new Gson().fromJson(test.workout, FitnessTestWorkoutBean.class);
			TrainingDay day;
			if (isMale) {
				day = bean.getWorkoutDataMale();
			}
			else {
				day = bean.getWorkoutDataFemale();
			}
			
			Map<String, Exercise.Row> exerciseMap = new HashMap<String, Exercise.Row>();
			for (Round r : day.getRounds()) {
				for (TrainingPlanExerciseBean bean1 : r.getTrainingPlanExerciseBeans()) {
					Exercise.Row e = ExerciseContentProviderManager.getInstance(context).getExerciseById(bean1.getId());
					if (e != null) {
						exerciseMap.put(e.id, e);
					}
				}
			}
			
			workoutData = new FitnessTestWorkoutData(exerciseMap, day, bean.getPauseDuration(), bean.getMinRepetitions(), bean.getMaxRepetitions());
		}
		
		return workoutData;
	}
	
	/**
	 * Decodes the same way as the current-test lookup, but for the last test id read through the
	 * Context; null when nothing is stored.
	 */
	public static FitnessTestResult getLastFitnessTestResults(Context context) {
		CompletedFitnessTest.Row completedTest = FitnessTestContentProviderManager.getInstance(context).getCompletedFitnessTest(
				ResultsUtils.getLastFitnessTestId(context), ResultsUtils.getUserId());
		
		if (completedTest != null) {
			FitnessTestResult result = processCompletedFitnessTest(completedTest);
			if (result != null) {
				return result; 
			}
		}
		
		return null;
	}
	
	/**
	 * Collects up to two results, current test first and last test second; either is skipped when
	 * missing, so the list may be empty.
	 */
	public static List<FitnessTestResult> getLatestFitnessTestResults(Context context) {
		final List<FitnessTestResult> results = new ArrayList<FitnessTestResult>();
		FitnessTestResult currentResult = getCurrentFitnessTestResult(context);
		if (currentResult != null) {
			results.add(currentResult);
		}
	
		CompletedFitnessTest.Row completedTest = FitnessTestContentProviderManager.getInstance(context).getCompletedFitnessTest(
				ResultsUtils.getLastFitnessTestId(context), ResultsUtils.getUserId());
		
		if (completedTest != null) {
			FitnessTestResult result = processCompletedFitnessTest(completedTest);
			if (result != null) {
				results.add(result);
			}
		}
		
		return results;
	}
	
	/**
	 * Falls as training days rise: 3 days gives 5 - 3 + 1 = 3, and 5 days gives 1. The value goes
	 * straight to the week query.
	 */
	private static int getOrderOfRemovalByTrainingDays(int trainingDays) {
		final int weekDays = 5;
		int orderOfRemoval = weekDays - trainingDays + 1;
		return orderOfRemoval;
	}
	
	/**
	 * Single-workout form of the standalone parsing; returns null for an unknown id and also
	 * requires at least one round.
	 */
	public static WorkoutData getStandaloneData(Context context, String workoutId){
		StandaloneWorkoutData standaloneWorkoutData = null;
		StandaloneWorkout.Row row = StandaloneWorkoutContentProviderManager.getInstance(context).getStandaloneWorkoutById(workoutId);
		
		if (row != null) {
			TrainingDay day = new Gson().fromJson(row.trainingDay, TrainingDay.class);
			
			Set<String> exercisesIds = new HashSet<String>(day.getRounds().get(0).getTrainingPlanExerciseBeans().size());
			Map<String, Exercise.Row> exercisesMap = new HashMap<String, Exercise.Row>();				
			for (Round r : day.getRounds()) {
				exercisesIds.addAll(r.getAllExercisesIds());
			}
			List<Exercise.Row> exercises = ExerciseContentProviderManager.getInstance(context).getExercisesByIds(exercisesIds.toArray(new String[exercisesIds.size()]));
			for(Exercise.Row r : exercises){
				exercisesMap.put(r.id, r);
			}
			standaloneWorkoutData = new StandaloneWorkoutData(exercisesMap, day, row);
		}
		
		return standaloneWorkoutData;
	}
	
	/**
	 * Builds one WorkoutData per training-day row of the week. Null rows are skipped, and a null
	 * query result gives an empty list.
	 */
	public static List<WorkoutData> getTrainingDaysForWeek(Context context, String trainingPlanId, int weekInPlanId, int day, int trainingDays) {
		List<WorkoutData> workouts = new ArrayList<WorkoutData>();

		int orderOfRemoval = getOrderOfRemovalByTrainingDays(trainingDays);
		
		List<TrainingPlanDay.Row> rows = TrainingPlanContentProviderManager.getInstance(context).getTrainingDaysForWeek(trainingPlanId, weekInPlanId, day, orderOfRemoval);
		
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				TrainingPlanDay.Row row = rows.get(i);

				if (row == null) {
					continue;
				}

				TrainingDay trainingDay = new Gson().fromJson(row.trainingDay, TrainingDay.class);
				// Gson's LinkedHashTreeMap iterates in insertion order, so exercises keep their
				// first-mention order, each followed by its regression.
				Map<String, Exercise.Row> exercises = new LinkedHashTreeMap<String, Exercise.Row>();
				
				for (Round r : trainingDay.getRounds()) {
					for (TrainingPlanExerciseBean bean : r.getTrainingPlanExerciseBeans()) {
						// The lookup runs for every bean, repeats included; containsKey only stops
						// a repeat from being re-added or adding its regression again.
						Exercise.Row e = ExerciseContentProviderManager.getInstance(context).getExerciseById(bean.getId());
						if (e != null && !exercises.containsKey(e.id)) {
							exercises.put(e.id, e);
							
							// regressionId must be non-null because isEmpty is called on it. An
							// empty id adds nothing, and a missing regression row is ignored.
							if (!e.regressionId.isEmpty()) {
								Exercise.Row regressionRow = ExerciseContentProviderManager.getInstance(context).getExerciseById(e.regressionId);
								if (regressionRow != null) {
									exercises.put(regressionRow.id, regressionRow);
								}
							}
						}
					}
				}
				
				WorkoutData workoutData = new WorkoutData(exercises, trainingDay);
				workouts.add(workoutData);
			}			
		}
		
		return workouts;
	}
	
	/**
	 * Returns null for a null row. Otherwise repetitions is decoded into a String-to-Integer map
	 * and result into a String-to-list-of-String map; a null column leaves that field unset.
	 */
	private static FitnessTestResult processCompletedFitnessTest(CompletedFitnessTest.Row completedTest) {
		FitnessTestResult result = new FitnessTestResult();
		final Gson gson = new Gson();
		
		if (completedTest == null) {
			result = null;
		}
		else {
			if (completedTest.repetitions != null) {
				Type mapType = new TypeToken<Map<String, Integer>>() {}.getType();
				result.setRepetitions(gson.fromJson(completedTest.repetitions, mapType));
			}
			
			if (completedTest.result != null) {
				Type mapType = new TypeToken<Map<String, List<String>>>() {}.getType();
				result.setResult(gson.fromJson(completedTest.result, mapType));
			}
		}
		
		return result;
	}
}
