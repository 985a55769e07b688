package com.dradatro.android.sharing.running.gpstrace

import android.os.Parcelable

/**
 * Subclasses must supply their own CREATOR to be unparceled.
 */
internal abstract class GpsTraceProvider : Parcelable {
    abstract fun getTracePoints(): Any
}
