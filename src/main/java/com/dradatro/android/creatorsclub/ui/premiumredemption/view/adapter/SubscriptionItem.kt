/*
 * Provides the list row with the subscription button. Each click on that button becomes an
 * OpenSubscriptionSettingsClicked action, emitted on the shared flow given at construction so that
 * whatever collects that flow can react.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.view.adapter

import android.view.View
import com.dradatro.android.creatorsclub.databinding.ListItemPremiumRewardSubscriptionBinding
import com.dradatro.android.creatorsclub.ui.premiumredemption.viewmodel.PremiumRedemptionViewModel
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

public class SubscriptionItem(
    private val actions: MutableSharedFlow<PremiumRedemptionViewModel.Actions>,
) : BindableItem<ListItemPremiumRewardSubscriptionBinding>() {
    override fun getLayout(): Int {
        return R.layout.list_item_premium_reward_subscription
    }

    override fun initializeViewBinding(view: View): ListItemPremiumRewardSubscriptionBinding {
        return ListItemPremiumRewardSubscriptionBinding.bind(view)
    }

    override fun bind(viewBinding: ListItemPremiumRewardSubscriptionBinding, position: Int) {
        viewBinding.subscriptionButton.setOnClickListener { openSubscriptionSettings(this) }
    }

    public companion object {
        public fun openSubscriptionSettings(item: SubscriptionItem) {
            // Emit is a suspending call, so each click starts a new coroutine on the main
            // dispatcher, in a scope not tied to any lifecycle. When subscribers are present and
            // the flow has no buffer room, the coroutine waits until they take the value.
            CoroutineScope(Dispatchers.Main).launch {
                item.actions.emit(PremiumRedemptionViewModel.Actions.OpenSubscriptionSettingsClicked)
            }
        }
    }
}
