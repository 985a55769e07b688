/*
 * Handles redeem-voucher deep links on the package and HTTPS schemes by storing the voucher code
 * from the path in the common settings and queuing one navigation step for the main activity.
 */
package com.dradatro.android.results.features.main

import android.content.Context
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme

class RedeemCodeDeepLinkHandler(
    context: Context
) : DeepLinkHandler(context) {

    @DeepLink("redeem-voucher/{voucherCode}")
    @DeepLinkSchemes(value = [DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS])
    fun onRedeemPromotionCode(@DeepLinkPathParam("voucherCode") voucherCode: String, openType: DeepLinkOpenType) {
        // The code is saved before the step is queued; openType is ignored, so every open type
        // behaves the same.
        Settings.getCommonSettings().promoCode.set(voucherCode)
        setNavigationSteps(listOf(RedeemPromoCodeStep()))
    }
}
