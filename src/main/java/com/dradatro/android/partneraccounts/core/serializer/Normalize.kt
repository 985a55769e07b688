package com.dradatro.android.partneraccounts.core.serializer

import java.util.Locale

/**
 * Upper-cases with Locale.ROOT, the same rule as PartnerAccountListStringLocaleSerializer, so enum
 * names compare the same whatever the device language.
 */
internal fun String.normalize(): String = uppercase(Locale.ROOT)
