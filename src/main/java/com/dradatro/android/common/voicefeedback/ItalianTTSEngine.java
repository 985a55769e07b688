/*
 * Builds the ordered tokens a speech engine plays for a number below one million, where a count of
 * one is dropped before "thousand" and "hundred". Numbers above 999999 give an empty list, and
 * decimals follow "point". No version check is made, and the gender argument changes no token.
 */
package com.dradatro.android.common.voicefeedback;

import com.dradatro.android.common.util.BooleanWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ItalianTTSEngine extends TTSEngine
{

    @Override
    public List<String> createNumberCommand(double number, Gender gender, int precision, VoiceUsage voiceUsage, BooleanWrapper isInstanceAvailable)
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
            boolean valueAdded = false;
            if (remaining >= 1000)
            {
                // 1201 gives "thousand", "2", "hundred", "1", while 2000 recurses on 2 and gives
                // "2", "thousand". The count is whole, so the recursion adds no decimals.
                if (remaining / 1000 == 1)
                {
                    result.add("thousand");
                }
                else
                {
                    result.addAll(createNumberCommand((remaining / 1000), Gender.male, precision, voiceUsage, isInstanceAvailable));
                    result.add("thousand");
                }
                remaining %= 1000;
                valueAdded = true;
            }

            // from one hundred to one hundred ninety-nine only "hundred" is
            // said, without the one
            if (remaining >= 100)
            {
                if (remaining / 100 == 1)
                {
                    // hundred
                }
                else
                {
                    result.add(String.valueOf(remaining / 100));
                }
                result.add("hundred");
                remaining %= 100;
                valueAdded = true;
            }
            if (remaining > 0)
            {
                if (remaining == 1)
                {
                    // one
                    result.add("1");
                }
                else
                {
                    result.add(String.valueOf(remaining));
                }
                valueAdded = true;
            }
            // valueAdded is false only when the integer part added nothing, so 0 and 0.25 both
            // start with "0".
            if (remaining == 0 && !valueAdded)
            {
                result.add("0");
            }

            // decimals
            if (precision != 0)
            {
                // Example: 1.5 with precision 1 gives base 10, then 15 - 10 = 5, spoken as
                // "point", "5".
                int base = (int) Math.pow(10, precision);
                // Rounding carries are capped at base - 1: 1.96 with precision 1 rounds to 20,
                // minus 10 is 10, capped to 9.
                int decimals = (int) Math.min(Math.round(number * base) - (long) number * base, base - 1);
                if (decimals != 0)
                {
                    result.add("point");
                    String decimalsString = String.valueOf(decimals);
                    // Padding keeps leading zeros: 1.05 with precision 2 gives decimals 5, spoken
                    // "point", "0", "5".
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
