/*
 * Declares a class with no members, passed as a dependency to the attribution use cases.
 */
package com.dradatro.android.maps.staticmap.usecases

class CanUseBlendingModeUseCase
