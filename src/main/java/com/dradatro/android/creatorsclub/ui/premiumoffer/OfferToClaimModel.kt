/*
 * Declares OfferToClaimModel as a class with no members or constructor parameters.
 */
package com.dradatro.android.creatorsclub.ui.premiumoffer

public class OfferToClaimModel
