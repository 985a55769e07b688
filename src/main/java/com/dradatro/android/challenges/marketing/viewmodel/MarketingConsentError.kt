/*
 * Sealed UiModel base for the no-internet and unknown consent errors.
 */
package com.dradatro.android.challenges.marketing.viewmodel

sealed class MarketingConsentError(message: String?) : UiModel
