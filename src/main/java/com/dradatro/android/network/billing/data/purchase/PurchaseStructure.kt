package com.dradatro.android.network.billing.data.purchase

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * Purchases ("purchase" resources).
 */
class PurchaseStructure : CommunicationStructure<PurchaseAttributes, Attributes, Meta, CommunicationError>()
