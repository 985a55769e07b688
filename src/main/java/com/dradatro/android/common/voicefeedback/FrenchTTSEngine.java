package com.dradatro.android.common.voicefeedback;

import com.dradatro.android.common.util.BooleanWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FrenchTTSEngine extends TTSEngine
{

    /**
     * helper method to return the command for a number; 21, 31, 41, 51, 61
     * and 81 get a command of their own
     * 
     * @param speakValue
     *            int value to speak
     * @param gender
     *            for now not used
     * @return String containing the string to speak
     */
    private String createNumberFromCommandFrenchGenderHelper(int speakValue, Gender gender)
    {

        String commandString = null;

        switch (speakValue)
        {
        case 21:
            commandString = "21e";
            break;

        case 31:
            commandString = "31e";
            break;

        case 41:
            commandString = "41e";
            break;

        case 51:
            commandString = "51e";
            break;

        case 61:
            commandString = "61e";
            break;

        case 81:
            commandString = "81e";
            break;

        default:
            commandString = String.valueOf(speakValue);
        }
        return commandString;

    }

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
            boolean addedPartEver = false;

            // thousand
            if (remaining >= 1000)
            {
                // Exactly one thousand is spoken as "thousand" alone. From 2000 up, the count
                // comes first: 3500 gives "3", "thousand", "5", "hundred".
                if (remaining / 1000 > 1)
                {
                    // The recursive call gets a whole number, so it adds no decimals of its own.
                    result.addAll(createNumberCommand((remaining / 1000), gender, precision, voiceUsage, isInstanceAvailable));
                }
                result.add("thousand");
                remaining %= 1000;
                empty = false;
                addedPartEver = true;
            }

            // hundred
            if (remaining >= 100)
            {
                int hundreds = remaining / 100;
                int rest = remaining % 100;
                // From 100 to 199 the count is left out, leaving just "hundred".
                if (hundreds > 1)
                {
                    result.add(String.valueOf(hundreds));
                }
                if (rest > 0)
                {
                    result.add("hundred");
                }
                else
                {
                    result.add("hundred");
                }
                remaining %= 100;
                empty = false;
                addedPartEver = true;
            }

            // rest
            if (remaining > 0)
            {
                // "un", manche sagen et, deswegen wichtig das es auch nach
                // tausend und hundert kommt
                if (remaining == 1 && addedPartEver)
                {
                    // addedPartEver is set only after thousands or hundreds, so a bare 1 gets no
                    // "et". After "et" and the gender word, the helper below is skipped: 101
                    // for a male word gives "hundred", "et", "ein".
                    result.add("et");
                    // ein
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

                else if (remaining > 0)
                {
                    result.add(createNumberFromCommandFrenchGenderHelper(remaining, gender));
                }
                empty = false;
            }
            // "0" is added only when nothing else was.
            if (remaining == 0 && empty)
            {
                result.add("0");
            }

            // decimals
            if (precision != 0)
            {
                // Example: 2.5 with precision 1 gives base 10, then 25 - 20 = 5, spoken as
                // "point", "5".
                int base = (int) Math.pow(10, precision);
                int decimals = (int) Math.min(Math.round(number * base) - (long) number * base, base - 1);
                if (decimals != 0)
                {
                    result.add("point");
                    String decimalsString = String.valueOf(decimals);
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
