/*
 * Maps two deep-link paths, each accepted under both package and HTTPS schemes, to a single
 * navigation step. Each step is handed to the base handler together with how the link was opened.
 */
package com.dradatro.android.creatorsclub.deeplink

import android.annotation.SuppressLint
import android.content.Context
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme

internal class MembershipDeepLinkHandler(context: Context, navigationStep: NavigationStep<*>) : DeepLinkHandler(context, navigationStep) {

    /**
     * The bare creators-club path queues ShowOverviewStep, which chooses the screen from the
     * membership type.
     */
    @DeepLink("creators-club")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun onMembershipDetailsOverview(openType: DeepLinkOpenType) {
        setNavigationSteps(listOf(ShowOverviewStep()), openType)
    }

    /**
     * The redemption-points path delegates to stepsToRedeemablePointsInfo. That method is public,
     * so other code can queue the same step directly.
     */
    @DeepLink("creators-club/redemption-points")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun onMembershipRedeemablePointsInfo(openType: DeepLinkOpenType) {
        stepsToRedeemablePointsInfo(openType)
    }

    @SuppressLint("CheckResult")
    fun stepsToRedeemablePointsInfo(openType: DeepLinkOpenType) {
        setNavigationSteps(listOf(ShowRedeemablePointsInfoStep()), openType)
    }
}
