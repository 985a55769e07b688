/*
 * Builds the ordered tokens a speech engine plays for a number below one million: thousands,
 * hundreds, remainder and decimals after "point". "ein" or "eine" is used for a spoken one.
 * Numbers above 999999 give an empty list.
 */
package com.dradatro.android.common.voicefeedback;

import com.dradatro.android.common.util.BooleanWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GermanTTSEngine extends TTSEngine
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
            boolean empty = true;

            // thousand
            if (remaining >= 1000)
            {
                // From version 6 the thousands and hundreds parts are single tokens such as "2000"
                // and "300", and no "ein" is inserted, so 1100 gives "1000", "100".
                if (getVersionInt() >= 6)
                {
                    String dradatroTTSCommand = String.valueOf(remaining / 1000) + "000";
                    result.add(dradatroTTSCommand);
                }
                else
                {
                    // Below version 6 a count of one becomes "ein" before "thousand". Larger
                    // counts recurse with Gender.male, so 21000 gives "21", "thousand", and 101000
                    // gives "ein", "hundred", "1", "thousand".
                    if (remaining / 1000 == 1)
                    {
                        result.add("ein");
                    }
                    else
                    {
                        result.addAll(createNumberCommand((remaining / 1000), Gender.male, precision, voiceUsage, isInstanceAvailable));
                    }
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
                    if (remaining / 100 == 1)
                    {
                        result.add("ein");
                    }
                    else
                    {
                        result.add(String.valueOf(remaining / 100));
                    }
                    result.add("hundred");
                }
                remaining %= 100;
                empty = false;
            }

            // rest
            if (remaining > 0)
            {
                // a lone one is spoken in the word's gender
                if (remaining == 1 && empty)
                {
                    // empty is still true here only when nothing came before. So 1 alone follows
                    // the gender, while 1001 ends in the token "1", not "ein".
                    switch (gender)
                    {
                    case male:
                        result.add("ein");
                        break;
                    case female:
                        result.add("eine");
                        break;
                    case object:
                        result.add("1");
                        break;
                    }
                }
                else
                {
                    // A remainder of 1 after thousands or hundreds lands here, as do all
                    // remainders from 2 to 99.
                    result.add(String.valueOf(remaining));
                }
                empty = false;
            }
            if (remaining == 0 && empty)
            {
                result.add("0");
            }

            // decimals
            if (precision != 0)
            {
                // Example: 4.75 with precision 2 gives base 100, then 475 - 400 = 75, spoken as
                // "point", "7", "5".
                int base = (int) Math.pow(10, precision);
                // Rounding carries are capped at base - 1: 4.996 with precision 2 rounds to 500,
                // minus 400 is 100, capped to 99.
                int decimals = (int) Math.min(Math.round(number * base) - (long) number * base, base - 1);
                if (decimals != 0)
                {
                    result.add("point");
                    String decimalsString = String.valueOf(decimals);
                    // Padding keeps leading zeros, so 4.07 with precision 2 gives decimals 7,
                    // spoken "point", "0", "7".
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
