/*
 * Sends user tags and events for the results app to Pushwoosh, built from workout, training plan,
 * progress picture, friends and premium data read through the content-provider managers and
 * settings. Most static entry points first check isAvailable() and then call the inherited
 * sendTags or sendEvent. Methods that need the inherited context or push manager are instance
 * methods, reached by casting the shared inherited instance, which getInstance creates as a
 * ResultsPushWooshUtil. Taking a training plan snapshot also sends a finish event for the latest
 * workout. The premium discount is fetched asynchronously, stored in ResultsSettings and announced
 * as a sticky EventBus event.
 */
package com.dradatro.android.results.util;

import android.app.Activity;
import android.content.Context;

import com.pushwoosh.PushManager;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.util.tracking.PushWooshUtil;
import com.dradatro.android.friends.model.Settings;
import com.dradatro.android.friends.model.events.FriendsLoadedEvent;
import com.dradatro.android.gold.GoldProvider;
import com.dradatro.android.results.activities.DeepLinkingActivity;
import com.dradatro.android.results.contentProvider.exercise.ExerciseContentProviderManager;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.contentProvider.garriVik.ProgressPicContentProviderManager;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;
import com.dradatro.android.results.contentProvider.standaloneWorkout.StandaloneWorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.standaloneWorkout.tables.StandaloneWorkout;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.CompletedExercise;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.events.PremiumDiscountFlagChangedEvent;
import com.dradatro.android.results.settings.ResultsSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Specialises the shared push tracking base; the static helpers below depend on the inherited
 * static instance being this subclass.
 */
public class ResultsPushWooshUtil extends PushWooshUtil {
	public ResultsPushWooshUtil(Context context) {
		super(context);
	}

	/**
	 * Only the first call creates the instance with its context; later calls return the existing
	 * one and ignore their argument.
	 */
	public static PushWooshUtil getInstance(Context context) {
		if (instance == null) {
			instance = new ResultsPushWooshUtil(context);
		}
		return instance;
	}

	@Override
	protected boolean isEnabledInSettings() {
		// Tracking is switched by the pushWooshEnabled flag in ResultsSettings; the default below
		// is off.
		return ResultsSettings.getInstance().pushWooshEnabled.get();
	}

	@Override
	protected boolean isEnabledByDefault() {
		return false;
	}

	@Override
	protected Map<String, Object> getDefaultTags() {
		// No app-specific tags are added; the base defaults are returned as they are.
		Map<String, Object> tags = super.getDefaultTags();


		return tags;
	}

	private void setUserId() {
		// Registers the stored uidt with the push manager, using the inherited context.
		pushManager.setUserId(context, User.getInstance().uidt.get());
	}

	public static void refreshUserId() {
		// The cast is needed because setUserId uses instance state; it holds only while the
		// instance came from this class's getInstance.
		if (isAvailable()) {
			((ResultsPushWooshUtil) instance).setUserId();
		}
	}

	public static void refreshSession() {
		if (isAvailable()) {
			((ResultsPushWooshUtil) instance).onSessionRefreshed();
		}
	}

	private void onSessionRefreshed() {
	}

	private int countWorkouts() {
		return WorkoutContentProviderManager.getInstance(context).getWorkoutCount();
	}

	private long getLastWorkoutTimestamp() {
		// Stays 0 when no workout exists, so callers get 0 rather than null.
		long last_workout_at = 0;

		Workout.Row lastWorkout = WorkoutContentProviderManager.getInstance(context).getLastWorkout();
		if (lastWorkout != null) {
			last_workout_at = lastWorkout.startTimestamp;
		}
		return last_workout_at;
	}

	/**
	 * @return premium_no_messaging for variation 2, premium otherwise
	 */
	private static String getPremiumJourneyType() {
		int variationId = ResultsApptimizeUtil.getUpsellingVariation();
		String journeyType;
		switch (variationId) {
			case 2:
				journeyType = "premium_no_messaging";
				break;
			default:
				journeyType = "premium";
		}
		return journeyType;
	}

	/**
	 * Stores the journey type as a user tag, so it remains attached to the user between events.
	 */
	public static void trackUpsellingJourneyType() {
		if (isAvailable()) {
			String journeyType = getPremiumJourneyType();

			HashMap<String, Object> tags = new HashMap<>();
			tags.put("upselling_journey_type", journeyType);

			sendTags(tags);
		}
	}

	/**
	 * Sends two events for the same choice: a generic one carrying journey_type, and one whose
	 * name carries the type itself with no tags.
	 */
	public static void trackUpsellingJourneyTypeSet(Activity activity) {
		if (isAvailable()) {
			HashMap<String, Object> tags = new HashMap<>();
			String journeyType = getPremiumJourneyType();
			tags.put("journey_type", journeyType);

			sendEvent(activity, "upselling_journey_type_set", tags);
			// With variation 2 the event name becomes ujts_premium_no_messaging; otherwise
			// ujts_premium.
			sendEvent(activity, "ujts_" + journeyType, null);
		}
	}

	/**
	 * Overwrites a single tag, so last_journey_state always holds the most recent step reported by
	 * the fitness test and premium subscription methods.
	 */
	private static void trackLastJourneyState(String journeyState) {
		if (isAvailable()) {
			HashMap<String, Object> tags = new HashMap<>();
			tags.put("last_journey_state", journeyState);

			sendTags(tags);
		}
	}

	/**
	 * Each fitness test step sends an event and records the same name as the last journey state.
	 */
	public static void trackFitnessTestView(Activity activity) {
		if (isAvailable()) {
			sendEvent(activity, "fitness_test_view", null);
			trackLastJourneyState("fitness_test_view");
		}
	}

	public static void trackFitnessTestStart(Activity activity) {
		if (isAvailable()) {
			sendEvent(activity, "fitness_test_start", null);
			trackLastJourneyState("fitness_test_start");
		}
	}

	public static void trackFitnessTestFinish(Activity activity) {
		if (isAvailable()) {
			sendEvent(activity, "fitness_test_finish", null);
			trackLastJourneyState("fitness_test_finish");
		}
	}

	public static void trackFitnessTestScheduled(long at) {
		if (isAvailable()) {
			HashMap<String, Object> tags = new HashMap<>();
			// The scheduled time is sent as a formatted date, not as a raw number.
			tags.put("fitness_test_scheduled_at", formatDate(at));
			sendTags(tags);
		}
	}

	/**
	 * Builds a display name from the stored workout data; every path assigns a string, so null is
	 * returned only if a stored name is null.
	 */
	private String getWorkoutName(final Workout.Row workout) {
		String workoutName = null;

		// Any workout with a positive dayOfWeek gets an empty name whatever its type; the lookup
		// below runs only when dayOfWeek is 0 or less.
		if (workout.dayOfWeek > 0) {
			workoutName = "";
		} else {

			// workoutType must be non-null here, since a switch on a null String throws
			// NullPointerException.
			switch (workout.workoutType) {
				case "standalone":
					// When no standalone workout matches, control falls through and the same
					// workoutId is looked up as an exercise.
					StandaloneWorkout.Row standaloneWorkout = StandaloneWorkoutContentProviderManager.getInstance(context).getStandaloneWorkoutById(workout.workoutId);
					if (standaloneWorkout != null) {
						workoutName = standaloneWorkout.name;
						break;
					}
					// no standalone workout found: fall back to the exercise lookup
				case "single_exercise":
					Exercise.Row exercise = ExerciseContentProviderManager.getInstance(context).getExerciseById(workout.workoutId);
					if (exercise != null) {
						// Completed exercises are looked up by the workout row's own id, while the
						// exercise itself is found by workoutId.
						List<CompletedExercise.Row> completedExercises = WorkoutContentProviderManager.getInstance(context).getCompletedExercises(workout.id);
						// Only exactly one completed exercise produces a name; zero or several
						// give an empty name.
						if (completedExercises != null && completedExercises.size() == 1) {
							CompletedExercise.Row completedExercise = completedExercises.get(0);
							workoutName = "";
							// A duration target of 30 gives "30s " followed by the exercise name,
							// a repetition target of 12 gives "12 " followed by the name, and a
							// target of 0 gives the name alone.
							if (completedExercise.targetValue > 0) {
								workoutName += completedExercise.targetValue;
								if (completedExercise.isTargetDuration) {
									workoutName += "s ";
								} else {
									workoutName += " ";
								}
							}
							workoutName += exercise.name;
						} else {
							workoutName = "";
						}
					} else {
						workoutName = "";
					}
					break;
				default:
					workoutName = "";
			}
		}

		return workoutName;
	}


	private String getFeelingName(int feelingId) {
		String name;
		// Ids 1 to 5 map to names; any other id, including 0, gives an empty string.
		switch (feelingId) {
			case 1:
				name = "awesome";
				break;
			case 2:
				name = "injured";
				break;
			case 3:
				name = "sluggish";
				break;
			case 4:
				name = "soso";
				break;
			case 5:
				name = "good";
				break;
			default:
				name = "";
				break;
		}
		return name;
	}

	/**
	 * Sends only when exactly one completed exercise exists; the target is split into two tags
	 * with the unused one set to 0, so a duration target of 30 gives target_repetitions 0 and
	 * target_duration 30.
	 */
	public void trackExerciseWorkoutFinish(Activity activity, Workout.Row workout, String workoutName) {
		List<CompletedExercise.Row> completedExercises = WorkoutContentProviderManager.getInstance(context).getCompletedExercises(workout.id);
		if (completedExercises != null && completedExercises.size() == 1) {
			CompletedExercise.Row completedExercise = completedExercises.get(0);
			HashMap<String, Object> tags = new HashMap<>();
			tags.put("target_repetitions", completedExercise.isTargetDuration ? 0 : completedExercise.targetValue);
			tags.put("target_duration", completedExercise.isTargetDuration ? completedExercise.targetValue : 0);
			tags.put("duration", completedExercise.duration);
			tags.put("name", workoutName);
			sendEvent(activity, "exercise_workout_finish", tags);
		}
	}

	public void trackStandaloneWorkoutFinish(Activity activity, Workout.Row workout, String workoutName) {
		if (isAvailable()) {
			HashMap<String, Object> tags = new HashMap<>();
			tags.put("name", workoutName);
			tags.put("duration", workout.duration);
			tags.put("feedback", workout.feedback);
			tags.put("location", workout.location);
			// Feeling is sent as its name rather than its numeric id.
			tags.put("feeling", getFeelingName(workout.feeling));
			sendEvent(activity, "standalone_workout_finish", tags);
		}
	}

	public void trackTrainingPlanWorkoutFinish(Activity activity, Workout.Row workout, String workoutName) {
		if (isAvailable()) {
			int totalPlannedWeeklyWorkouts = 0;
			Integer workoutsLeftThisWeek = null;

			// The current training week is read separately from the workout row; without one,
			// workouts_left_this_week is sent as null.
			TrainingWeek.Row trainingWeek = TrainingPlanContentProviderManager.getInstance(activity).getCurrentTrainingWeek();

			if (trainingWeek != null) {
				totalPlannedWeeklyWorkouts = trainingWeek.daysPlanned;
				workoutsLeftThisWeek = trainingWeek.completedDays;
			}

			HashMap<String, Object> tags = new HashMap<>();
			tags.put("level", workout.level);
			tags.put("week", workout.week);
			tags.put("day_of_week", workout.dayOfWeek);
			tags.put("total_days_of_week", workout.totalDaysOfWeek);
			tags.put("duration", workout.duration);
			tags.put("feedback", workout.feedback);
			tags.put("location", workout.location);
			// Subtracts completed days from planned days, so 4 planned and 1 completed gives 3.
			tags.put("workouts_left_this_week", workoutsLeftThisWeek != null ? totalPlannedWeeklyWorkouts - workoutsLeftThisWeek : null);
			tags.put("feeling", getFeelingName(workout.feeling));

			sendEvent(activity, "training_plan_workout_finish", tags);
		}
	}

	/**
	 * App lifecycle and account events carry no tags.
	 */
	public static void trackAppOpen(Activity activity) {
		if (isAvailable()) {
			sendEvent(activity, "app_open", null);
		}
	}

	public static void trackAppClose(Activity activity) {
		if (isAvailable()) {
			sendEvent(activity, "app_close", null);
		}
	}

	public static void trackLogin(Activity activity) {
		if (isAvailable()) {
			sendEvent(activity, "login", null);
		}
	}

	public static void trackRegister(Activity activity) {
		if (isAvailable()) {
			sendEvent(activity, "register", null);
		}
	}

	public static void trackLogout(Activity activity) {
		if (isAvailable()) {
			sendEvent(activity, "logout", null);
		}
	}

	/**
	 * Copies the link's scheme, path and utm parameters as the event returns them, whether or not
	 * each one is present.
	 */
	public static void trackExternalLinkOpen(Activity activity, DeepLinkingActivity.DeepLinkEvent deepLinkEvent) {
		if (isAvailable()) {
			HashMap<String, Object> tags = new HashMap<>();
			tags.put("url_scheme", deepLinkEvent.getScheme());
			tags.put("url_path", deepLinkEvent.getPath());
			tags.put("utm_source", deepLinkEvent.getUtmSource());
			tags.put("utm_medium", deepLinkEvent.getUtmMedium());
			tags.put("utm_campaign", deepLinkEvent.getUtmCampaign());
			tags.put("utm_content", deepLinkEvent.getUtmContent());
			tags.put("utm_term", deepLinkEvent.getUtmTerm());
			sendEvent(activity,"external_link_open", tags);
		}
	}

	public static void trackPremiumSubscriptionView(Activity activity) {
		if (isAvailable()) {
			sendEvent(activity, "premium_subscription_view", null);
			trackLastJourneyState("premium_subscription_view");
		}
	}

	/**
	 * Attempt and purchase send the same four tags, passed through as strings, and each also
	 * updates the last journey state.
	 */
	public static void trackPremiumSubscriptionAttempt(Activity activity, String productName, String length, String currency, String price) {
		if (isAvailable()) {
			HashMap<String, Object> tags = new HashMap<>();
			tags.put("product_name", productName);
			tags.put("length", length);
			tags.put("currency", currency);
			tags.put("price", price);
			sendEvent(activity, "premium_subscription_attempt", tags);
			trackLastJourneyState("premium_subscription_attempt");
		}
	}

	public static void trackPremiumSubscriptionPurchase(Activity activity, String productName, String length, String currency, String price) {
		if (isAvailable()) {
			HashMap<String, Object> tags = new HashMap<>();
			tags.put("product_name", productName);
			tags.put("length", length);
			tags.put("currency", currency);
			tags.put("price", price);
			sendEvent(activity, "premium_subscription_purchase", tags);
			trackLastJourneyState("premium_subscription_purchase");
		}
	}

	public static void trackPremiumTestOneYear(Context context) {
		if (isAvailable()) {
			final HashMap<String, Object> tags = new HashMap<>();
			// Stores the date until which the one-year premium test is active, as given by
			// ResultsApptimizeUtil.
			tags.put("premium_test_oneyear_active_until", ResultsApptimizeUtil.getPremiumTestOneYearActiveUntil());
			sendTags(tags);
		}
	}

	/**
	 * Returns an empty map when the manager is null; last_progress_picture_added_at is added only
	 * when a picture exists, and its createdAt value is sent without formatDate.
	 */
	public static HashMap<String, Object> buildProgressPicTags(Context context) {
		HashMap<String, Object> tags = new HashMap<>();
		ProgressPicContentProviderManager contentProviderManager = ProgressPicContentProviderManager.getInstance(context);
		if (contentProviderManager != null) {
			tags.put("amount_of_progress_pictures", contentProviderManager.getProgressPicCount());

			ProgressPic.Row lastProgressPic = contentProviderManager.getLatestProgressPic();
			if (lastProgressPic != null) {
				tags.put("last_progress_picture_added_at", lastProgressPic.createdAt);
			}
		}
		return tags;
	}

	/**
	 * Uses two queries: the last completed training plan workout feeds the tp_ tags, and the last
	 * workout of any type feeds the last_workout_ tags and the finish event sent at the end.
	 */
	private HashMap<String, Object> buildLastWorkoutTags(Activity activity) {
		String workoutType = null;
		String workoutName = null;
		int workoutsPerWeek = 0;
		Integer currentWorkoutCount = null;
		TrainingWeek.Row trainingWeek = TrainingPlanContentProviderManager.getInstance(activity).getCurrentTrainingWeek();

		if (trainingWeek != null) {
			workoutsPerWeek = trainingWeek.daysPlanned;
			currentWorkoutCount = trainingWeek.completedDays;
		}

		HashMap<String, Object> trainingPlan = new HashMap<>();

		Workout.Row lastWorkout = WorkoutContentProviderManager.getInstance(context).getLastCompletedTrainingPlanWorkout();
		Workout.Row workout = WorkoutContentProviderManager.getInstance(context).getLastWorkout();

		// With 3 planned days and 2 completed, tp_workouts_left_this_week is 1 and
		// tp_last_completed_workout_day is 2; without a current week both are null.
		trainingPlan.put("tp_workouts_left_this_week", currentWorkoutCount != null ? workoutsPerWeek - currentWorkoutCount : null);
		trainingPlan.put("tp_last_completed_workout_day", currentWorkoutCount);

		// Without a completed training plan workout the session id is empty and the timestamp
		// below stays 0 before formatting.
		trainingPlan.put("tp_last_completed_workout_session_id", (lastWorkout != null ? lastWorkout.sessionId : ""));

		long completedWorkoutStartedAt = 0;
		if (lastWorkout != null) {
			completedWorkoutStartedAt = lastWorkout.startTimestamp;
		}
		trainingPlan.put("tp_last_completed_workout_at", formatDate(completedWorkoutStartedAt));

		if (workout != null) {
			workoutName = getWorkoutName(workout);

			trainingPlan.put("last_workout_name", workoutName);
			trainingPlan.put("last_workout_type", workout.workoutType);
			workoutType = workout.workoutType;
			trainingPlan.put("last_workout_feedback", workout.feedback);
			trainingPlan.put("last_workout_feeling", getFeelingName(workout.feeling));
			trainingPlan.put("last_workout_location", workout.location);
		} else {
			// Without any workout every last_workout_ tag is an empty string and workoutType stays
			// null, so no finish event is sent.
			workoutName = "";
			trainingPlan.put("last_workout_name", workoutName);
			trainingPlan.put("last_workout_type", "");
			trainingPlan.put("last_workout_feedback", "");
			trainingPlan.put("last_workout_feeling", "");
			trainingPlan.put("last_workout_location", "");
		}
		trainingPlan.put("amount_of_activities", countWorkouts());
		trainingPlan.put("last_activity_at", formatDate(getLastWorkoutTimestamp()));

		// Send event according to the last completed workout
		if (workoutType != null) {
			switch (workoutType) {
				case "single_exercise":
					trackExerciseWorkoutFinish(activity, workout, workoutName);
					break;
				case "standalone":
					trackStandaloneWorkoutFinish(activity, workout, workoutName);
					break;
				case "training_plan":
					trackTrainingPlanWorkoutFinish(activity, workout, workoutName);
					break;
			}
		}

		return trainingPlan;
	}

	/**
	 * Returns null when there is no plan status or no week for it, which makes the week start and
	 * finish methods skip their events.
	 */
	public static HashMap<String, Object> buildTrainingPlanTags(Context context) {
		TrainingPlanStatus.Row trainingPlanStatus = TrainingPlanContentProviderManager.getInstance(context).getLatestTrainingPlanStatus();
		HashMap<String, Object> trainingPlan = new HashMap<>();

		if (trainingPlanStatus != null){
			TrainingWeek.Row trainingWeek = TrainingPlanContentProviderManager.getInstance(context).getLatestTrainingWeekFromTpStatus(trainingPlanStatus.id);
			if (trainingWeek != null){
				trainingPlan.put("level", trainingWeek.level);
				int weekIncrement = trainingWeek.week;
				// The reported week adds the plan's startWeek to the week's own week value, so
				// startWeek 2 and week 3 give 5.
				trainingPlan.put("week", trainingPlanStatus.startWeek + weekIncrement);
				trainingPlan.put("total_days_of_week", trainingWeek.daysPlanned);
			}else{
				return null;
			}
		}else{
			return null;
		}
		return trainingPlan;
	}
	
	/**
	 * Same lookup as buildTrainingPlanTags, but it returns an empty map instead of null and omits
	 * total_days_of_week.
	 */
	public static HashMap<String, Object> buildTrainingPlanWeekTags(Context context) {
		TrainingPlanStatus.Row trainingPlanStatus = TrainingPlanContentProviderManager.getInstance(context).getLatestTrainingPlanStatus();
		HashMap<String, Object> trainingPlan = new HashMap<>();

		if (trainingPlanStatus != null){
			TrainingWeek.Row trainingWeek = TrainingPlanContentProviderManager.getInstance(context).getLatestTrainingWeekFromTpStatus(trainingPlanStatus.id);
			if (trainingWeek != null){
				trainingPlan.put("level", trainingWeek.level);
				int weekIncrement = trainingWeek.week;
				trainingPlan.put("week", trainingPlanStatus.startWeek + weekIncrement);
			}
		}
		return trainingPlan;
	}

	public static void trackTrainingPlanWeekStart(Activity activity) {
		if (isAvailable()) {
			HashMap<String, Object> tags = buildTrainingPlanTags(activity);
			if (tags != null) {
				// Sent only when a plan status and week exist.
				sendEvent(activity, "training_plan_week_start", tags);
			}
		}
	}

	public static void trackTrainingPlanFeedback(String feedback) {
		if (isAvailable()) {
			HashMap<String, Object> tags = new HashMap<>();
			tags.put("tp_last_week_feedback", feedback);
			sendTags(tags);
		}
	}

	public static void trackTrainingPlanWeekFinish(Activity activity, String feedback) {
		if (isAvailable()) {
			HashMap<String, Object> tags = buildTrainingPlanTags(activity);
			if (tags != null) {
				// The feedback goes into the event tags; trackTrainingPlanFeedback stores it as a
				// user tag instead.
				tags.put("feedback", feedback);
				sendEvent(activity, "training_plan_week_finish", tags);
			}
		}
	}

	/**
	 * Builds tp_-prefixed week tags, with the start date formatted and the week offset by
	 * startWeek; returns null when the status or week is missing.
	 */
	private static HashMap<String, Object> buildTrainingPlanWeekDetails(Context context) {
		TrainingPlanStatus.Row trainingPlanStatus = TrainingPlanContentProviderManager.getInstance(context).getLatestTrainingPlanStatus();

		if (trainingPlanStatus != null) {
			TrainingWeek.Row trainingWeek = TrainingPlanContentProviderManager.getInstance(context).getLatestTrainingWeekFromTpStatus(trainingPlanStatus.id);
			if (trainingWeek != null) {
				HashMap<String, Object> trainingPlan = new HashMap<>();
				trainingPlan.put("tp_week_started_at", formatDate(trainingWeek.startedAt));
				int weekIncrement = trainingWeek.week;
				trainingPlan.put("tp_week", trainingPlanStatus.startWeek + weekIncrement);
				trainingPlan.put("tp_week_days_planned", trainingWeek.daysPlanned);
				trainingPlan.put("tp_level", trainingWeek.level);
				return trainingPlan;
			}
		}
		return null;
	}

	/**
	 * tp_started_at is absent when there is no current training week.
	 */
	private static HashMap<String, Object> buildTrainingPlanStartTags(Context context) {

		// tp_version is always set, looked up from the current training plan id, even when no week
		// details exist.
		HashMap<String, Object> trainingPlan = new HashMap<>();

		TrainingWeek.Row currentTrainingWeek = TrainingPlanContentProviderManager.getInstance(context).getCurrentTrainingWeek();
		if (currentTrainingWeek != null) {
			trainingPlan.put("tp_started_at", formatDate(currentTrainingWeek.startedAt));
		}
		trainingPlan.put("tp_version", TrainingPlanContentProviderManager.getInstance(context).getVersionFromTrainingPlan(ResultsUtils.getCurrentTrainingPlanId()));

		HashMap<String, Object> trainingWeekDetails = buildTrainingPlanWeekDetails(context);
		// When week details are missing, the plan state is reported and the map is still returned
		// without the tp_week tags.
		if (trainingWeekDetails == null){
			sendTrackingState(context);
		} else {
			trainingPlan.putAll(trainingWeekDetails);
		}

		return trainingPlan;
	}
	/**
	 * Called when the training plan week tags are not available; reports the current training plan state
	 * so the cause can be looked into.
	 * @param context
     */
	private static void sendTrackingState(Context context) {

		// With a status the message reads statusId/planId/status/userId/appVersion/deviceInfo;
		// without one it begins with a slash and holds only the user id and app version.
		String message = "";
		TrainingPlanStatus.Row trainingPlanStatus = TrainingPlanContentProviderManager.getInstance(context).getLatestTrainingPlanStatus();

		if (trainingPlanStatus != null) {
			message = trainingPlanStatus.id
					+ "/"
					+ trainingPlanStatus.trainingPlanId
					+ "/"
					+ trainingPlanStatus.status
					+ "/"
					+ ResultsUtils.getUserId()
					+ "/"
					+ ResultsUtils.getAppVersion()
					+ "/"
					+ ResultsUtils.getDeviceInfo();
		}
		else {
			message = "/"
					+ ResultsUtils.getUserId()
					+ "/"
					+ ResultsUtils.getAppVersion();
		}

		ResultsTrackingHelper.getInstance().reportTrainingPlanState(context, message);

	}


	/**
	 * The status is stored as the tp_current_status tag and also sent as an event.
	 */
	public static void trackTrainingPlanStatusChange(Activity activity, String status) {
		if (isAvailable()) {
			HashMap<String, Object> tags = new HashMap<>();
			tags.put("tp_current_status", status);
			sendTags(tags);

			HashMap<String, Object> eventTags = new HashMap<>();
			eventTags.put("status", status);
			sendEvent(activity,"training_plan_status_change", eventTags);
		}
	}

	public static void trackTrainingPlanSnapshot(Activity activity) {
		if (isAvailable()) {
			// Sends the tags from buildLastWorkoutTags, which also sends a finish event for the
			// latest workout as a side effect.
			sendTags(((ResultsPushWooshUtil)instance).buildLastWorkoutTags(activity));
		}
	}

	public static void trackTrainingPlanState(Context context) {
		if (isAvailable()) {
			// Can also trigger a plan state report when week details are missing.
			sendTags(buildTrainingPlanStartTags(context));
		}
	}

	public static void trackFriendsState(Context context) {
		if (isAvailable()) {
			// Sends the training plan week details, which are null when there is no plan status or
			// week.
			sendTags(buildTrainingPlanWeekDetails(context));
		}
	}

	public static void trackFriendsLoaded(Context context, FriendsLoadedEvent event) {
		if (isAvailable()) {
			HashMap<String, Object> tags = new HashMap<>();
			tags.put("amount_of_friends", event.friendsCount);
			tags.put("amount_of_open_friend_requests", event.openRequestsCount);
			// Friend counts come from the loaded event; the update time comes from friends
			// settings and is formatted.
			tags.put("friends_updated_at", formatDate(Settings.getInstance(context).getFriendsUpdatedAt()));
			sendTags(tags);
		}
	}

	public static void refreshPremiumDiscount() {
		if (isAvailable()) {
			((ResultsPushWooshUtil) instance).fetchPremiumDiscountTags();
		}
	}

	/**
	 * Fetches the discount information from PushWoosh
	 */
	private void fetchPremiumDiscountTags() {
		// The listener runs after the tags arrive; a null map leaves settings untouched and skips
		// the refresh.
		PushManager.getTagsAsync(context, new PushManager.GetTagsListener() {
			@Override
			public void onTagsReceived(Map<String, Object> stringObjectMap) {
				if(stringObjectMap != null) {
					Object discountTimestampObject = stringObjectMap.get("premium_discount_activated_until");
					if (discountTimestampObject != null) {
						// Stores the expiry in milliseconds and posts a sticky event, so
						// subscribers that register later still receive the latest change.
						ResultsSettings.getInstance().premiumDiscountActivatedUntil.set(toMillis(discountTimestampObject));
						EventBus.getDefault().postSticky(new PremiumDiscountFlagChangedEvent());
					} else {
						// A missing tag resets the expiry to 0 and still posts the event.
						ResultsSettings.getInstance().premiumDiscountActivatedUntil.set(0L);
						EventBus.getDefault().postSticky(new PremiumDiscountFlagChangedEvent());
					}

					// Refreshes the gold state after the stored expiry changes.
					GoldProvider.getInstance(context).refresh();
				}
			}

			@Override
			public void onError(Exception e) {
			}
		});

	}

	private static long toMillis(Object discountTimestampObject) {
		long discountUntilTimestamp = 0;
		// The tag holds seconds and may arrive either as Integer or as Long
		if (discountTimestampObject instanceof Integer) {
			// Multiplying by 1000L makes the arithmetic long, so large second values do not
			// overflow int; 90 becomes 90000. A value of any other type returns 0.
			discountUntilTimestamp = new Long(1000L * ((Integer)discountTimestampObject).intValue());
		} else if (discountTimestampObject instanceof Long) {
			discountUntilTimestamp = ((Long)discountTimestampObject).longValue() * 1000L;
		}
		return discountUntilTimestamp;
	}
}
