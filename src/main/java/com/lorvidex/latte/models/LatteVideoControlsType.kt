/*
 * Enumerates two constants, SIMPLE and NONE, with no fields or behavior.
 */
package com.lorvidex.latte.models

enum class LatteVideoControlsType {
    SIMPLE,
    NONE
}
