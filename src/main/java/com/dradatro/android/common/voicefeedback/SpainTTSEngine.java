/*
 * Builds Spanish number tokens for the shared TTSEngine builders: the integer part splits into an
 * optional thousands count, a hundreds token and a remainder under 100, then "point" and each
 * fraction digit follow. It never sets unitSpoken, so callers add the unit word themselves. Values
 * above 999999 give an empty list.
 */
package com.dradatro.android.common.voicefeedback;

import com.dradatro.android.common.util.BooleanWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SpainTTSEngine extends TTSEngine {
    @Override public List<String> createNumberCommand(double number, Gender gender, int decimals, VoiceUsage usage, BooleanWrapper unitSpoken) {
        List<String> result;
        if(number > 999999) {
            result = new ArrayList<>();
        }
        else {
            // Zero yields no integer token at all, so 0.5 is read "point","5".
            int rest = (int) number;
            result = new Vector<>();
            // The thousands count recurses with the same usage; 2500 gives "2","thousand" followed
            // by "500".
            if(rest >= 1000) {
                // A single thousand is spoken without a count
                if(rest / 1000 != 1) {
                    result.addAll(this.createNumberCommand(rest / 1000, gender, decimals, usage, unitSpoken));
                }

                result.add("thousand");
                rest = rest % 1000;
            }

            if(rest >= 100) {
                // 100 is "cien" and 101 to 199 "ciento"; the 500s and 900s have their own tokens,
                // and other hundreds are a digit plus "hundred", e.g. 750 gives
                // "7","hundred","50".
                switch((int) Math.floor(rest / 100.0F)) {
                    case 1: {
                        if(rest == 100) {
                            result.add("cien");
                        }
                        else {
                            result.add("ciento");
                        }
                        break;
                    }
                    case 5: {
                        result.add("500");
                        break;
                    }
                    case 9: {
                        result.add("900");
                        break;
                    }
                    default: {
                        result.add(String.valueOf(rest / 100));
                        result.add("hundred");
                        break;
                    }
                }

                rest = rest % 100;
            }

            if(rest > 0) {
                result.add(String.valueOf(rest));
            }

            if(decimals != 0) {
                int factor = (int) Math.pow(10.0, decimals);
                // Clamped so rounding never carries into the integer part: 2.99 with one decimal
                // gives round(29.9)-20=10, clamped to 9.
                int fraction = (int) Math.min(Math.round(factor * number) - (long) number * factor, factor - 1);
                if(fraction != 0) {
                    result.add("point");
                    String fractionText = String.valueOf(fraction);
                    while(fractionText.length() < decimals) {
                        fractionText = "0" + fractionText;
                    }
                    int index;
                    for(index = 0; index < fractionText.length(); ++index) {
                        result.add(String.valueOf(fractionText.charAt(index)));
                    }
                }
            }
        }

        return result;
    }
}
