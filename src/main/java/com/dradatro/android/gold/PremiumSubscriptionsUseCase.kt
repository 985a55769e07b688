/*
 * Holds the GoldModel returned by GoldModel.getInstance() when constructed.
 */
package com.dradatro.android.gold

import com.dradatro.android.gold.model.GoldModel

class PremiumSubscriptionsUseCase {
    val goldModel: GoldModel = GoldModel.getInstance()
}
