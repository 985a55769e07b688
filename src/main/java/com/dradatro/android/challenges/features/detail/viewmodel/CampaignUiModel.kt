/*
 * An Actions variant that carries a single URL string.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

data class CampaignUiModel(val url: String) : Actions()
