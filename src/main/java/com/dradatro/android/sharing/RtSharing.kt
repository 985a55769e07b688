/*
 * Empty class whose companion object lets other code declare extensions on RtSharing.Companion.
 */
package com.dradatro.android.sharing

class RtSharing {
    companion object
}
