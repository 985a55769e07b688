/*
 * Maps each justify mode to an Android horizontal gravity; JUSTIFY uses NO_GRAVITY.
 */
package com.lorvidex.latte.models

import android.view.Gravity

/**
 * Gravity container justify modes.
 */
enum class JustifyMode(internal val gravity: Int) {
    LEFT(Gravity.START),
    RIGHT(Gravity.END),
    CENTER(Gravity.CENTER_HORIZONTAL),
    JUSTIFY(Gravity.NO_GRAVITY),
}
