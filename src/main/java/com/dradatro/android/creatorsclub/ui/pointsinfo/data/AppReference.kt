/*
 * Two singleton app references in a closed, exhaustively matchable hierarchy.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.data

sealed class AppReference {
    object AdidasApp : AppReference()
    object AdidasRunningApp : AppReference()
}
