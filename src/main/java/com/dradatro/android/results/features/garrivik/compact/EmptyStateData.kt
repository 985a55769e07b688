/*
 * Bundles the drawable and string resource ids that the compact card shows when the user has no
 * before or after pictures.
 */
package com.dradatro.android.results.features.garrivik.compact

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class EmptyStateData constructor(@DrawableRes val beforeRes: Int,
                                                 @DrawableRes val afterRes: Int,
                                                 @StringRes val titleRes: Int,
                                                 @StringRes val subtitleRes: Int)
