/*
 * Country name and flag drawable resource, always in SHOW_DATA state.
 */
package com.dradatro.android.userprofile.items.basic.viewmodel

data class BasicProfileCountryUiModel(val country: String?, val countryFlagResId: Int) : UiModel(State.SHOW_DATA)
