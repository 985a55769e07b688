/*
 * Turns workout values (calories, duration, heart rate, distance, speed, pace) into ordered lists
 * of tokens to be spoken. Each public final method adds intro tokens, chosen by the summary flag
 * and the short-feedback setting, then delegates to a protected per-value builder that subclasses
 * may override. Those builders call the abstract createNumberCommand with a BooleanWrapper that
 * the number builder sets when its tokens already include the unit, in which case the unit word is
 * left out. Values of one mostly use fixed article tokens ("ein"/"eine") instead of number tokens.
 */
package com.dradatro.android.common.voicefeedback;

import com.dradatro.android.common.util.BooleanWrapper;
import com.dradatro.android.common.util.UnitConverter;
import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

import java.util.LinkedList;
import java.util.List;

public abstract class TTSEngine {
    /**
     * Grammatical gender passed to createNumberCommand; object is what LanguageWordsGender returns
     * for unlisted words.
     */
    public static enum Gender {
        male, female, object
    }

    /**
     * Tells createNumberCommand which quantity the number counts, so it can merge the unit into
     * number tokens for some usages.
     */
    public static enum VoiceUsage {
        HOURS, MINUTES, SECONDS, KILOMETER, MILES, CALORIES, HEARTRATE, PACE, SPEED
    }

    /**
     * When true, non-summary intro words such as "duration" or "speed" are left out; summary and
     * overall intros stay.
     */
    SettingObservable<Boolean> shortFeedback;

    /**
     * Takes the setting object once at construction; its value is read through get() at each call.
     */
    public TTSEngine() {
        this.shortFeedback = VoiceFeedbackSettings.get().shortFeedback;
    }

    /**
     * One calorie uses the fixed tokens "eine","kCal"; "burned" ends every result.
     */
    public List<String> createCaloriesCommand(int calories, int decimals, String language) {
        List<String> command = new LinkedList<>();
        if(calories == 1) {
            command.add("eine");
            command.add("kCal");
        }
        else {
            BooleanWrapper unitSpoken = new BooleanWrapper(false);
            command.addAll(this.createNumberCommand(calories, Dictionary.getGenderOfWord(language, Dictionary.CALORIES), decimals, VoiceUsage.CALORIES, unitSpoken));
            if(!unitSpoken.getValue()) {
                command.add("kCal");
            }
        }

        command.add("burned");
        return command;
    }

    /**
     * Builds hours, minutes and seconds in that order, skipping zero parts; a count of one uses an
     * article instead of number tokens.
     */
    protected List<String> createDurationCommand(int hours, int minutes, int seconds, int decimals, String language) {
        List<String> command = new LinkedList<>();
        BooleanWrapper unitSpoken = new BooleanWrapper(false);
        if(hours != 0) {
            if(hours == 1) {
                // The article follows the gender of the singular hour word; an object gender adds
                // no article.
                Gender gender = Dictionary.getGenderOfWord(language, Dictionary.HOUR);
                if(gender == Gender.male) {
                    command.add("ein");
                }
                else if(gender == Gender.female) {
                    command.add("eine");
                }

                command.add("hour");
            }
            else {
                command.addAll(this.createNumberCommand(hours, Dictionary.getGenderOfWord(language, Dictionary.HOURS), decimals, VoiceUsage.HOURS, unitSpoken));
                if(!unitSpoken.getValue()) {
                    command.add("hours");
                }
            }
        }

        // Cleared before each unit so a unit merged into the hours tokens does not suppress the
        // minutes word.
        unitSpoken.setValue(false);
        if(minutes != 0) {
            if(minutes == 1) {
                command.add("eine");
                command.add("minute");
            }
            else {
                command.addAll(this.createNumberCommand(minutes, Dictionary.getGenderOfWord(language, Dictionary.MINUTES), decimals, VoiceUsage.MINUTES, unitSpoken));
                if(!unitSpoken.getValue()) {
                    command.add("minutes");
                }
            }
        }

        unitSpoken.setValue(false);
        if(seconds != 0) {
            if(seconds == 1) {
                command.add("eine");
                command.add("second");
            }
            else {
                // Seconds skip createNumberCommand and are a single decimal string, so no
                // engine-specific splitting applies.
                command.add(String.valueOf(seconds));
                command.add("seconds");
            }
        }

        return command;
    }

    /**
     * The intro is "sumTotalTime" for summaries, otherwise "duration" only when short feedback is
     * off.
     */
    public final List<String> createDurationCommand(int totalSeconds, boolean withIntro, boolean isSummary, int decimals, String language) {
        List<String> command = new LinkedList<>();
        if(withIntro) {
            if(isSummary) {
                command.add("sumTotalTime");
            }
            else if(!this.shortFeedback.get().booleanValue()) {
                command.add("duration");
            }
        }

        // 3725 s gives hours (int)1.03=1, minutes (int)(62.08-60)=2, seconds 3725-120-3600=5.
        int hours = (int) (totalSeconds / 60.0F / 60.0F);
        int minutes = (int) (totalSeconds / 60.0F - hours * 60.0F);
        command.addAll(this.createDurationCommand(hours, minutes, (int) (totalSeconds - minutes * 60.0F - hours * 60.0F * 60.0F), decimals, language));
        return command;
    }

    public final List<String> createHeartRateCommand(int heartRate, boolean isSummary, int decimals, String language) {
        BooleanWrapper unitSpoken = new BooleanWrapper(false);
        List numberCommand = this.createNumberCommand(heartRate, Dictionary.getGenderOfWord(language, Dictionary.HEARTRATE), decimals, VoiceUsage.HEARTRATE, unitSpoken);
        // If the number tokens already include the unit, they are returned as they are, without
        // any intro token.
        if(!unitSpoken.getValue()) {
            List command = new LinkedList<>();
            if(numberCommand != null) {
                if(isSummary) {
                    command.add("sumAvgHeartrate");
                }
                else if(!this.shortFeedback.get().booleanValue()) {
                    command.add("heartrate");
                }

                command.addAll(numberCommand);
            }

            numberCommand = command;
        }

        return numberCommand;
    }

    /**
     * Distance is converted first; miles are rounded to one decimal but kilometers are not.
     */
    protected List<String> createLocalizedDistanceCommand(double distance, boolean metric, int decimals, String language) {
        List<String> command = new LinkedList<>();
        BooleanWrapper unitSpoken = new BooleanWrapper(false);
        if(!metric) {
            double miles = Math.round(UnitConverter.convertDistance(distance, metric) * 10.0F) / 10.0F;
            // After rounding to one decimal, the range from 1 up to below 1.1 holds only 1.0,
            // which is read "eine","mile".
            if(miles < 1 || miles >= 1.1) {
                command.addAll(this.createNumberCommand(miles, Dictionary.getGenderOfWord(language, Dictionary.MILES), decimals, VoiceUsage.MILES, unitSpoken));
                if(!unitSpoken.getValue()) {
                    command.add("miles");
                }
            }
            else {
                command.add("eine");
                command.add("mile");
            }
        }
        else {
            distance = UnitConverter.convertDistance(distance, metric);
            // Unrounded kilometers from 1 up to below 1.1 are read as one kilometer, so 1.05 km
            // becomes "ein","kilometer" with its fraction dropped.
            if(distance >= 1 && distance < 1.1) {
                command.add("ein");
                command.add("kilometer");
            }
            else {
                command.addAll(this.createNumberCommand(distance, Dictionary.getGenderOfWord(language, Dictionary.KILOMETERS), decimals, VoiceUsage.KILOMETER, unitSpoken));
                if(!unitSpoken.getValue()) {
                    command.add("kilometers");
                }
            }
        }

        return command;
    }

    /**
     * When withIntro is set, adds "sumTotalDistance" for summaries, or "distance" when short
     * feedback is off, before the value tokens.
     */
    public final List<String> createLocalizedDistanceCommand(double distance, boolean isSummary, boolean withIntro, boolean metric, int decimals, String language) {
        List<String> command = new LinkedList<>();
        if(withIntro) {
            if(isSummary) {
                command.add("sumTotalDistance");
            }
            else if(!this.shortFeedback.get().booleanValue()) {
                command.add("distance");
            }
        }

        command.addAll(this.createLocalizedDistanceCommand(distance, metric, decimals, language));
        return command;
    }

    protected List<String> createLocalizedSpeedCommand(float speed, boolean metric, int decimals, String language) {
        List<String> command = new LinkedList<>();
        BooleanWrapper unitSpoken = new BooleanWrapper(false);
        if(!metric) {
            // Divides by 1.609344 kilometers per mile, turning a km/h value into mph.
            speed /= 1.609344f;
            // Exact float comparison: only a speed that converts to exactly 1.0 takes the
            // singular.
            if(speed == 1.0F) {
                command.add("eine");
                command.add("mph");
            }
            else {
                command.addAll(this.createNumberCommand(speed, Dictionary.getGenderOfWord(language, Dictionary.MPH), decimals, VoiceUsage.SPEED, unitSpoken));
                if(!unitSpoken.getValue()) {
                    command.add("mph");
                }
            }
        }
        else if(speed == 1.0F) {
            command.add("ein");
            command.add("kph");
        }
        else {
            command.addAll(this.createNumberCommand(speed, Dictionary.getGenderOfWord(language, Dictionary.KMH), decimals, VoiceUsage.SPEED, unitSpoken));
            if(!unitSpoken.getValue()) {
                command.add("kph");
            }
        }

        return command;
    }

    public final List<String> createLocalizedSpeedCommand(float speed, boolean overall, boolean isSummary, boolean metric, int decimals, String language) {
        List<String> command = new LinkedList<>();
        // overall only matters outside summaries; a summary gets "sumAvgSpeed", and "speed" is
        // dropped under short feedback.
        if((overall) && !isSummary) {
            command.add("speedOverall");
        }
        else if(!isSummary) {
            if(!this.shortFeedback.get().booleanValue()) {
                command.add("speed");
            }
        }
        else {
            command.add("sumAvgSpeed");
        }

        // Rounded to one decimal before any unit conversion, e.g. 12.34 becomes 12.3.
        command.addAll(this.createLocalizedSpeedCommand(Math.round(speed * 10.0F) / 10.0F, metric, decimals, language));
        return command;
    }

    public abstract List<String> createNumberCommand(double number, Gender gender, int decimals, VoiceUsage usage, BooleanWrapper unitSpoken);

    protected List<String> createPaceCommand(boolean metric, float pace, int decimals, String language) {
        List<String> command = new LinkedList<>();
        // Pace is in fractional minutes: 5.5 gives 5 minutes and (int)(0.5*60)=30 seconds.
        int minutes = (int) pace;
        int seconds = (int) ((pace - minutes) * 60.0F);
        BooleanWrapper unitSpoken = new BooleanWrapper(false);
        if(minutes != 0) {
            if(minutes == 1) {
                command.add("eine");
                command.add("minute");
            }
            else {
                command.addAll(this.createNumberCommand(minutes, Dictionary.getGenderOfWord(language, Dictionary.MINUTES), decimals, VoiceUsage.MINUTES, unitSpoken));
                if(!unitSpoken.getValue()) {
                    command.add("minutes");
                }
            }
        }

        unitSpoken.setValue(false);
        if(seconds != 0) {
            if(seconds == 1) {
                command.add("eine");
                command.add("second");
            }
            else {
                command.addAll(this.createNumberCommand(seconds, Dictionary.getGenderOfWord(language, Dictionary.SECONDS), decimals, VoiceUsage.SECONDS, unitSpoken));
                if(!unitSpoken.getValue()) {
                    command.add("seconds");
                }
            }
        }

        // Ends with "per" and the distance unit.
        command.add("per");
        if(metric) {
            command.add("kilometer");
        }
        else {
            command.add("mile");
        }

        return command;
    }

    public final List<String> createPaceCommand(boolean metric, float pace, boolean overall, boolean isSummary, int decimals, String language) {
        List<String> command = new LinkedList<>();
        // A zero pace produces an empty list, intro included.
        if(pace != 0.0F) {
            if((overall) && !isSummary) {
                command.add("paceOverall");
            }
            else if(!isSummary) {
                if(!this.shortFeedback.get().booleanValue()) {
                    command.add("pace");
                }
            }
            else {
                command.add("sumAvgPace");
            }

            command.addAll(this.createPaceCommand(metric, pace, decimals, language));
        }

        return command;
    }

    /**
     * Version number of the language selected in the voice feedback settings.
     */
    protected int getVersionInt() {
        return VoiceFeedbackSettings.get().selectedLanguageInfo.get().getVersionInt();
    }
}
