/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.dradatro.android.marketingconsent

class MarketingConsentActivity {

    companion object
}
