package com.dradatro.android.gold.model;

import gueei.binding.Observable;

/**
 * State of the purchase flow: skipExitTracking is set when leaving the gold screen must not be
 * tracked as an exit without purchase.
 */
public class GoldPurchaseStateModel {
    public final Observable<Boolean> skipExitTracking = new Observable<>(Boolean.class);

    public GoldPurchaseStateModel() {
        skipExitTracking.set(Boolean.FALSE);
    }
}
