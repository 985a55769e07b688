/*
 * Binds a plain section header whose layout is a single TextView showing the title string.
 */
package com.dradatro.android.notificationinbox.presentation.list.section

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.dradatro.android.notificationinbox.databinding.SectionHeaderBinding
import com.dradatro.android.results.lite.R

internal class SectionHeaderItem(@StringRes titleRes: Int, id: Long) : HeaderItem<SectionHeaderBinding>(titleRes, id) {

    override fun getLayout() = R.layout.section_header

    override fun bind(viewBinding: SectionHeaderBinding, position: Int) {
        // rootText and labelText are the same TextView, since initializeViewBinding passes it for
        // both.
        val text = viewBinding.rootText.context.getString(titleRes)
        viewBinding.labelText.text = text
    }
    override fun initializeViewBinding(view: View): SectionHeaderBinding {
        // The layout root must be a TextView, or this cast throws.
        val textView = view as TextView
        return SectionHeaderBinding(textView, textView)
    }
}
