/*
 * A FrameLayout that can be subclassed but keeps restore-state dispatch fixed:
 * dispatchRestoreInstanceState is final and only delegates to FrameLayout.
 */
package com.lorvidex.latte.views

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.FrameLayout

open class DeferredStateRestoreFrameLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    final override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        super.dispatchRestoreInstanceState(container)
    }
}
