package com.lorvidex.latte.models

/**
 * A symbolic placeholder marking an invalid value.
 */
internal object InvalidValue
