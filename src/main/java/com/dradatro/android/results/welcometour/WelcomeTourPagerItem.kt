/*
 * One welcome tour page, which fills a pager item's title and description from the two string
 * resources it was built with.
 */
package com.dradatro.android.results.welcometour

import android.view.View
import androidx.annotation.StringRes
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ItemWelcomeTourPagerBinding
import com.xwray.groupie.viewbinding.BindableItem
import java.util.Locale

class WelcomeTourPagerItem(
    @StringRes private val titleResId: Int,
    @StringRes private val descriptionResId: Int
) : BindableItem<ItemWelcomeTourPagerBinding>() {

    override fun getLayout() = R.layout.item_welcome_tour_pager

    override fun bind(viewBinding: ItemWelcomeTourPagerBinding, position: Int) {
        // Only the title is upper-cased, using the device's default locale; the description keeps
        // the casing of its resource.
        viewBinding.title.text = viewBinding.root.context.resources.getString(titleResId).uppercase(Locale.getDefault())
        viewBinding.description.setText(descriptionResId)
    }

    override fun initializeViewBinding(view: View) = ItemWelcomeTourPagerBinding.bind(view)
}
