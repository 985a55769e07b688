/*
 * Starts paid subscription purchases and handles the result of gold purchase verification. On
 * success it marks gold as purchased, makes sure a purchase data model exists and sends a tracking
 * call whose label depends on which known SKU matches the bought product id. On failure it shows
 * the verification error. The labels are built by decode from slices of encodedStrings.
 */
package com.dradatro.android.results.util;

import android.support.v4.app.FragmentActivity;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.paywall.PurchaseUtil;
import com.dradatro.android.gold.GoldProvider;
import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.gold.model.GoldModel;
import com.dradatro.android.gold.model.GoldPurchaseDataModel;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.activities.DeepLinkingPremiumActivity;
import com.dradatro.android.results.activities.DeepLinkingPremiumActivity$5;
import com.dradatro.android.results.config.ResultsConfiguration;
import com.dradatro.android.results.sku.SkuType;
import com.dradatro.android.results.sku.SkuUtils;

import org.greenrobot.eventbus.EventBus;

public class PremiumUtils
{
	private static long stringKey = -669645879463469324L;
	private static char[] encodedStrings = {'1', '\u9ec6', '\u3d85', '\u1b15', '\u85e2', '\u26a1', '\uc7a7', '\u6090', '\u0189',
			'\ua2ef', '\u43eb', '\ueceb', '\u8dc5', '\u2ec2', '\ucf2c', '1', '\u9e99', '3', '\u9e99', '6', '\u9e99'};
	private static int branchCounter = 0;
	private static int branchSeed = 1;

	public static boolean purchaseSku(final DeepLinkingPremiumActivity deepLinkingPremiumActivity, final String sku, final SkuType skuType, final DeepLinkingPremiumActivity$5 callback)
	{
		// Only a one-year SKU for a user who has not used a trial gets the free trial; for
		// example, THREE_MONTHS never does.
		final boolean eligibleForFreeTrial = !ResultsUtils.hasUsedTrial() && skuType == SkuType.ONE_YEAR;
		return PurchaseUtil.purchase(deepLinkingPremiumActivity, sku, skuType.monthCount, callback, eligibleForFreeTrial);
	}

	public static void handleGoldPurchaseVerification(FragmentActivity activity, GoldPurchaseVerificationDoneEvent event)
	{
		// Removing the sticky event keeps EventBus from handing it again to subscribers that
		// register later.
		EventBus.getDefault().removeStickyEvent(event);
		if (event.wasSuccessful())
		{
			ResultsUtils.onGoldPurchased(activity);
			GoldPurchaseDataModel purchaseDataModel;
			GoldModel goldModel = GoldModel.getInstance();
			// An empty model is created on first use so productId can be read from it.
			if (goldModel.purchaseData == null)
			{
				goldModel.purchaseData = new GoldPurchaseDataModel();
			}
			purchaseDataModel = goldModel.purchaseData;
			String productId = purchaseDataModel.productId.get();
			// A null product id skips tracking entirely.
			if (productId != null)
			{
				final DradatroResultsTracker tracker = ResultsTrackingHelper.getTracker();
				// The first match wins, checked in this order: gold SKU 0, yearly discount, one
				// month, three months, six months; an id matching none of them is not tracked.
				if (productId.equals(GoldProvider.getInstance(activity).getSku(0)))
				{
					final int next = branchSeed + 13;
					branchCounter = next % 128;
					// The five branches use the slices 0-2, 3-14, 15-16, 17-18 and 19-20, which
					// together cover all 21 entries of encodedStrings.
					tracker.trackPurchase(activity, decode(0, 3, '\0').intern(), productId);
				}
				else if (productId.equals(((ResultsConfiguration) ApplicationStatus.getInstance().projectConfiguration).getGoldDiscountSkuYearly()))
				{
					tracker.trackPurchase(activity, decode(3, 12, '\u1b24').intern(), productId);
				}
				else if (productId.equals(SkuUtils.getSku(activity, SkuType.ONE_MONTH, false)))
				{
					final int next = branchSeed + 73;
					branchCounter = next % 128;
					tracker.trackPurchase(activity, decode(15, 2, '\0').intern(), productId);
				}
				else if (productId.equals(SkuUtils.getSku(activity, SkuType.THREE_MONTHS, false)))
				{
					final int next = branchCounter + 103;
					branchSeed = next % 128;
					tracker.trackPurchase(activity, decode(17, 2, '\0').intern(), productId);
				}
				else if (productId.equals(SkuUtils.getSku(activity, SkuType.SIX_MONTHS, false)))
				{
					tracker.trackPurchase(activity, decode(19, 2, '\0').intern(), productId);
				}
			}
		}
		else
		{
			GoldUtils.showVerificationError(activity, event);
		}
	}

	// decodes an obfuscated string from encodedStrings
	private static String decode(int offset, int length, char mask)
	{
		final char[] chars = new char[length];
		for (int i = 0; i < length; i++)
		{
			// Each char is the stored entry XORed with i times stringKey and with mask, cut to 16
			// bits; offset plus length must not exceed 21, or the array read throws.
			chars[i] = (char) (int) (encodedStrings[offset + i] ^ i * stringKey ^ mask);
		}
		return new String(chars);
	}
}
