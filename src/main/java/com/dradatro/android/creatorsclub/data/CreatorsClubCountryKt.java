/*
 * Holds a fixed two-entry array of country codes as a shared constant.
 */
package com.dradatro.android.creatorsclub.data;

public final class CreatorsClubCountryKt {
    public static final String[] COUNTRY_CODES = {"DE", "FR"};
}
