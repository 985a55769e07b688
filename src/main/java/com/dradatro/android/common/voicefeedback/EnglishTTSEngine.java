/*
 * Turns a number below one million into the ordered list of tokens a speech engine plays: a
 * thousands part, a hundreds part, the remainder and optional decimals after "point". Numbers
 * above 999999 give an empty list.
 */
package com.dradatro.android.common.voicefeedback;

import com.dradatro.android.common.util.BooleanWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class EnglishTTSEngine extends TTSEngine
{

    @Override
    public List<String> createNumberCommand(double number, TTSEngine.Gender gender, int precision, VoiceUsage voiceUsage, BooleanWrapper isInstanceAvailable)
    {
        List<String> result;

        if (number > 999999)
        {
            result = new ArrayList<String>();
        }
        else
        {
            result = new Vector<String>();
            int remaining = (int) number;
            boolean empty = true;

            // thousand
            if (remaining >= 1000)
            {
                // From version 6 each part is one token, so 2345 gives "2000", "300", "45". Below
                // it, 2345 gives "2", "thousand", "3", "hundred", "45".
                if (getVersionInt() >= 6)
                {
                    String dradatroTTSCommand = String.valueOf(remaining / 1000) + "000";
                    result.add(dradatroTTSCommand);
                }
                else
                {
                    // The thousands count is a whole number, so the recursive call adds no decimal
                    // tokens even though precision is passed on.
                    result.addAll(createNumberCommand((remaining / 1000), gender, precision, voiceUsage, isInstanceAvailable));
                    result.add("thousand");
                }
                remaining %= 1000;
                empty = false;
            }

            // hundred
            if (remaining >= 100)
            {
                if (getVersionInt() >= 6)
                {
                    String dradatroTTSCommand = String.valueOf(remaining / 100) + "00";
                    result.add(dradatroTTSCommand);
                }
                else
                {
                    result.add(String.valueOf(remaining / 100));
                    result.add("hundred");
                }
                remaining %= 100;
                empty = false;
            }

            // rest
            if (remaining > 0)
            {
                result.add(String.valueOf(remaining));
                empty = false;
            }
            // empty stays true only when no thousands, hundreds or remainder was added, so 0 and
            // 0.5 both start with "0".
            if (remaining == 0 && empty)
            {
                result.add("0");
            }

            // decimals
            if (precision != 0)
            {
                // Example: 3.25 with precision 2 gives base 100, then 325 - 300 = 25, spoken as
                // "point", "2", "5".
                int base = (int) Math.pow(10, precision);
                // The cap at base - 1 stops a rounding carry from adding a digit: 2.999 with
                // precision 2 rounds to 300, minus 200 is 100, capped to 99.
                int decimals = (int) Math.min(Math.round(number * base) - (long) number * base, base - 1);
                if (decimals != 0)
                {
                    result.add("point");
                    String decimalsString = String.valueOf(decimals);
                    // Padding restores leading zeros: 3.05 with precision 2 gives decimals 5,
                    // padded to "05" and spoken "point", "0", "5".
                    while (decimalsString.length() < precision)
                    {
                        decimalsString = "0" + decimalsString;
                    }
                    for (int i = 0; i < decimalsString.length(); i++)
                    {
                        result.add(String.valueOf(decimalsString.charAt(i)));
                    }
                }
            }
        }
        return result;
    }

}
