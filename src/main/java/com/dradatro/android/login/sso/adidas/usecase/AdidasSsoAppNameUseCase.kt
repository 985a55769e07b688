/*
 * Maps exact package-name strings to the App name and icon pair shown for them. Any package not
 * listed has no entry, so a lookup gets null. The listed variants share two App instances from the
 * companion.
 */
package com.dradatro.android.login.sso.adidas.usecase

import com.dradatro.android.results.lite.R

internal class AdidasSsoAppNameUseCase(internal val packageName: String) {
    companion object {
        val adidasApp = App(R.string.adidas_app_name, R.drawable.ic_adidas_black)
        val confirmedApp = App(R.string.confirmed_app_name, R.drawable.ic_confirmed)
    }

    internal val appsByPackage = hashMapOf(
        "com.lorvidex.app.dev" to adidasApp,
        "com.lorvidex.app.staging" to adidasApp,
        "com.lorvidex.app.preproduction" to adidasApp,
        "com.lorvidex.app" to adidasApp,
        "com.lorvidex.mobile.sso.viewer.app.adidas" to adidasApp,
        "com.lorvidex.confirmed.staging" to confirmedApp,
        "com.lorvidex.confirmed.app" to confirmedApp
    )
}
