package com.dradatro.android.util.simlocale

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Where the device is: the country of its SIM card, and the device locale.
 */
class SimLocaleRepo {

    /** The ISO country code of the SIM card (e.g. "de"), or null when there is no SIM or no telephony. */
    fun getSimCountry(context: Context): String? =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simCountryIso

    val locale: Locale
        get() = Locale.getDefault()
}
