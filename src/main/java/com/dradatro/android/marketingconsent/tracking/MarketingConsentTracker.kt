/*
 * Holds a LoginTracker created when each MarketingConsentTracker is built.
 */
package com.dradatro.android.marketingconsent.tracking

import com.dradatro.android.login.tracking.LoginTracker

class MarketingConsentTracker() {
    val loginTracker = LoginTracker()
}
