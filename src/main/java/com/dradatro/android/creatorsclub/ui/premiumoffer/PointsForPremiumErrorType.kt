/*
 * Reasons a points-for-premium claim can fail: no internet, or an unknown error.
 */
package com.dradatro.android.creatorsclub.ui.premiumoffer

public sealed interface PointsForPremiumErrorType {
    public object NoInternet : PointsForPremiumErrorType
    public object UnknownError : PointsForPremiumErrorType
}
