/*
 * Declares an A/B experiment whose variant, enabled and control keys all use the modal welcome
 * screen config names, and exposes a Boolean delegate on "modal_welcome_screen_shown" with a
 * default of false.
 */
package com.dradatro.android.results.remoteconfig

import com.dradatro.android.groupsui.BR
import com.dradatro.android.remoteconfig.BaseABExperiment

class ModalWelcomeScreenExperiment : BaseABExperiment(
    featureVariantKey = "modal_welcome_screen_shown_variant",
    experimentEnabledKey = "modal_welcome_screen_shown",
    controlEnabledKey = "modal_welcome_screen_shown"
) {
    val showModalWelcomeScreen by BR.remoteConfigValue("modal_welcome_screen_shown", false, Boolean::class.javaObjectType)
}
