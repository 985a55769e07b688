package com.lorvidex.latte.context

import android.os.Parcelable

/**
 * Metadata object that should be able to have all the required serialisable information to recreate
 * a fully functioning LatteFlowContext. A typical case for that is the EventMetadata.
 */
interface LatteFlowMetadata : Parcelable
