package com.dradatro.android.common.voicefeedback;

import java.util.HashMap;

/**
 * 
 * Dictionary to set according gender for word object. If a word is not found in
 * the dictionaries Gender.object is returned.
 * 
 */
public class Dictionary
{

    /**
     * Word keys used for gender lookup. The tables below are built from these values.
     */
    public static String SECOND = "second";
    public static String SECONDS = "seconds";

    public static String MILE = "mile";
    public static String MILES = "miles";

    public static String MINUTE = "minute";
    public static String MINUTES = "minutes";

    public static String CALORIES = "kCal";

    public static String HOUR = "hour";
    public static String HOURS = "horus";

    public static String KILOMETER = "kilometer";
    public static String KILOMETERS = "kilometers";

    public static String HEARTRATE = "heartrate";

    public static String KMH = "kmh";
    public static String MPH = "mph";
    
    public static String METER = "meter";
    public static String METERS = "meters";


    /**
     * Maps a language code to its word groups. It is built lazily on the first lookup.
     */
    private static HashMap<String, LanguageWordsGender> dictionary = null;

    /**
     * Returns the gender of a specified word in a specified language
     * 
     * @param selectedLanguage
     *            The language
     * @param value
     *            The word to find a gender for
     * @return The gender of the specified word in the specified language
     */
    public static TTSEngine.Gender getGenderOfWord(String selectedLanguage, String value)
    {
        // dictionary not initialised yet
        if (dictionary == null)
            initialiseLanguages();

        // languages not supported yet?
        LanguageWordsGender wordsGender = dictionary.get(selectedLanguage);
        // Languages with no entry make every word Gender.object.
        if (wordsGender == null)
            return TTSEngine.Gender.object;

        return wordsGender.getGender(value);
    }

    private static void initialiseLanguages()
    {
        dictionary = new HashMap<String, LanguageWordsGender>();
        // Each language gets two word groups. LanguageWordsGender decides which gender each group
        // maps to.
        String[] enTimeEnergy = { SECOND, SECONDS, MILE, MILES, MINUTE, MINUTES, CALORIES, HOUR, HOURS };
        String[] enDistance = { KILOMETER, KILOMETERS };
        dictionary.put("en", new LanguageWordsGender(enTimeEnergy, enDistance));
        // German and Spanish use the same groups as English.
        dictionary.put("de", new LanguageWordsGender(enTimeEnergy, enDistance));
        dictionary.put("es", new LanguageWordsGender(enTimeEnergy, enDistance)); // spanish > english

        // French moves mile and miles into the second group.
        String[] frTimeEnergy = { SECOND, SECONDS, MINUTE, MINUTES, CALORIES, HOUR, HOURS };
        String[] frDistance = { KILOMETER, KILOMETERS, MILE, MILES };
        dictionary.put("fr", new LanguageWordsGender(frTimeEnergy, frDistance));

        // Italian splits singular and plural. Singular second, minute, hour and mile join the
        // second group, while their plurals stay in the first.
        String[] itTimeEnergy = { SECONDS, MILES, MINUTES, CALORIES, HOURS };
        String[] itDistance = { KILOMETER, KILOMETERS, MINUTE, HOUR, SECOND, MILE };
        dictionary.put("it", new LanguageWordsGender(itTimeEnergy, itDistance));
    }

}
