/*
 * Shows a static loading row in the Groupie rewards list: it supplies the loading layout, binds it
 * through view binding, and sets nothing on bind because the row has no data to show.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.view.adapter

import android.view.View
import com.dradatro.android.creatorsclub.databinding.ListItemPremiumRewardSubscriptionLoadingBinding
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

public class LoadingItem : BindableItem<ListItemPremiumRewardSubscriptionLoadingBinding>() {
    override fun getLayout(): Int {
        return R.layout.list_item_premium_reward_subscription_loading
    }

    override fun initializeViewBinding(view: View): ListItemPremiumRewardSubscriptionLoadingBinding {
        return ListItemPremiumRewardSubscriptionLoadingBinding.bind(view)
    }

    override fun bind(viewBinding: ListItemPremiumRewardSubscriptionLoadingBinding, position: Int) {
    }
}
