package com.dradatro.android.creatorsclub.config

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The rule that decides whether the membership club is offered in the user's country: the
 * configured list is comma separated, may hold spaces and any case, and only whole codes match.
 */
class MembershipCountryListTest {

    @Test
    fun listedCountriesMatchWholeCodesIgnoringCaseAndSpaces() {
        val eligible = "de, AT ,gb"

        assertTrue(isCountryListed(eligible, "DE"))
        assertTrue(isCountryListed(eligible, "at"))
        assertTrue(isCountryListed(eligible, "Gb"))
        assertFalse(isCountryListed(eligible, "fr"))
        assertFalse(isCountryListed(eligible, "A"))
        assertFalse(isCountryListed("", "de"))
    }
}
