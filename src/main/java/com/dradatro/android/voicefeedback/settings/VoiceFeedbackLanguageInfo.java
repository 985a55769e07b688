/*
 * Describes one voice feedback language pack and holds the string keys that name its spoken
 * commands. The constructor stores the language code, version string and system name, then init
 * parses the version into an integer and looks up the newest configured version for that language
 * from the application's VoiceFeedbackConfiguration. The public Observable fields language,
 * version, isAvailable and isBuiltIn carry the pack's state. isLanguageAvailableAndActual,
 * isUpdateAvailable and isCommandVersionAvailable combine that state with the configured version
 * to decide whether the pack is current, needs an update, or covers a given VoiceCommand. Static
 * tables map language codes to display-name resources and group command keys into lists.
 */
package com.dradatro.android.voicefeedback.settings;

import android.content.Context;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.voicefeedback.R;
import com.dradatro.android.voicefeedback.VoiceCommand;
import com.dradatro.android.voicefeedback.config.VoiceFeedbackConfiguration;
import com.dradatro.android.voicefeedback.config.VoiceFeedbackConfigurationProvider;

import gueei.binding.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the names of the VFB commands and versions, and describes a single
 * voice feedback language pack with its version.
 */
public class VoiceFeedbackLanguageInfo {

	/**
	 * Language codes used as keys in LANGUAGE_NAMES and as the selector in init. Matching is exact
	 * and case-sensitive, so "PT" is not treated as "pt"; Brazilian Portuguese has its own key,
	 * "ptBR".
	 */
	public static final String LANGUAGE_ENGLISH = "en";
	public static final String LANGUAGE_GERMAN = "de";
	public static final String LANGUAGE_FRENCH = "fr";
	public static final String LANGUAGE_ITALIAN = "it";
	public static final String LANGUAGE_SPAIN = "es";
	public static final String LANGUAGE_JAPANESE = "ja";
	public static final String LANGUAGE_CHINESE = "zh";
	public static final String LANGUAGE_TURKEY = "tr";
	public static final String LANGUAGE_PORTUGUESE = "pt";
	public static final String LANGUAGE_BRAZILPORTUGUESE = "ptBR";
	public static final String LANGUAGE_RUSSIAN = "ru";

	/**
	 * init does not read these constants; it takes the newest version from the configuration
	 * instead. All of them resolve to VERSION_0, and there is no such constant for
	 * LANGUAGE_JAPANESE.
	 */
	public static final String CURRENT_ENGLISH_VERSION = VoiceFeedbackLanguageInfo.VERSION_0;
	public static final String CURRENT_GERMAN_VERSION = VoiceFeedbackLanguageInfo.VERSION_0;
	public static final String CURRENT_FRENCH_VERSION = VoiceFeedbackLanguageInfo.VERSION_0;
	public static final String CURRENT_ITALIAN_VERSION = VoiceFeedbackLanguageInfo.VERSION_0;
	public static final String CURRENT_SPAIN_VERSION = VoiceFeedbackLanguageInfo.VERSION_0;
	public static final String CURRENT_CHINESE_VERSION = VoiceFeedbackLanguageInfo.VERSION_0;
	public static final String CURRENT_TURKEY_VERSION = VoiceFeedbackLanguageInfo.VERSION_0;
	public static final String CURRENT_PORTUGUESE_VERSION = VoiceFeedbackLanguageInfo.VERSION_0;
	public static final String CURRENT_BRAZILPORTUGUESE_VERSION = VoiceFeedbackLanguageInfo.VERSION_0;
	public static final String CURRENT_RUSSIAN_VERSION = VoiceFeedbackLanguageInfo.VERSION_0;

	/**
	 * The gender field starts at 0, which matches neither code, until setGender is called.
	 */
	public static final int GENDER_VFB_FEMALE = 1;
	public static final int GENDER_VFB_MALE = 2;

	public static final int LANGUAGE_TYPE_1 = 1;

	/**
	 * A version string is VERSION_PREFIX followed by a decimal number. getCurrentVersion strips
	 * the prefix to get the int, so "_v3" yields 3, which equals VERSION_3_INT.
	 */
	public static final String VERSION_PREFIX = "_v";
	public static final String VERSION_0 = "_v0";
	public static final String VERSION_1 = "_v1";
	public static final String VERSION_2 = "_v2";
	public static final String VERSION_3 = "_v3";
	public static final String VERSION_4 = "_v4";
	public static final String VERSION_5 = "_v5";
	public static final String VERSION_6 = "_v6";
	public static final String VERSION_7 = "_v7";
	public static final String VERSION_8 = "_v8";
	public static final String VERSION_9 = "_v9";


	public static final int VERSION_0_INT = 0;
	public static final int VERSION_1_INT = 1;
	public static final int VERSION_2_INT = 2;
	public static final int VERSION_3_INT = 3;
	public static final int VERSION_4_INT = 4;
	public static final int VERSION_5_INT = 5;
	public static final int VERSION_6_INT = 6;
	public static final int VERSION_7_INT = 7;
	public static final int VERSION_8_INT = 8;
	public static final int VERSION_9_INT = 9;

	public static final String FILE_HTTPS = "https://";
	public static final String FILE_HTTP = "http://";
	public static final String FILE_INTERNAL = "file://";
	public static final String FILE_TYPE_MP3 = ".mp3";
	public static final String MIME_TYPE_AUDIO = "audio/mp3";

	public static final String INTERNAL_AUDIO_FOLDER = "audio";

	public static final String VOICE_FEEDBACK_PACKAGES_DEFAULT_APPENDIX = "android";

	public static final int NUMBERS_OF_MOTIVATIONS = 6;
	public static final int NUMBERS_OF_PUSHES = 10;

	public static final String COMMAND_SESSION_STARTED = "sessionStarted";
	public static final String COMMAND_SESSION_PAUSED = "sessionPaused";
	public static final String COMMAND_SESSION_AUTOMATICALLY_PAUSED = "automaticallyPaused";
	public static final String COMMAND_SESSION_RESUMED = "sessionResumed";
	public static final String COMMAND_SESSION_COMPLETED = "sessionCompleted";
	public static final String COMMAND_BUY_PRO = "buyPro";
	public static final String COMMAND_BUY_IN_APP = "inAppBilling";
	public static final String COMMAND_DISABLE_VFB = "disableVF";
	
	public static final String COMMAND_GREETING_VOICE_COACH = "greetingVoiceCoach";

	public static final String COMMAND_BEEP = "beep";
	public static final String COMMAND_HEARTRATE = "heartrate";
	public static final String COMMAND_HEART_RATE_ZONE = "heartrateZone";

	public static final String COMMAND_CHEERING = "cheering";
	public static final String COMMAND_LOW_BATTERY = "lowBattery";

	public static final String COMMAND_GPS_LOST = "gpsLost";
	public static final String COMMAND_GPS_OK = "gpsOk";

	public static final String COMMAND_CRACK_1 = "firstCrack";
	public static final String COMMAND_CRACK_2 = "secondCrack";
	public static final String COMMAND_CRACK_3 = "thirdCrack";
	public static final String COMMAND_CRACK_4 = "fourthCrack";
	public static final String COMMAND_CRACK_5 = "finalBurst";
	public static final String COMMAND_AWARD = "theAward";

	public static final String COMMAND_EIN = "ein";
	public static final String COMMAND_HUNDRED = "hundred";
	public static final String COMMAND_THOUSAND = "thousand";
	public static final String COMMAND_DURATION = "duration";
	public static final String COMMAND_DISTANCE = "distance";
	public static final String COMMAND_COMMA = "comma";
	public static final String COMMAND_SECONDS = "seconds";
	public static final String COMMAND_SECOND = "second";
	public static final String COMMAND_MINUTES = "minutes";
	public static final String COMMAND_MINUTE = "minute";
	public static final String COMMAND_HOURS = "hours";
	public static final String COMMAND_HOUR = "hour";
	public static final String COMMAND_POINT = "point";
	public static final String COMMAND_UND = "und";
	public static final String COMMAND_KILOMETERS = "kilometers";
	public static final String COMMAND_METERS = "meters";
	public static final String COMMAND_KILOMETER = "kilometer";
	public static final String COMMAND_METER = "meter";
	public static final String COMMAND_MILES = "miles";
	public static final String COMMAND_MILE = "mile";
	/**
	 * COMMAND_WELL_DONE is the base key, and welldone0 to welldone8 are its numbered variants.
	 */
	public static final String COMMAND_WELL_DONE = "welldone";
	public static final String COMMAND_WELL_DONE_0 = "welldone0";
	public static final String COMMAND_WELL_DONE_1 = "welldone1";
	public static final String COMMAND_WELL_DONE_2 = "welldone2";
	public static final String COMMAND_WELL_DONE_3 = "welldone3";
	public static final String COMMAND_WELL_DONE_4 = "welldone4";
	public static final String COMMAND_WELL_DONE_5 = "welldone5";
	public static final String COMMAND_WELL_DONE_6 = "welldone6";
	public static final String COMMAND_WELL_DONE_7 = "welldone7";
	public static final String COMMAND_WELL_DONE_8 = "welldone8";
	/**
	 * This is the highest suffix, not the count: indices 0 to 8 give nine variants.
	 */
	public static final int COMMAND_WELL_DONE_MAX = 8;
	public static final String COMMAND_MOTIVATION = "motivation";
	public static final String COMMAND_PUSH = "push";
	public static final String COMMAND_PUSH_0 = "push0";
	public static final String COMMAND_PUSH_1 = "push1";
	public static final String COMMAND_PUSH_2 = "push2";
	public static final String COMMAND_PUSH_3 = "push3";
	/**
	 * The highest push suffix, so push0 to push3 are four variants.
	 */
	public static final int COMMAND_PUSH_MAX = 3;
	public static final String COMMAND_BURNED = "burned";
	public static final String COMMAND_KCAL = "kCal";
	public static final String COMMAND_ET = "et";
	public static final String COMMAND_EINE = "eine";
	public static final String COMMAND_KPH = "kph";
	public static final String COMMAND_MPH = "mph";
	public static final String COMMAND_PACE = "pace";
	public static final String COMMAND_PACE_OVERALL = "paceOverall";
	public static final String COMMAND_SPEED = "speed";
	public static final String COMMAND_SPEED_OVERALL = "speedOverall";
	public static final String COMMAND_PER = "per";
	public static final String COMMAND_EINS_FR = "1e";
	public static final String COMMAND_21E = "21e";
	public static final String COMMAND_31E = "31e";
	public static final String COMMAND_41E = "41e";
	public static final String COMMAND_51E = "51e";
	public static final String COMMAND_61E = "61e";
	public static final String COMMAND_81E = "81e";
	public static final String COMMAND_CIEN = "cien";
	public static final String COMMAND_CIENTO = "ciento";
	public static final String COMMAND_PUSH_UPS = "pushUps";
	public static final String COMMAND_SIT_UPS = "sitUps";
	public static final String COMMAND_SQUATS = "squats";
	public static final String COMMAND_PULL_UPS = "pullUps";

	/**
	 * All six summary keys appear in COMMANDS_V2, and their values share the "sum" prefix.
	 */
	public static final String COMMAND_SUMMARY = "sumSummary";
	public static final String COMMAND_SUMMARY_TOTAL_DISTANCE = "sumTotalDistance";
	public static final String COMMAND_SUMMARY_TOTAL_DURATION = "sumTotalTime";
	public static final String COMMAND_SUMMARY_AVG_PACE = "sumAvgPace";
	public static final String COMMAND_SUMMARY_AVG_HEART_RATE = "sumAvgHeartrate";
	public static final String COMMAND_SUMMARY_AVG_SPEED = "sumAvgSpeed";

	public static final String COMMAND_OVERTAKEN = "compOvertaken";
	public static final String COMMAND_TAKEOVER = "compTakeover";
	public static final String COMMAND_ATTENTION = "attention";
	public static final String COMMAND_ATTENTION_0 = "attention0";
	public static final String COMMAND_ATTENTION_1 = "attention1";
	public static final String COMMAND_ATTENTION_2 = "attention2";
	/**
	 * The highest attention suffix, so attention0 to attention2 are three variants; the base key
	 * COMMAND_ATTENTION is in none of the lists.
	 */
	public static final int COMMAND_ATTENTION_MAX = 2;

	public static final String COMMAND_OPPONENT_FASTER = "compOpponentFaster";
	public static final String COMMAND_OPPONENT_SLOWER = "compOpponentSlower";
	public static final String COMMAND_CATCHING_UP = "compCatchingUp";
	public static final String COMMAND_FALLS_BEHIND = "compFallsBehind";
	public static final String COMMAND_GOAL_HALF = "compGoalHalf";
	public static final String COMMAND_GOAL_LAST_QUARTER = "compGoalQuarterLeft";
	public static final String COMMAND_OPPONENT_NEAR_DISTANCE_NEAR = "compOpponentNearDistanceNear";
	public static final String COMMAND_OPPONENT_NEAR_DISTANCE_FAR = "compOpponentNearDistanceFar";
	public static final String COMMAND_WON = "compWon";
	public static final String COMMAND_LOST = "compLost";
	public static final String COMMAND_BIG_WIN = "compBigWin";
	public static final String COMMAND_ALMOST_WON = "compAlmostWon";
	public static final String COMMAND_OPPONENT_FINISHED = "compOpponentFinished";

	/**
	 * Several constants here share one value: REST_MODE_STARTED and REST_NOW are both "rest",
	 * REPETITION_COMPLETED and REPETITION_COMPLETE are both "repetitionCompleted", and
	 * SET_COMPLETED and SET_COMPLETE are both "setCompleted". Code comparing keys cannot tell them
	 * apart, and changing one value separates them.
	 */
	public static final String COMMAND_PREPARATION_MODE_STARTED = "prepare";
	public static final String COMMAND_WORKOUT_MODE_STARTED = "workout";
	public static final String COMMAND_REST_MODE_STARTED = "rest";
	public static final String COMMAND_SET_COMPLETED = "setCompleted";
	public static final String COMMAND_REPETITION_COMPLETED = "repetitionCompleted";
	public static final String COMMAND_REPETITION_COMPLETE = "repetitionCompleted";
	public static final String COMMAND_REST_NOW = "rest";
	public static final String COMMAND_TIMER_PAUSED = "timerPaused";
	public static final String COMMAND_TIMER_STOPPED = "timerStopped";
	public static final String COMMAND_TIMER_STARTED = "timerStarted";
	public static final String COMMAND_TIMER_COMPLETED = "timerCompleted";
	public static final String COMMAND_TIMER_RESUMED = "timerResumed";
	public static final String COMMAND_SET_COMPLETE = "setCompleted";
	/**
	 * "toGo1" is the value of TIMER_SETS_TO_GO_PREFIX, PUSH_UPS_TO_GO_1 and
	 * WORKOUT_INTERVAL_TOGO_1, so all three resolve to the same key.
	 */
	public static final String COMMAND_TIMER_SETS_TO_GO = "toGop2";
	public static final String COMMAND_TIMER_SETS_TO_GO_PREFIX = "toGo1";
	public static final String COMMAND_TIMER_SET_TO_GO = "toGos2";
	public static final String COMMAND_PUSH_UPS_TO_GO_0 = "toGo0";
	public static final String COMMAND_PUSH_UPS_TO_GO_1 = "toGo1";

	public static final String COMMAND_BEAT_RECORD = "toBeatRecord";
	public static final String COMMAND_CONGRATULATIONS_RECORD = "record";

	//Specific commands related to workout mode and running session:
	public static final String COMMAND_WORKOUT_NOT_SUCCESSFUL = "workoutNotSuccessful";
	public static final String COMMAND_WORKOUT_CONTEST_DAY_FOR = "race1";
	public static final String COMMAND_WORKOUT_CONTEST_GOOD_LUCK = "race2";
	public static final String COMMAND_WORKOUT_SUCCESSFUL = "workoutSuccessful";
	
	public static final String COMMAND_TRAINING_COMPLETED = "trainingCompleted";

	/**
	 * The interval keys reuse values from the goal group below. paceTooLow, paceTooHigh,
	 * intensityOptimal, quarter, half, threeQuarter and intervalWorkoutDone appear in both groups.
	 * OF_THE_INTERVAL and REACHED_2 are both "intervalDone2".
	 */
	public static final String COMMAND_WORKOUT_INTERVAL_INTENSITY_TOO_LOW = "paceTooLow";
	public static final String COMMAND_WORKOUT_INTERVAL_INTENSITY_TOO_HIGH = "paceTooHigh";
	public static final String COMMAND_WORKOUT_INTERVAL_INTENSITY_OPTIMAL = "intensityOptimal";
	public static final String COMMAND_WORKOUT_INTERVAL_TOGO_1 = "toGo1";
	public static final String COMMAND_WORKOUT_INTERVAL_OF_THE_INTERVAL = "intervalDone2";
	public static final String COMMAND_WORKOUT_INTERVAL_COMPLETED_QUARTER = "quarter";
	public static final String COMMAND_WORKOUT_INTERVAL_COMPLETED_HALF = "half";
	public static final String COMMAND_WORKOUT_INTERVAL_COMPLETED_THREE_QUARTER = "threeQuarter";
	public static final String COMMAND_WORKOUT_INTERVAL_REACHED_1 = "intervalDone1";
	public static final String COMMAND_WORKOUT_INTERVAL_REACHED_2 = "intervalDone2";
	public static final String COMMAND_WORKOUT_INTERVAL_DONE = "intervalWorkoutDone";
	public static final String COMMAND_WORKOUT_INTERVAL_TOGO_2 = "toGo2";
	public static final String COMMAND_WORKOUT_INTERVAL_WALK = "walk";
	public static final String COMMAND_WORKOUT_INTERVAL_STEADY = "steady";
	public static final String COMMAND_WORKOUT_INTERVAL_SLOW = "slow";
	public static final String COMMAND_WORKOUT_INTERVAL_FAST = "fast";
	public static final String COMMAND_WORKOUT_INTERVAL_RECOVERY_TOGO_1 = "recoveryToGo1";
	public static final String COMMAND_WORKOUT_INTERVAL_RECOVERY_TOGO_2 = "recoveryToGo2";
	public static final String COMMAND_WORKOUT_INTERVAL_FIRST_INTERVAL = "firstInterval";
	public static final String COMMAND_WORKOUT_INTERVAL_NEXT_INTERVAL = "newInterval";
	public static final String COMMAND_WORKOUT_INTERVAL_COMFORTABLE = "runComfortablePace";
	public static final String COMMAND_WORKOUT_INTERVAL_ACTIVE_BREAK = "activeBreak";
	public static final String COMMAND_WORKOUT_INTERVAL_TEST_RACE = "testRace";

	public static final String COMMAND_WORKOUT_GOAL_PACE_TOO_LOW = "paceTooLow";
	public static final String COMMAND_WORKOUT_GOAL_PACE_TOO_HIGH = "paceTooHigh";
	public static final String COMMAND_WORKOUT_GOAL_PACE_OPTIMAL = "intensityOptimal";
	public static final String COMMAND_WORKOUT_GOAL_TIME_BEHIND = "behindGoal";
	public static final String COMMAND_WORKOUT_GOAL_TIME_AHEAD = "aheadGoal";
	public static final String COMMAND_WORKOUT_GOAL_YOU_ARE = "youAre";
	public static final String COMMAND_WORKOUT_GOAL_COMPLETED_QUARTER = "quarter";
	public static final String COMMAND_WORKOUT_GOAL_COMPLETED_HALF = "half";
	public static final String COMMAND_WORKOUT_GOAL_COMPLETED_THREE_QUARTER = "threeQuarter";
	public static final String COMMAND_WORKOUT_GOAL_REACHED_1 = "workoutCompleted1";
	public static final String COMMAND_WORKOUT_GOAL_REACHED_2 = "workoutCompleted2";
	public static final String COMMAND_WORKOUT_GOAL_DONE = "intervalWorkoutDone";

	public static final String COMMAND_WORKOUT_WARMUP = "warmup";
	public static final String COMMAND_WORKOUT_WARMUP_HALF = "warmupHalf";
	public static final String COMMAND_WORKOUT_COOLDOWN = "cooldown";

	//following command is not part of the command lists below
	public static final String COMMAND_GET_READY = "getReady";
	
	
	/**
	 * COMMANDS_V0 holds only the numbered attention, push and welldone variants, not their base
	 * keys COMMAND_ATTENTION, COMMAND_PUSH or COMMAND_WELL_DONE.
	 */
	public static final String[] COMMANDS_V0 =
		{COMMAND_DISTANCE, COMMAND_DURATION, COMMAND_POINT, COMMAND_KILOMETER, COMMAND_KILOMETERS, COMMAND_UND,
		 COMMAND_SECOND, COMMAND_SECONDS, COMMAND_MINUTE, COMMAND_MINUTES, COMMAND_HOUR, COMMAND_HOURS, COMMAND_MILE,
		 COMMAND_MILES, COMMAND_EIN, COMMAND_EINE, COMMAND_HUNDRED, COMMAND_THOUSAND, COMMAND_SPEED,
		 COMMAND_SPEED_OVERALL, COMMAND_KPH, COMMAND_MPH, COMMAND_PACE, COMMAND_PACE_OVERALL, COMMAND_METER,
		 COMMAND_METERS, COMMAND_KCAL, COMMAND_BEEP, COMMAND_SESSION_STARTED, COMMAND_SESSION_PAUSED,
		 COMMAND_SESSION_RESUMED, COMMAND_LOW_BATTERY,
		 COMMAND_HEARTRATE, COMMAND_CHEERING, COMMAND_ET, COMMAND_EINS_FR, COMMAND_21E, COMMAND_31E, COMMAND_41E,
		 COMMAND_51E, COMMAND_61E, COMMAND_81E, COMMAND_CIEN, COMMAND_CIENTO,
		 COMMAND_OVERTAKEN, COMMAND_TAKEOVER, COMMAND_ATTENTION_0, COMMAND_ATTENTION_1, COMMAND_ATTENTION_2,
		 COMMAND_PUSH_0, COMMAND_PUSH_1, COMMAND_PUSH_2, COMMAND_PUSH_3,
		 COMMAND_WELL_DONE_0, COMMAND_WELL_DONE_1, COMMAND_WELL_DONE_2, COMMAND_WELL_DONE_3, COMMAND_WELL_DONE_4,
		 COMMAND_WELL_DONE_5, COMMAND_WELL_DONE_6, COMMAND_WELL_DONE_7, COMMAND_WELL_DONE_8,
		 COMMAND_OPPONENT_FASTER, COMMAND_OPPONENT_SLOWER, COMMAND_CATCHING_UP, COMMAND_FALLS_BEHIND, COMMAND_GOAL_HALF, COMMAND_GOAL_LAST_QUARTER,
		 COMMAND_OPPONENT_NEAR_DISTANCE_NEAR, COMMAND_OPPONENT_NEAR_DISTANCE_FAR,
		 COMMAND_WON, COMMAND_LOST, COMMAND_BIG_WIN, COMMAND_ALMOST_WON, COMMAND_OPPONENT_FINISHED
	};

	/**
	 * COMMANDS_V1 and COMMANDS_V2 share no key with COMMANDS_V0 or with each other.
	 */
	public static final String[] COMMANDS_V1 =
		{COMMAND_DISABLE_VFB,
		 COMMAND_BUY_IN_APP, COMMAND_BUY_PRO, COMMAND_HEART_RATE_ZONE
	};

	public static final String[] COMMANDS_V2 =
		{COMMAND_SESSION_COMPLETED, COMMAND_SESSION_AUTOMATICALLY_PAUSED, COMMAND_SUMMARY_TOTAL_DISTANCE, COMMAND_SUMMARY_TOTAL_DURATION, COMMAND_SUMMARY_AVG_PACE,
		 COMMAND_SUMMARY_AVG_HEART_RATE, COMMAND_SUMMARY_AVG_SPEED, COMMAND_SUMMARY
	};

	/**
	 * cheering and beep also appear in COMMANDS_V0, so a key can be in this list and in a
	 * versioned list at once. The crack keys, the award and trainingCompleted appear only here.
	 */
	public static final String[] LANGUAGE_INDEPENDENT_COMMANDS =
		{COMMAND_CHEERING, COMMAND_BEEP, COMMAND_CRACK_1, COMMAND_CRACK_2, COMMAND_CRACK_3, COMMAND_CRACK_4,
		 COMMAND_CRACK_5, COMMAND_AWARD, COMMAND_TRAINING_COMPLETED
	};

	/**
	 * Maps each language code to the string resource id of its display name. The static block
	 * fills it once and only getLanguageLongFormat reads it. It covers the same eleven codes that
	 * the switch in init handles.
	 */
	private static final Map <String, Integer> LANGUAGE_NAMES = new HashMap<String, Integer>();
	static {
		LANGUAGE_NAMES.put(LANGUAGE_ENGLISH, R.string.vfb__english);
		LANGUAGE_NAMES.put(LANGUAGE_GERMAN, R.string.vfb__german);
		LANGUAGE_NAMES.put(LANGUAGE_FRENCH, R.string.vfb__french);
		LANGUAGE_NAMES.put(LANGUAGE_ITALIAN, R.string.vfb__italian);
		LANGUAGE_NAMES.put(LANGUAGE_SPAIN, R.string.vfb__spanish);
		LANGUAGE_NAMES.put(LANGUAGE_JAPANESE, R.string.vfb__japanese);
		LANGUAGE_NAMES.put(LANGUAGE_CHINESE, R.string.vfb__chinese);
		LANGUAGE_NAMES.put(LANGUAGE_PORTUGUESE, R.string.vfb__portuguese);
		LANGUAGE_NAMES.put(LANGUAGE_BRAZILPORTUGUESE, R.string.vfb__brazilportuguese);
		LANGUAGE_NAMES.put(LANGUAGE_RUSSIAN, R.string.vfb__russia);
		LANGUAGE_NAMES.put(LANGUAGE_TURKEY, R.string.vfb__turkey);
	}

	/**
	 * Zero until setId is called; the constructor does not set it.
	 */
	private int id;
	private String systemName;
	/**
	 * The constructor always calls init, which overwrites this default. The result becomes -1 when
	 * the version string holds no parseable number.
	 */
	private int versionInt = VERSION_0_INT;
	private int gender;
	/**
	 * language is the only Observable created in the constructor rather than at its declaration.
	 */
	public Observable<String> language;
	public Observable<String> version = new Observable<String>(String.class);
	/**
	 * isAvailable and isBuiltIn are created without a value and never set in this class.
	 * isLanguageAvailableAndActual and isUpdateAvailable unbox them, so a caller has to set both
	 * before those checks.
	 */
	public Observable<Boolean> isAvailable = new Observable<Boolean>(Boolean.class);
	public Observable<Boolean> isBuiltIn = new Observable<Boolean>(Boolean.class);
	/**
	 * The newest version string for this language, taken from the configuration in init. It stays
	 * null when the language code is not one the switch handles.
	 */
	private String newestVersionOfLanguage;
	private String nameOfSpeaker;


	/**
	 * Creates packet info from existing engine language
	 * @param language - engine language
	 * @param version - version of language pack
	 */
	public VoiceFeedbackLanguageInfo(String language, String version, String systemName) {
		// language must hold its value before init runs, because init switches on language.get().
		this.language = new Observable<String>(String.class);
		this.language.set(language);
		this.version.set(version);
		this.systemName = systemName;
		// init comes last because it reads both the language just set and the version argument.
		init(version);
	}


	/**
	 * Returns the command's parsed version, or -1 for a null command or an unparseable version
	 * string.
	 */
	private int getCommandVersion(VoiceCommand command) {
		if (command == null)
			return -1;

		return getCurrentVersion(command.getVersion());
	}


	/**
	 * The method removes every occurrence of "_v" and then parses the rest as an int. For example
	 * "_v3" gives 3 and "_v12" gives 12. null gives -1. "v3" stays "v3", fails to parse and gives
	 * -1, and "_v" leaves an empty string, which also gives -1.
	 */
	private int getCurrentVersion(String version) {
		if (version == null)
			return -1;

		try {
			return Integer.parseInt(version.replace(VoiceFeedbackLanguageInfo.VERSION_PREFIX, ""));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private void init(String version) {
		versionInt = getCurrentVersion(version);

		// Requires the application instance to implement VoiceFeedbackConfigurationProvider;
		// otherwise this cast throws ClassCastException.
		VoiceFeedbackConfiguration config = ((VoiceFeedbackConfigurationProvider)RtApplication.getInstance()).getVoiceFeedbackConfiguration();
		// String switch cases compare with equals. Each case passes its own matched constant, so
		// the lookup key always equals language.get() for the eleven handled codes. Any other code
		// reaches default and leaves newestVersionOfLanguage null.
		switch (language.get()) {
		case (LANGUAGE_ENGLISH):
			newestVersionOfLanguage = config.getVoiceFeedbackVersion(LANGUAGE_ENGLISH);
			break;
		case (LANGUAGE_GERMAN):
			newestVersionOfLanguage = config.getVoiceFeedbackVersion(LANGUAGE_GERMAN);
			break;
		case (LANGUAGE_FRENCH):
			newestVersionOfLanguage = config.getVoiceFeedbackVersion(LANGUAGE_FRENCH);
			break;
		case (LANGUAGE_ITALIAN):
			newestVersionOfLanguage = config.getVoiceFeedbackVersion(LANGUAGE_ITALIAN);
			break;
		case (LANGUAGE_SPAIN):
			newestVersionOfLanguage = config.getVoiceFeedbackVersion(LANGUAGE_SPAIN);
			break;
		case (LANGUAGE_JAPANESE):
			newestVersionOfLanguage = config.getVoiceFeedbackVersion(LANGUAGE_JAPANESE);
			break;
		case (LANGUAGE_CHINESE):
			newestVersionOfLanguage = config.getVoiceFeedbackVersion(LANGUAGE_CHINESE);
			break;
		case (LANGUAGE_TURKEY):
			newestVersionOfLanguage = config.getVoiceFeedbackVersion(LANGUAGE_TURKEY);
			break;
		case (LANGUAGE_PORTUGUESE):
			newestVersionOfLanguage = config.getVoiceFeedbackVersion(LANGUAGE_PORTUGUESE);
			break;
		case (LANGUAGE_BRAZILPORTUGUESE):
			newestVersionOfLanguage = config.getVoiceFeedbackVersion(LANGUAGE_BRAZILPORTUGUESE);
			break;
		case (LANGUAGE_RUSSIAN):
			newestVersionOfLanguage = config.getVoiceFeedbackVersion(LANGUAGE_RUSSIAN);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the configured newest version from init, not the pack's own version held in the
	 * version observable.
	 */
	public String getCurrentVersionOfLanguage() {
		return newestVersionOfLanguage;
	}


	public int getGender() {
		return gender;
	}


	public int getId() {
		return id;
	}


	/**
	 * Looks up the code in LANGUAGE_NAMES and resolves the resource through the context. A null
	 * context or a code missing from the map gives "" rather than null.
	 */
	public String getLanguageLongFormat(Context context) {
		if (context == null)
			return "";

		String language = this.language.get();
		if (LANGUAGE_NAMES.containsKey(language))
			return context.getString(LANGUAGE_NAMES.get(language));

		return "";
	}


	public String getNameOfSpeaker() {
		return nameOfSpeaker;
	}


	public String getSystemName() {
		return systemName;
	}


	public int getVersionInt() {
		return versionInt;
	}


	/**
	 * A built-in pack, or an available one at the configured version, accepts every command.
	 * Otherwise the command's version must not exceed the pack's: with a pack at "_v1" (versionInt
	 * 1), a command at "_v2" fails because 2 <= 1 is false, while one at "_v0" passes. A null
	 * command gives -1, which passes whenever versionInt is at least -1, including packs whose
	 * version did not parse.
	 */
	public boolean isCommandVersionAvailable(VoiceCommand command) {
		if (isLanguageAvailableAndActual())
			return true;
		else
			return getCommandVersion(command) <= versionInt;
	}


	public boolean isLanguageAvailableAndActual() {
		// A built-in pack counts as current whatever its isAvailable flag or version string.
		if (isBuiltIn.get().booleanValue())
			return true;
		else {
			// A language not handled in init has no configured version and is never current. The
			// comparison is exact string equality, so "_v2" matches only "_v2".
			boolean isActualVersion = getCurrentVersionOfLanguage() != null && getCurrentVersionOfLanguage().equals(version.get());
			// Both conditions must hold. For example, with "_v2" configured, an available pack at
			// "_v1" returns false.
			return isAvailable.get().booleanValue() && isActualVersion;
		}
	}


	/**
	 * Checks if update for language pack is available
	 *
	 * @return true if there is update, false otherwise
	 */
	public boolean isUpdateAvailable() {
		// The checks run in order: built-in, then availability, then version. Only an available,
		// non-built-in pack whose version string differs from the configured one returns true.
		if (isBuiltIn.get().booleanValue())
			return false; // built in version, should never be updated

		if (!isAvailable.get().booleanValue())
			return false; // not available, no need to update

		// The comparison is by string, not by number, so a pack at "_v3" with "_v2" configured
		// still reports an update.
		if (getCurrentVersionOfLanguage().equals(version.get()))
			return false; // already up to date, no need to update

		return true;
	}


	/**
	 * Stores any int without checking it against GENDER_VFB_FEMALE or GENDER_VFB_MALE.
	 */
	public void setGender(int gender) {
		this.gender = gender;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setNameOfSpeaker(String nameOfSpeaker) {
		this.nameOfSpeaker = nameOfSpeaker;
	}


	/**
	 * Replaces the system name given to the constructor; nothing else in this class depends on it.
	 */
	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	@Override
	public String toString() {
		// Shows only the code and version string; the Context overload below also adds the display
		// name.
		return "language: " + language.get() + ", version: " + version.get();
	}

	public String toString(Context context) {
		// The long name part is empty when context is null or the code has no entry in
		// LANGUAGE_NAMES, because getLanguageLongFormat returns "" then.
		return "language: " + language.get() + ", long: " + getLanguageLongFormat(context) + ", version: " + version.get();
	}

}
