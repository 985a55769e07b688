/*
 * Builds the ordered lists of spoken tokens for workout announcements: calories, duration, heart
 * rate, distance, speed and pace. Each public builder turns a raw value into unit-sized numbers,
 * handles the singular case with a fixed article plus unit, and delegates every other number to
 * the abstract createNumberCommand that subclasses provide. A shared AtomicBoolean lets that call
 * report whether it already spoke the unit, so the caller appends the unit token only when it did
 * not. The final wrapper overloads prepend a label token that depends on the sum, overall and
 * short-feedback flags, then call the unit-level overload.
 */
package com.dradatro.android.voicefeedback;

import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TTSEngine {

	public static enum VoiceUsage {
		HOURS, MINUTES, SECONDS, KILOMETER, MILES, CALORIES, HEARTRATE, PACE, SPEED
	};

	public static enum Gender {
		male, female, object
	};

	/**
	 * When this setting is true, the wrappers skip the plain labels such as "heartrate",
	 * "distance", "speed", "pace" and "duration"; sum and overall labels are still added.
	 */
	SettingObservable<Boolean> shortFeedback = VoiceFeedbackSettings.get().shortFeedback;

	/**
	 * Scales by 0.001 (metres to kilometres when metric), then divides by 1.609 for miles; for
	 * example 5000 gives 5.0 metric or about 3.107 otherwise.
	 */
	public static float getLocalizedDistance(double value, boolean isMetric) {
		if (isMetric) {
			return (float) (value * 0.001f);
		}
		else {
			// MILE
			return (float) (value * 0.001f / 1.609f);
		}
	}

	/**
	 * Implementations return the number tokens and set unitAdded to true when they have already
	 * appended the unit, which tells every caller here not to append it again.
	 */
	public abstract List<String> createNumberCommand(final double cDistance, final Gender gender, final int voiceCounter, final VoiceUsage voiceUsage, final AtomicBoolean unitAdded);

	public List<String> createCaloriesCommand(final int calories, final int voiceCounter, final String userName) {
		final LinkedList<String> fullFileList = new LinkedList<String>();
		// Exactly one calorie uses the fixed "eine" plus "kCal"; every other count, including
		// zero, goes through createNumberCommand.
		if (calories == 1) {
			fullFileList.add("eine");
			fullFileList.add("kCal");
		}
		else {
			final AtomicBoolean unitAdded = new AtomicBoolean(false);
			fullFileList.addAll(this.createNumberCommand(calories, Dictionary.getGenderOfWord(userName, Dictionary.CALORIES), voiceCounter, VoiceUsage.CALORIES, unitAdded));
			if (!unitAdded.get()) {
				fullFileList.add("kCal");
			}
		}
		fullFileList.add("burned");
		return fullFileList;
	}

	/**
	 * Each non-zero part is spoken in turn, so a zero part is silently left out and all three zero
	 * give an empty list.
	 */
	public List<String> createDurationCommand(final int hours, final int minutes, final int seconds, final int cCounter, final String userName) {
		final LinkedList<String> fullFileList = new LinkedList<String>();
		final AtomicBoolean unitAdded = new AtomicBoolean(false);
		if (hours != 0) {
			// With a single hour the article follows the gender returned for HOUR; for any gender
			// other than male or female only "hour" is added, with no article.
			if (hours == 1) {
				// singular voice
				final Gender gender = Dictionary.getGenderOfWord(userName, Dictionary.HOUR);
				if (gender == Gender.male) {
					fullFileList.add("ein");
				}
				else if (gender == Gender.female) {
					fullFileList.add("eine");
				}
				fullFileList.add("hour");
			}
			else {
				fullFileList.addAll(this.createNumberCommand(hours, Dictionary.getGenderOfWord(userName, Dictionary.HOURS), cCounter, VoiceUsage.HOURS, unitAdded));
				if (!unitAdded.get()) {
					fullFileList.add("hours");
				}
			}
		}
		// Reset so the minutes part decides its own unit from its own createNumberCommand call,
		// not from the hours part.
		unitAdded.set(false);
		if (minutes != 0) {

			if (minutes == 1) {
				// singular voice
				fullFileList.add("eine");
				fullFileList.add("minute");
			}
			else {
				fullFileList.addAll(this.createNumberCommand(minutes, Dictionary.getGenderOfWord(userName, Dictionary.MINUTES), cCounter, VoiceUsage.MINUTES, unitAdded));
				if (!unitAdded.get()) {
					fullFileList.add("minutes");
				}
			}
		}
		unitAdded.set(false);
		if (seconds != 0) {
			if (seconds == 1) {
				// singular voice
				fullFileList.add("eine");
				fullFileList.add("second");
			}
			else {
				// Unlike hours and minutes, plural seconds are added as a plain digit string plus
				// "seconds" without going through createNumberCommand.
				fullFileList.add(String.valueOf(seconds));
				fullFileList.add("seconds");
			}
		}
		return fullFileList;
	}

	public final List<String> createHeartRateCommand(final int heartrate, final boolean average, final int voiceCounter, final String userName) {
		final AtomicBoolean unitAdded = new AtomicBoolean(false);
		final List<String> fullFileList = this.createNumberCommand(heartrate, Dictionary.getGenderOfWord(userName, Dictionary.HEARTRATE), voiceCounter, VoiceUsage.HEARTRATE, unitAdded);
		// If the number builder already spoke the unit, its list is returned as is, with no label
		// prefix.
		if (unitAdded.get()) {
			return fullFileList;
		}
		else {
			final LinkedList<String> newList = new LinkedList<String>();
			// A null result from createNumberCommand leaves newList empty, so the caller gets an
			// empty list rather than null.
			if (fullFileList != null) {
				if (average) {
					newList.add("sumAvgHeartrate");
				}
				else {
					if (!this.shortFeedback.get()) {
						newList.add("heartrate");
					}
				}
				newList.addAll(fullFileList);
			}
			return newList;
		}
	}

	public int getVersionInt() {
		return VoiceFeedbackSettings.get().selectedLanguageInfo.get().getVersionInt();
	}

	/**
	 * Only the imperial branch rounds to one decimal before choosing the singular; the metric
	 * branch tests the unrounded value.
	 */
	public List<String> createLocalizedDistanceCommand(final double distance, final boolean isMetric, final int cCounter, final String userName) {
		final LinkedList<String> fullFileList = new LinkedList<String>();
		final AtomicBoolean unitAdded = new AtomicBoolean(false);
		if (!isMetric) {
			// Example: 1650 m gives about 1.0255 miles, Math.round(10.255) is 10, so value is 1.0
			// and the "eine mile" branch is chosen.
			final double value = (float) ((Math.round(getLocalizedDistance(distance, isMetric) * 10f)) / 10f);
			if ((value >= 1.0) && (value < 1.1)) {
				fullFileList.add("eine");
				fullFileList.add("mile");
			}
			else {
				fullFileList.addAll(this.createNumberCommand(value, Dictionary.getGenderOfWord(userName, Dictionary.MILES), cCounter, VoiceUsage.MILES, unitAdded));
				if (!unitAdded.get()) {
					fullFileList.add("miles");
				}
			}
		}
		else {
			final float value = getLocalizedDistance(distance, isMetric);
			// Any value in [1.0, 1.1) counts as singular; for example 1050 m gives 1.05 and yields
			// "ein kilometer" without a number.
			if ((value >= 1.0) && (value < 1.1)) {
				fullFileList.add("ein");
				fullFileList.add("kilometer");
			}
			else {
				fullFileList.addAll(this.createNumberCommand(value, Dictionary.getGenderOfWord(userName, Dictionary.KILOMETERS), cCounter, VoiceUsage.KILOMETER, unitAdded));
				if (!unitAdded.get()) {
					fullFileList.add("kilometers");
				}
			}
		}
		return fullFileList;
	}

	public final List<String> createLocalizedDistanceCommand(final double cDistance, final boolean isSum, final boolean disableStartStopAnnouncer, final boolean isMetric, final int voiceCounter, final String userName) {
		final List<String> distancePart = new LinkedList<String>();
		// Labels are added only when disableStartStopAnnouncer is true; otherwise the list holds
		// just the distance tokens.
		if (disableStartStopAnnouncer) {
			if (isSum) {
				distancePart.add("sumTotalDistance");
			}
			else {
				if (!this.shortFeedback.get()) {
					distancePart.add("distance");
				}
			}
		}
		distancePart.addAll(this.createLocalizedDistanceCommand(cDistance, isMetric, voiceCounter, userName));
		return distancePart;
	}

	public List<String> createLocalizedSpeedCommand(final float nonLocalizedSpeed, final boolean isMetric, final int voiceCounter, final String userName) {
		final List<String> fullFileList = new LinkedList<String>();
		final AtomicBoolean unitAdded = new AtomicBoolean(false);
		if (!isMetric) {
			// The singular branch is reached only when the converted value equals 1.0 exactly,
			// since no rounding happens after this division.
			final float speedMPH = (nonLocalizedSpeed / 1.609344f);
			if (speedMPH == 1.0f) {
				fullFileList.add("eine");
				fullFileList.add("mph");
			}
			else {
				fullFileList.addAll(this.createNumberCommand(speedMPH, Dictionary.getGenderOfWord(userName, Dictionary.MPH), voiceCounter, VoiceUsage.SPEED, unitAdded));
				if (!unitAdded.get()) {
					fullFileList.add("mph");
				}
			}
		}
		else {
			if (nonLocalizedSpeed == 1.0f) {
				fullFileList.add("ein");
				fullFileList.add("kph");
			}
			else {
				fullFileList.addAll(this.createNumberCommand(nonLocalizedSpeed, Dictionary.getGenderOfWord(userName, Dictionary.KMH), voiceCounter, VoiceUsage.SPEED, unitAdded));
				if (!unitAdded.get()) {
					fullFileList.add("kph");
				}

			}
		}
		return fullFileList;
	}

	public final List<String> createLocalizedSpeedCommand(final float cSpeed, final boolean isOverall, final boolean isSum, final boolean isMetric, final int voiceCounter, final String userName) {
		final List<String> fullFileList = new LinkedList<String>();
		// Overall wins over the plain label only for non-sum readings; a sum always gets
		// "sumAvgSpeed", whatever isOverall is.
		if (isOverall && !isSum) {
			fullFileList.add("speedOverall");
		}
		else if (!isSum) {
			if (!this.shortFeedback.get()) {
				fullFileList.add("speed");
			}
		}
		else {
			fullFileList.add("sumAvgSpeed");
		}
		// Rounds to one decimal before speaking; for example 12.34 becomes Math.round(123.4) =
		// 123, then 12.3.
		fullFileList.addAll(this.createLocalizedSpeedCommand(((float) ((Math.round(cSpeed * 10f)) / 10f)), isMetric, voiceCounter, userName));
		return fullFileList;
	}

	public List<String> createPaceCommand(final boolean isMetric, final float pace, final int voiceCounter, final String userName) {
		final LinkedList<String> fullFileList = new LinkedList<String>();
		// Pace is minutes as a fraction; 5.5 gives 5 minutes and (int)(0.5 * 60) = 30 seconds,
		// with the seconds truncated rather than rounded.
		final int minutes = (int) pace;
		final int seconds = (int) ((pace - minutes) * 60);
		final AtomicBoolean unitAdded = new AtomicBoolean(false);
		if (minutes != 0) {

			if (minutes == 1) {
				// singular voice
				fullFileList.add("eine");
				fullFileList.add("minute");
			}
			else {
				fullFileList.addAll(this.createNumberCommand(minutes, Dictionary.getGenderOfWord(userName, Dictionary.MINUTES), voiceCounter, VoiceUsage.MINUTES, unitAdded));
				if (!unitAdded.get()) {
					fullFileList.add("minutes");
				}
			}
		}
		unitAdded.set(false);
		if (seconds != 0) {
			if (seconds == 1) {
				// singular voice
				fullFileList.add("eine");
				fullFileList.add("second");
			}
			else {
				fullFileList.addAll(this.createNumberCommand(seconds, Dictionary.getGenderOfWord(userName, Dictionary.SECONDS), voiceCounter, VoiceUsage.SECONDS, unitAdded));
				if (!unitAdded.get()) {
					fullFileList.add("seconds");
				}
			}
		}
		// "per" and the distance unit are appended even when both minutes and seconds are zero.
		fullFileList.add("per");
		if (isMetric) {
			fullFileList.add("kilometer");
		}
		else {
			fullFileList.add("mile");
		}
		return fullFileList;
	}

	public final List<String> createPaceCommand(final boolean isMetric, final float cPace, final boolean isOverall, final boolean isSum, final int voiceCounter, final String userName) {
		final LinkedList<String> fullFileList = new LinkedList<String>();
		// A zero pace yields an empty list with no label at all.
		if (cPace == 0) {
			return fullFileList;
		}
		if (isOverall && !isSum) {
			fullFileList.add("paceOverall");
		}
		else if (!isSum) {
			if (!this.shortFeedback.get()) {
				fullFileList.add("pace");
			}
		}
		else {
			fullFileList.add("sumAvgPace");
		}
		fullFileList.addAll(this.createPaceCommand(isMetric, cPace, voiceCounter, userName));
		return fullFileList;
	}

	public final List<String> createDurationCommand(final int cDuration, final boolean disableStartStopAnnouncer, final boolean isSum, final int voiceCounter, final String userName) {
		final List<String> durationPart = new LinkedList<String>();
		if (disableStartStopAnnouncer) {
			if (isSum) {
				durationPart.add("sumTotalTime");
			}
			else {
				if (!this.shortFeedback.get()) {
					durationPart.add("duration");
				}
			}
		}
		// Splits seconds into parts; for example 3725 gives minutesFloat 62.08, hours 1, minutes 2
		// and seconds 3725 - 120 - 3600 = 5.
		final float duration = cDuration;
		final float minutesFloat = duration / 60;
		final int hours = (int) (minutesFloat / 60);
		final int minutes = (int) (minutesFloat - (60 * hours));
		final int seconds = (int) (duration - (60 * minutes) - (60 * 60 * hours));
		durationPart.addAll(this.createDurationCommand(hours, minutes, seconds, voiceCounter, userName));
		return durationPart;
	}
}
