/*
 * Builds token lists for spoken durations, distances and numbers in a Japanese style, where some
 * numbers come from whole-number recordings such as "3000" or "800" instead of a digit plus a unit
 * word. createNumberCommand splits the number. For certain hour, minute and kilometer values it
 * emits a token that already carries the unit and sets the shared unitSpoken flag. The duration
 * and distance methods check that flag after each number and add the unit word only when it is
 * still false.
 */
package com.dradatro.android.common.voicefeedback;

import com.dradatro.android.common.util.BooleanWrapper;
import com.dradatro.android.common.util.UnitConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class JapaneseTTSEngine extends TTSEngine {
    /**
     * Unit suffixes matching the ones createNumberCommand attaches to tokens such as "4_hrs",
     * "10_min" and "10_km"; those tokens name the unit themselves, so callers skip the separate
     * unit word.
     */
    private static final String HOURS_SUFFIX = "_hrs";
    private static final String KILOMETERS_SUFFIX = "_km";
    private static final String MINUTE_SUFFIX = "_min";

    @Override
    protected List<String> createDurationCommand(int hours, int minutes, int seconds, int decimals, String language) {
        // Unlike the base class, a count of one also goes through createNumberCommand, so one hour
        // is the number tokens followed by "hour".
        List<String> command = new Vector<>();
        BooleanWrapper unitSpoken = new BooleanWrapper(false);
        if(hours != 0) {
            command.addAll(this.createNumberCommand(hours, Dictionary.getGenderOfWord(language, Dictionary.HOURS), decimals, VoiceUsage.HOURS, unitSpoken));
            // The number tokens already named the unit, e.g. 24 hours gives "20","4_hrs", so no
            // unit word is added.
            if(unitSpoken.getValue()) {
            }
            else if(hours == 1) {
                command.add("hour");
            }
            else {
                command.add("hours");
            }
        }

        // The flag is shared by all three units and must be cleared before each one, or a unit
        // merged into the hours tokens would also suppress the minutes word.
        unitSpoken.setValue(false);
        if(minutes != 0) {
            command.addAll(this.createNumberCommand(minutes, Dictionary.getGenderOfWord(language, Dictionary.MINUTES), decimals, VoiceUsage.MINUTES, unitSpoken));
            if(unitSpoken.getValue()) {
            }
            else if(minutes == 1) {
                command.add("minute");
            }
            else {
                command.add("minutes");
            }
        }

        unitSpoken.setValue(false);
        if(seconds != 0) {
            command.addAll(this.createNumberCommand(seconds, Dictionary.getGenderOfWord(language, Dictionary.SECONDS), decimals, VoiceUsage.SECONDS, unitSpoken));
            if(unitSpoken.getValue()) {
            }
            else if(seconds == 1) {
                command.add("second");
            }
            else {
                command.add("seconds");
            }
        }

        return command;
    }

    @Override
    protected List<String> createLocalizedDistanceCommand(double distance, boolean metric, int decimals, String language) {
        List<String> command = new Vector<>();
        BooleanWrapper unitSpoken = new BooleanWrapper(false);
        if(!metric) {
            // Rounded to one decimal, e.g. 3.46 becomes 3.5.
            distance = Math.round(UnitConverter.convertDistance(distance, metric) * 10.0F) / 10.0F;
            command.addAll(this.createNumberCommand(distance, Dictionary.getGenderOfWord(language, Dictionary.MILES), decimals, VoiceUsage.MILES, unitSpoken));
            if(unitSpoken.getValue()) {
            }
            else if(distance == 1) {
                command.add("mile");
            }
            else {
                command.add("miles");
            }
        }
        else {
            // Kilometers are not rounded here, so the singular word needs exactly 1.0; 1.05 km is
            // spoken with "kilometers".
            distance = UnitConverter.convertDistance(distance, metric);
            command.addAll(this.createNumberCommand(distance, Dictionary.getGenderOfWord(language, Dictionary.KILOMETERS), decimals, VoiceUsage.KILOMETER, unitSpoken));
            if(unitSpoken.getValue()) {
            }
            else if(distance == 1) {
                command.add("kilometer");
            }
            else {
                command.add("kilometers");
            }
        }

        return command;
    }

    @Override public List<String> createNumberCommand(double number, Gender gender, int decimals, VoiceUsage usage, BooleanWrapper unitSpoken) {
        List result;
        // Values above 999999 give an empty list, so the caller then adds the unit word alone.
        if(number > 999999) {
            result = new ArrayList<>();
        }
        else {
            boolean isZero = true;
            int rest = (int) number;
            int fraction;
            if(decimals != 0) {
                int factor = (int) Math.pow(10.0, decimals);
                // Fraction digits as an integer, clamped so rounding never carries into the
                // integer part: 3.46 with one decimal gives round(34.6)-30=5, while 3.96 gives
                // round(39.6)-30=10, clamped to 9, so it is read as 3 point 9.
                fraction = (int) Math.min(Math.round(factor * number) - (long) number * factor, factor - 1);
            }
            else {
                fraction = 0;
            }

            result = new Vector<>();
            // Some thousands and hundreds are spoken from their own recordings
            if((rest >= 3000) && (rest < 4000)) {
                result.add(String.valueOf(3000));
                rest = rest % 1000;
                isZero = false;
            }
            else if((rest >= 8000) && (rest < 9000)) {
                result.add(String.valueOf(8000));
                rest = rest % 1000;
                isZero = false;
            }
            else if(rest >= 2000) {
                result.addAll(this.createNumberCommand(rest / 1000, gender, decimals, null, unitSpoken));
                result.add("thousand");
                rest = rest % 1000;
                isZero = false;
            }
            else if(rest >= 1000) {
                result.add("thousand");
                rest = rest % 1000;
                isZero = false;
            }

            if((rest >= 800) && (rest < 900)) {
                result.add(String.valueOf(800));
                rest = rest % 100;
                isZero = false;
            }
            else if((rest >= 600) && (rest < 700)) {
                result.add(String.valueOf(600));
                rest = rest % 100;
                isZero = false;
            }
            else if((rest >= 300) && (rest < 400)) {
                result.add(String.valueOf(300));
                rest = rest % 100;
                isZero = false;
            }
            else if(rest >= 200) {
                result.add(String.valueOf(rest / 100));
                result.add("hundred");
                rest = rest % 100;
                isZero = false;
            }
            else if(rest >= 100) {
                result.add("hundred");
                rest = rest % 100;
                isZero = false;
            }

            if(rest > 0) {
                isZero = false;
                String restText = String.valueOf(rest);
                // Only 24 in the last two digits is merged with the hours unit.
                if(usage == VoiceUsage.HOURS) {
                    if(rest != 24) {
                        result.add(restText);
                    }
                    else {
                        result.add(String.valueOf(20));
                        result.add("4" + "_hrs");
                        unitSpoken.setValue(true);
                    }
                }
                else if(usage == VoiceUsage.MINUTES) {
                    // Multiples of ten from 20 to 90 become the tens digit plus a tens token
                    // carrying the minutes unit: 40 gives "4","10_min".
                    if(rest == 10 || rest % 10 != 0) {
                        result.add(restText);
                    }
                    else {
                        result.add(String.valueOf(rest / 10));
                        result.add(String.valueOf(10) + "_min");
                        unitSpoken.setValue(true);
                    }
                }
                else if(usage == VoiceUsage.KILOMETER) {
                    if(rest == 10 || rest % 10 != 0) {
                        result.add(restText);
                    }
                    else {
                        String ten = String.valueOf(10);
                        result.add(String.valueOf(rest / 10));
                        // The unit is merged only for whole kilometers, since with a fraction it
                        // would land before "point"; 30.5 gives "3","10","point","5" and the
                        // caller adds the word.
                        if(fraction == 0) {
                            result.add(ten + "_km");
                            unitSpoken.setValue(true);
                        }
                        else {
                            result.add(ten);
                        }
                    }
                }
                else {
                    result.add(restText);
                }
            }

            // isZero stays true only when no thousands, hundreds or remainder token was added, so
            // 0.5 is read "0","point","5" and 2000 gets no trailing zero.
            if(rest == 0 && isZero) {
                result.add("0");
            }

            if(fraction != 0) {
                result.add("point");
                String fractionText = String.valueOf(fraction);
                // Left-pads to the decimals count: 3.05 with two decimals gives fraction 5, padded
                // to "05" and read as "0","5".
                while(fractionText.length() < decimals) {
                    fractionText = "0" + fractionText;
                }
                int index = 0;
                // Every digit but the last is added and printed to standard output here; the last
                // digit is added after the loop.
                while(index < fractionText.length() - 1) {
                    String digit = String.valueOf(fractionText.charAt(index));
                    result.add(digit);
                    System.out.println("fraction=" + digit);
                    ++index;
                }

                result.add(String.valueOf(fractionText.charAt(fractionText.length() - 1)));
            }
        }

        return result;
    }
}
