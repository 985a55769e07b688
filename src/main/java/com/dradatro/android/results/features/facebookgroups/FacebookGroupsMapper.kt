/*
 * Maps a region code to the Facebook group URL for that region, and falls back to the worldwide
 * group for any code it does not list.
 */
package com.dradatro.android.results.features.facebookgroups

import java.util.Locale

object FacebookGroupsMapper {

    /**
     * AT, CH and DE all share this group.
     */
    private var fansUrl = "https://www.facebook.com/groups/ExampleApp.Fans/"
    private var indiaUrl = "https://www.facebook.com/groups/ExampleAppIndia/"
    private var italiaUrl = "https://www.facebook.com/groups/ExampleAppItalia/"
    private var franceUrl = "https://www.facebook.com/groups/ExampleAppFrance/"
    private var russiaUrl = "https://www.facebook.com/groups/ExampleAppRussia/"
    private var espanaUrl = "https://www.facebook.com/groups/ExampleAppEspana/"
    private var latinoUrl = "https://www.facebook.com/groups/ExampleAppLatino/"
    private var worldwideUrl = "https://www.facebook.com/groups/ExampleAppWorldwide/"

    /**
     * Upper-casing with Locale.ROOT makes the match ignore case without depending on the device
     * locale. For example, "de" becomes "DE" and yields fansUrl, while "us" matches nothing and
     * yields worldwideUrl. Only exact codes match, so "de-AT" or a code with spaces also falls
     * through to worldwideUrl.
     */
    fun getGroupUrlForRegion(regionCode: String) = when (regionCode.uppercase(Locale.ROOT)) {
        "AT", "CH", "DE"                    -> fansUrl
        "FR"                                -> franceUrl
        "IT"                                -> italiaUrl
        "ES"                                -> espanaUrl
        "IN"                                -> indiaUrl
        "RU"                                -> russiaUrl
        "AR", "BO", "CL", "CO", "CR", "CU", "DO", "EC", "SV", "GT", "HN", "MX", "NI", "PA", "PY", "PE", "UY", "VE", "GQ"
            ->latinoUrl
        else                                -> worldwideUrl
    }

}
