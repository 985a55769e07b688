package com.dradatro.android.deeplinking

/**
 * Thrown if a deep link could not be opened on the current screen.
 */
internal class CanNotBeHandledOnCurrentScreenException : Exception()
