/*
 * Keeps DefaultItemAnimator's add, remove and move animations, but disables change animations and
 * sets their duration to zero.
 */
package com.lorvidex.latte.views.recycler

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 *  Item animator without change animations.
 */
class NoChangeAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
        changeDuration = 0
    }
}
