package com.dradatro.android.network.billing.data.legacypurchase

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * Purchases made before the current purchase model ("legacy_purchase" resources).
 */
internal class LegacyPurchaseStructure :
    CommunicationStructure<LegacyPurchaseAttributes, Attributes, Meta, CommunicationError>()
