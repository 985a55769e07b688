package com.lorvidex.latte.models

import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.models.properties.LatteTransitionAnimationModel

/**
 * Class to hold animated override data
 *
 * @property item to base clone from
 * @property animation transition animation model
 */
data class LatteOverrideModel<T : BaseOverridableProperty>(
    val item: LatteItemModel<T>,
    val animation: LatteTransitionAnimationModel?
)
