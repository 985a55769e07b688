package com.dradatro.android.imageloader.transition

/**
 * A Transition implementation that declares no members or state of its own.
 */
public class CrossFadeTransition : Transition
