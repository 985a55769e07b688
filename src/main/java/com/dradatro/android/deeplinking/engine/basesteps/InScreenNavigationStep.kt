package com.dradatro.android.deeplinking.engine.basesteps

import com.dradatro.android.deeplinking.engine.NavigationStep

/**
 * A [NavigationStep] that acts within a screen that is already open.
 */
interface InScreenNavigationStep<in T> : NavigationStep<T>
