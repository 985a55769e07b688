/*
 * Button row bound through view binding on list_item_button. Its label defaults to the logout
 * string, and a tap forwards to onClick, which is how LogoutSection uses it.
 */
package com.dradatro.android.results.features.main.moretab.sections.items

import android.view.View
import androidx.annotation.StringRes
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemButtonBinding
import com.xwray.groupie.viewbinding.BindableItem

class ButtonListItem(
    @param:StringRes
    private val textRes: Int = R.string.logout,
    val onClick: () -> Unit
) : BindableItem<ListItemButtonBinding>() {
    override fun getLayout() = R.layout.list_item_button

    /**
     * Text and listener are set on every bind because RecyclerView reuses views across rows.
     * Setting them here replaces anything left on the view by a previously bound item.
     */
    override fun bind(viewBinding: ListItemButtonBinding, position: Int) {
        viewBinding.button.apply {
            setText(textRes)
            setOnClickListener { onClick() }
        }
    }

    override fun initializeViewBinding(view: View) = ListItemButtonBinding.bind(view)
}
