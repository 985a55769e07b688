/*
 * Maps mood values between enum constants, the lowercase strings each constant carries, and
 * integer ids. The static map built at class load serves parse, while from uses a fixed switch, so
 * the two lookups share no data.
 */
package com.dradatro.android.network.sample.legacy.data.moodsample;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum FeelingType
{
    AWESOME("awesome"),
    INJURED("injured"),
    SLUGGISH("sluggish"),
    SO_SO("so_so"),
    GOOD("good");

    private static final Map<String, FeelingType> lookup = new HashMap<>();

    static {
        for (FeelingType searchedTerm : EnumSet.allOf(FeelingType.class))
            lookup.put(searchedTerm.feeling, searchedTerm);
    }

    private final String feeling;

    FeelingType(String feeling) {
        this.feeling = feeling;
    }

    /**
     * Ids 1 to 5 map through the switch, for example 2 gives SO_SO and 5 gives GOOD; any other id,
     * including 0 or a negative, falls through and returns null.
     */
    public static final FeelingType from(int feelingId)
    {
        FeelingType result = null;

        switch (feelingId)
        {
            case 1:
                result = AWESOME;
                break;
            case 2:
                result = SO_SO;
                break;
            case 3:
                result = SLUGGISH;
                break;
            case 4:
                result = INJURED;
                break;
            case 5:
                result = GOOD;
                break;

        }

        return result;
    }

  public static FeelingType parse(String searchedTerm) {
        // Exact, case-sensitive match against the stored strings; an unknown or null term yields
        // null.
        return lookup.get(searchedTerm);
    }


    //region Getters
    public String getFeeling()
    {
        return feeling;
    }
    //endregion
}
