package com.dradatro.android.creatorsclub.repo.remote

/**
 * No constructor parameters or members, so instances carry no state.
 */
class PremiumRewardsRepo
