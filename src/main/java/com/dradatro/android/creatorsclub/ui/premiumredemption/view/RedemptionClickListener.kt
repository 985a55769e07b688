/*
 * Handles clicks on the premium redemption screen: the RETRY action reloads the rewards in a
 * coroutine tied to the activity's lifecycle, and any other action value closes the activity.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

public class RedemptionClickListener(private val activity: PremiumRedemptionActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            RETRY -> {
                activity.lifecycleScope.launch { activity.refreshRewards() }
            }

            else -> {
                activity.finish()
            }
        }
    }

    public companion object {
        public const val RETRY: Int = 0
    }
}
