/*
 * Names a purchase's payment provider; ActivePurchase stores it in a Parcel by its name.
 */
package com.dradatro.android.creatorsclub.model

enum class PaymentProviderMembershipProgram {
    APPLE_APP_STORE,
    GOOGLE_PLAY_STORE,
    WEB
}
