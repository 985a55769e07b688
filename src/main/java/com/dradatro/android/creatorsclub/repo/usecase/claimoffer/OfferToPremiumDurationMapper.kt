/*
 * Declares a class with no body, so it holds no state or behaviour.
 */
package com.dradatro.android.creatorsclub.repo.usecase.claimoffer

class OfferToPremiumDurationMapper
