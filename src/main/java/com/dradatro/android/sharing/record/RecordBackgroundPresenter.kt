/*
 * Configures the inherited background-selection step for record sharing: tags come from the parent
 * presenter's params, and a RecordImageLayoutProvider is built over whichever container view the
 * base class passes to setupImageLayoutProvider.
 */
package com.dradatro.android.sharing.record

import android.view.View

import androidx.lifecycle.LifecycleCoroutineScope

import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundPresenter

class RecordBackgroundPresenter(
    parentPresenter: RecordSharingPresenter,
    scope: LifecycleCoroutineScope
): SelectBackgroundPresenter<RecordSharingParams, RecordImageLayoutProvider>(parentPresenter, scope) {

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so this layout
        // update happens before tags below is assigned.
        with(parentPresenter.params) {
            view.updateLayout(this, emptyList())
        }
    }

    override val tags = parentPresenter.params.tags

    override val defaultBackgroundRes: Int
        get() = R.drawable.activity_background_sharing_default

    override val uiSourceKey: String
        get() = ""

    override val shareImageType: String
        get() = "share_record_image"

    override val layoutRes: Int
        get() = R.layout.layout_image_record

    override fun setupImageLayoutProvider(container: View) {
        imageLayoutProvider = RecordImageLayoutProvider(container)
    }
}
