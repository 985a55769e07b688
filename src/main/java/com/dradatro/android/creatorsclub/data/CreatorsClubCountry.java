package com.dradatro.android.creatorsclub.data;

import java.util.Locale;

public final class CreatorsClubCountry {

    public final String countryCode;

    public CreatorsClubCountry(String countryCode) {
        // Locale.US keeps uppercasing the same whatever the device locale is. A null countryCode throws.
        this.countryCode = countryCode.toUpperCase(Locale.US);
    }
}
