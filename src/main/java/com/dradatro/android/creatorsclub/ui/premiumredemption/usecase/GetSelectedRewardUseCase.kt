/*
 * Declares an empty class with no members, so it has no behaviour.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.usecase

class GetSelectedRewardUseCase
