package com.dradatro.android.creatorsclub.data;

import java.util.Locale;

public final class CreatorsClubCountry {

    public final String countryCode;

    public CreatorsClubCountry(String str) {
        // Locale.US keeps uppercasing the same whatever the device locale is. A null str throws.
        this.countryCode = str.toUpperCase(Locale.US);
    }
}
