package com.dradatro.android.deeplinking.engine.basesteps

import com.dradatro.android.deeplinking.engine.NavigationStep

/**
 * A [NavigationStep] that opens a screen. Opened as push or modal, a deep link keeps only the steps
 * from its last screen step on (DeepLinkHandler.setNavigationSteps).
 */
interface ScreenNavigationStep<in T> : NavigationStep<T>
