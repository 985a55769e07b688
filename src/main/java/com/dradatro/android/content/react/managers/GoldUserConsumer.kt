/*
 * Tracks gold-user status updates on the shared listener and, when the status changes to gold,
 * emits a premium purchase event with user details read from the repository.
 */
package com.dradatro.android.content.react.managers

import com.dradatro.android.common.util.debug.Log
import com.dradatro.android.content.react.modules.ContentModule
import io.reactivex.functions.Consumer

class GoldUserConsumer(val listener: PremiumStatusListener) : Consumer<Boolean> {

    override fun accept(isGoldUserListener: Boolean) {
        Log.d("PremiumStatusListener", "subscribe, isGoldUserListener=$isGoldUserListener")
        // Only changes act; a change from true to false updates the flag but emits nothing.
        if (isGoldUserListener != listener.isGoldUser) {
            listener.isGoldUser = isGoldUserListener
            if (listener.isGoldUser) {
                ContentModule.emitUserPurchasedPremium(
                    listener.userRepo.userId(),
                    listener.userRepo.premiumType(),
                    listener.userRepo.premiumValidFrom(),
                    listener.userRepo.premiumValidTo()
                )
            }
        }
    }
}
