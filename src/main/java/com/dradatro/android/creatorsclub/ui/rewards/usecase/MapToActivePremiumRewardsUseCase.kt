package com.dradatro.android.creatorsclub.ui.rewards.usecase

/**
 * Has no members, so it holds no state or behaviour.
 */
internal class MapToActivePremiumRewardsUseCase
