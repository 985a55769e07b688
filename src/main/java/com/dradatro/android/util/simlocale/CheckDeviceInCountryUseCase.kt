package com.dradatro.android.util.simlocale

/**
 * Tells in which country the device is, from its SIM card and its locale (see SimLocaleRepo).
 */
class CheckDeviceInCountryUseCase(val simLocaleRepo: SimLocaleRepo = SimLocaleRepo())
