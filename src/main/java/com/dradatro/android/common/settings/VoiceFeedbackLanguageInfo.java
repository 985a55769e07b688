/*
 * Describes one voice feedback language pack and exposes its language code, installed version
 * string and flags as observables. The constructor sets language and version, and marks only "en"
 * and "de" as primary and available. It then calls loadVersion, which turns the version string
 * into an index and reads the expected pack version for the language from the project
 * configuration. isAvailable and isUpdateAvailable compare that expected version with the
 * installed one. canPlay also lets a command through when the command's own version index does not
 * exceed the installed one.
 */
package com.dradatro.android.common.settings;

import android.content.Context;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.R;
import com.dradatro.android.common.data.VoiceCommand;
import com.dradatro.android.common.util.CommonUtils;

import gueei.binding.Observable;

public class VoiceFeedbackLanguageInfo {
	/**
	 * Set only through setPriority. VoiceFeedbackSettings returns it as the default
	 * selectedLanguageId and logs it as the "used id", so it serves as this entry's id.
	 */
	private int priority;
	/**
	 * Expected pack version from the project configuration. It stays null for any language code
	 * outside the ten checked in loadVersion, which makes isAvailable return false.
	 */
	private String voiceVersion;
	private String configId;
	/**
	 * Parsed index from -1 to 7. The 0 initialiser is always replaced by loadVersion during
	 * construction, so an unknown version string ends up as -1.
	 */
	private int versionIndex = 0;

	public Observable<String> version = new Observable<String>(String.class);
	public Observable<Boolean> available = new Observable<Boolean>(Boolean.class);
	public Observable<Boolean> primary = new Observable<Boolean>(Boolean.class);
	public Observable<String> language = new Observable<String>(String.class);

	public static final String[] voiceKeys = new String[] { "distance",
															"duration",
															"point",
															"kilometer",
															"kilometers",
															"und",
															"second",
															"seconds",
															"minute",
															"minutes",
															"hour",
															"hours",
															"mile",
															"miles",
															"ein",
															"eine",
															"hundred",
															"thousand",
															"speed",
															"speedOverall",
															"kph",
															"mph",
															"pace",
															"paceOverall",
															"meter",
															"meters",
															"kCal",
															"beep",
															"sessionStarted",
															"sessionPaused",
															"sessionResumed",
															"lowBattery",
															"heartrate",
															"cheering",
															"et",
															"1e",
															"21e",
															"31e",
															"41e",
															"51e",
															"61e",
															"81e",
															"cien",
															"ciento",
															"compOvertaken",
															"compTakeover",
															"attention0",
															"attention1",
															"attention2",
															"push0",
															"push1",
															"push2",
															"push3",
															"welldone0",
															"welldone1",
															"welldone2",
															"welldone3",
															"welldone4",
															"welldone5",
															"welldone6",
															"welldone7",
															"welldone8",
															"compOpponentFaster",
															"compOpponentSlower",
															"compCatchingUp",
															"compFallsBehind",
															"compGoalHalf",
															"compGoalQuarterLeft",
															"compOpponentNearDistanceNear",
															"compOpponentNearDistanceFar",
															"compWon",
															"compLost",
															"compBigWin",
															"compAlmostWon",
															"compOpponentFinished" };
	
	public static final String[] featureKeys = new String[] { "disableVF",
															  "inAppBilling",
															  "buyPro",
															  "heartrateZone" };
	
    public static final String[] sessionEventKeys = new String[] { 	"sessionCompleted", 
    																"automaticallyPaused",
    																"sumTotalDistance",
    																"sumTotalTime",
    																"sumAvgPace",
    																"sumAvgHeartrate",
    																"sumAvgSpeed", 
    																"sumSummary" };
	
	public static final String[] soundKeys = new String[] { "cheering",
															"beep",
															"firstCrack",
															"secondCrack",
															"thirdCrack",																
															"fourthCrack",
															"finalBurst",
															"theAward",																
															"trainingCompleted" };

	public VoiceFeedbackLanguageInfo(String language, String version, String configId) {
		// language must not be null, because the equals calls below and in loadVersion dereference
		// it.
		this.language.set(language);
		this.version.set(version);
		this.configId = configId;

		// currently, only specific languages are available
		if (language.equals("en")) {
			primary.set(true);
			available.set(true);
		} else if (language.equals("de")) {
			primary.set(true);
			available.set(true);
		} else {
			primary.set(false);
			available.set(false);
		}
		
		// Must run after language is set, because loadVersion reads the language observable to
		// choose the configured version.
		loadVersion(version);
	}
	
	private void loadVersion(String version) {
		this.versionIndex = parseVersionIndex(version);
		
		ProjectConfiguration config = ApplicationStatus.a().e();
		
		// Each branch passes the same code it compared, so for these ten codes voiceVersion
		// becomes config.getVoiceFeedbackVersion(language). Any other code leaves voiceVersion
		// untouched, which is null on a new object.
		if (this.language.get().equals("en")) {
			this.voiceVersion = config.getVoiceFeedbackVersion("en");
		} else if (this.language.get().equals("de")) {
			this.voiceVersion = config.getVoiceFeedbackVersion("de");
		} else if (this.language.get().equals("fr")) {
			this.voiceVersion = config.getVoiceFeedbackVersion("fr");
		} else if (this.language.get().equals("it")) {
			this.voiceVersion = config.getVoiceFeedbackVersion("it");
		} else if (this.language.get().equals("es")) {
			this.voiceVersion = config.getVoiceFeedbackVersion("es");
		} else if (this.language.get().equals("ja")) {
			this.voiceVersion = config.getVoiceFeedbackVersion("ja");
		} else if (this.language.get().equals("zh")) {
			this.voiceVersion = config.getVoiceFeedbackVersion("zh");
		} else if (this.language.get().equals("pt")) {
			this.voiceVersion = config.getVoiceFeedbackVersion("pt");
		} else if (this.language.get().equals("ru")) {
			this.voiceVersion = config.getVoiceFeedbackVersion("ru");
		} else if (this.language.get().equals("tr")) {
			this.voiceVersion = config.getVoiceFeedbackVersion("tr");
		}
	}
	
	private int commandVersionIndex(VoiceCommand cmd) {
		// A null command maps to -1, as does any version string parseVersionIndex does not
		// recognise. Because -1 is never greater than versionIndex, such commands always pass the
		// index check in canPlay.
		return (cmd == null) ? -1 : parseVersionIndex(cmd.f());
	}
	
	private int parseVersionIndex(String version) {
		// Only the exact strings "_v0" to "_v7" map to 0 to 7. Null, or anything else such as
		// "_v8" or "v1", yields -1.
		int versionIndex = -1;
		
		if (version != null) {
			if (version.equals("_v0")) {
				versionIndex = 0;
			} else if (version.equals("_v1")) {
				versionIndex = 1;
			} else if (version.equals("_v2")) {
				versionIndex = 2;
			} else if (version.equals("_v3")) {
				versionIndex = 3;
			} else if (version.equals("_v4")) {
				versionIndex = 4;
			} else if (version.equals("_v5")) {
				versionIndex = 5;
			} else if (version.equals("_v6")) {
				versionIndex = 6;
			} else if (version.equals("_v7")) {
				versionIndex = 7;
			}
		}
		
		return versionIndex;
	}

	public String getLanguageName(Context context) {
		String long_language = "";

		if (context != null) {
			// The position found in the short-code array is used to index the long-name array, so
			// both resource arrays must list languages in the same order. A null context or a
			// negative index returns the empty string.
			int index = CommonUtils.b(context.getResources().getStringArray(R.array.settings_languages_short), this.language.get());
			
			if (index > -1) {
				long_language = context.getResources().getStringArray(R.array.settings_languages)[index];
			}
		}

		return long_language;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public boolean isAvailable() {
		// Example: available is true, the installed version is "_v2" and the configured
		// voiceVersion is "_v2", giving true. If the configured version is "_v3" the result is
		// false, and isUpdateAvailable then reports true.
		boolean reachedVersion = (this.getVoiceVersion() != null) && this.getVoiceVersion().equals(this.version.get());
		
		return (this.available.get() && reachedVersion);
	}
	
	public boolean canPlay(VoiceCommand cmd) {
		// Example: an installed "_v2" gives versionIndex 2. A command that parses to 1 or 2 is
		// playable even when the pack is not fully available, while one that parses to 3 is
		// playable only when isAvailable is true.
		return (this.isAvailable() || (commandVersionIndex(cmd) <= this.versionIndex));
	}
	
	public String describe(Context context) {
		return "language: " + this.language.get() + ", long: " + this.getLanguageName(context) + ", version: " + this.version.get();
	}
	
	public boolean isUpdateAvailable() {
		// Unavailable languages never report an update. For available ones, any difference between
		// the configured and installed version counts as an update, and getVoiceVersion must then
		// be non-null.
		return (this.available.get() ? !this.getVoiceVersion().equals(this.version.get()) : false);
	}

	public int getPriority() {
		return priority;
	}

	public String getVoiceVersion() {
		return voiceVersion;
	}
	
	public String getConfigId() {
		return configId;
	}
	
	public int getVersionIndex() {
		return versionIndex;
	}

	@Override
	public String toString() {
		return "language: " + this.language.get() + ", version: " + this.version.get();
	}
}
