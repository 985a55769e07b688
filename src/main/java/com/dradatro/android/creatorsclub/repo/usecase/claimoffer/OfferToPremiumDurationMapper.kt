package com.dradatro.android.creatorsclub.repo.usecase.claimoffer

internal class OfferToPremiumDurationMapper
