/*
 * A dialog body that shows a title and a message. The base component is given the layout through
 * layoutResId, and the init block writes both texts into the bound views once, at construction.
 */
package com.dradatro.android.ui.components.dialog.components

import android.annotation.SuppressLint
import android.content.Context
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.databinding.RtDialogComponentAlertBinding
import com.dradatro.android.ui.components.dialog.RtDialogBaseComponent

@SuppressLint("ViewConstructor")
class RtDialogAlertComponent(
        context: Context,
        val title: String,
        val message: String
) : RtDialogBaseComponent(context) {
    private val bindingDelegate = viewBinding { RtDialogComponentAlertBinding.bind(it) }
    private val binding by bindingDelegate

    /**
     * Text is set only here, so later reads of title or message do not change what is shown.
     */
    init {
        binding.dialogTitle.text = title
        binding.dialogMessage.text = message
    }

    override val layoutResId: Int get() = R.layout.rt_dialog_component_alert
}
