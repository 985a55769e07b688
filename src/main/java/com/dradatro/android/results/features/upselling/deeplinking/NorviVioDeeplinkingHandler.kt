/*
 * Routes premium-membership deep links, either bare or with a module id, to the premium purchase
 * screen for users who are not gold users. Each path has an HTTPS handler and a PACKAGE handler,
 * and the PACKAGE handlers delegate to the HTTPS ones, so both schemes behave the same. A gold
 * user gets no navigation steps, so nothing is opened.
 */
package com.dradatro.android.results.features.upselling.deeplinking

import android.content.Context
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.results.util.DradatroResultsTracker
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator

class NorviVioDeeplinkingHandler(context: Context) : DeepLinkHandler(context) {

  private val userRepo: UserRepo = UserServiceLocator.userRepo

  @DeepLink("premium-membership")
  @DeepLinkSchemes(DeepLinkScheme.HTTPS)
  fun openNorviVioModules(openType: DeepLinkOpenType) {
    if (!userRepo.isGoldUser()) {
      setNavigationSteps(listOf(OpenNorviVioStep(context)))
    }
  }

  @DeepLink("premium-membership/{moduleId}")
  @DeepLinkSchemes(DeepLinkScheme.HTTPS)
  fun openNorviVioModule(
    @DeepLinkPathParam("moduleId") moduleId: String,
    openType: DeepLinkOpenType
  ) {
    if (!userRepo.isGoldUser()) {
      // Only the module path sends the premium purchase trigger before opening the screen.
      DradatroResultsTracker.sendPremiumPurchaseTrigger()
      setNavigationSteps(listOf(OpenNorviVioStep(context)))
    }
  }

  @DeepLink("premium-membership")
  @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
  fun onResultsBenefitsPackage(openType: DeepLinkOpenType) {
    // Both schemes share one code path, so changes to the HTTPS handler also apply here.
    openNorviVioModules(openType)
  }

  @DeepLink("premium-membership/{moduleId}")
  @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
  fun onResultsBenefitsPackage(
    @DeepLinkPathParam("moduleId") moduleId: String,
    openType: DeepLinkOpenType
  ) {
    openNorviVioModule(moduleId, openType)
  }
}
