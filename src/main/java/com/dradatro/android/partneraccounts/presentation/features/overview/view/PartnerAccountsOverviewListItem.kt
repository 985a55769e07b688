/*
 * Shows one partner in a Groupie list: the library inflates the layout from getLayout, wraps the
 * view through initializeViewBinding, and then calls bind to fill in the name, tags and icon.
 */
package com.dradatro.android.partneraccounts.presentation.features.overview.view

import android.view.View
import com.dradatro.android.partneraccounts.databinding.ListItemPartnerAccountsOverviewBinding
import com.dradatro.android.partneraccounts.presentation.extensions.loadImage
import com.dradatro.android.partneraccounts.presentation.features.overview.model.PartnerAccountOverviewItem
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

class PartnerAccountsOverviewListItem(val partnerAccount: PartnerAccountOverviewItem.PartnerItem) :
    BindableItem<ListItemPartnerAccountsOverviewBinding>() {

    override fun getLayout(): Int {
        return R.layout.list_item_partner_accounts_overview
    }

    override fun bind(viewBinding: ListItemPartnerAccountsOverviewBinding, position: Int) {
        viewBinding.partnerName.text = partnerAccount.name
        // Tags appear as one comma-separated string, so ["A", "B"] becomes "A, B", and an empty
        // list gives empty text.
        viewBinding.partnerTags.text = partnerAccount.tags.joinToString(", ")
        viewBinding.partnerIcon.loadImage(partnerAccount.iconUrl)
    }

    override fun initializeViewBinding(view: View): ListItemPartnerAccountsOverviewBinding {
        return ListItemPartnerAccountsOverviewBinding.bind(view)
    }
}
