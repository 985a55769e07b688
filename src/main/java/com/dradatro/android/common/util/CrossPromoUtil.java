/*
 * Builds the list of sibling apps to promote, skipping any whose listed packages are already
 * installed. getCrossPromoItems clears one static list and passes candidates in a fixed priority
 * order to addItemIfInstalledCheckPassed. That method enforces the item cap, keeps one entry per
 * product key and moves the running app's product to the front. The list returned is that same
 * static instance, so each new call changes lists handed out earlier.
 */
package com.dradatro.android.common.util;

import android.content.Context;

import com.dradatro.android.common.R;
import com.dradatro.android.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

public class CrossPromoUtil
{

	/**
	 * One promotable app: icon and title resource ids, the product key shared by its lite and pro
	 * editions, and whether it is the pro edition.
	 */
	public static class CrossPromoItem
	{
		public int iconRes;
		public int titleRes;
		public final String productKey;
		public final boolean pro;

		public CrossPromoItem(int iconRes, int titleRes, String productKey, boolean pro)
		{
			this.iconRes = iconRes;
			this.titleRes = titleRes;
			this.pro = pro;
			this.productKey = productKey;
		}

	}

	/**
	 * Upper bound on the list size; because it is public and static, a change affects every later
	 * call.
	 */
	public static int maxItems = 6;
	private static ArrayList<CrossPromoItem> items = new ArrayList<CrossPromoUtil.CrossPromoItem>();
	/**
	 * Product key of the running app, found while scanning candidates and kept across calls.
	 */
	private static String currentProductKey;

	private static boolean containsProductKey(String productKey)
	{
		if (productKey == null) return false;

		for (CrossPromoItem item : items)
		{
			if (productKey.equals(item.productKey)) return true;
		}

		return false;
	}

	public static List<CrossPromoItem> getCrossPromoItems(Context context)
	{
		// The call order below is the priority order: lite editions mostly come first, and once a
		// product key is in the list, later items with that key are dropped.
		items.clear();

		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_dradatro_lite, R.string.dradatro_lite, "dradatro", false), "com.dradatro.android", "com.dradatro.android.pro2");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_steps, R.string.steps, "me", false), "com.dradatro.android.me.lite");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_sixpack, R.string.sixpack, "sixpack", false), "com.dradatro.android.sixpack.lite");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_roadbike_lite, R.string.roadbike_lite, "roadbike", false), "com.dradatro.android.roadbike.lite", "com.dradatro.android.roadbike.pro");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_mountain_bike_lite, R.string.mountainbike_lite, "mountainbike", false), "com.dradatro.android.mountainbike.lite", "com.dradatro.android.mountainbike.pro");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_sleep_better, R.string.sleep, "sleepbetter", false), "com.dradatro.android.sleepbetter.lite");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_butt_trainer, R.string.butt_trainer, "butttrainer", false), "com.dradatro.android.butttrainer.lite");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_libra, R.string.libra, "libra", false), "com.dradatro.android.libra.lite");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_pushups_lite, R.string.pushups_lite, "pushups", false), "com.dradatro.android.pushup.lite", "com.dradatro.android.pushup.pro");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_situps_lite, R.string.situps_lite, "situps", false), "com.dradatro.android.situp.lite", "com.dradatro.android.situp.pro");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_heartrate_lite, R.string.heart_rate_lite, "heartrate", false), "com.dradatro.android.heartrate.lite", "com.dradatro.android.heartrate.pro");
		// Added only when the lite dradatro entry was not. For example, with com.dradatro.android
		// installed and pro2 missing, the lite entry fails its install check and this pro entry is
		// offered.
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_dradatro_pro, R.string.dradatro_pro, "dradatro", true), "com.dradatro.android.pro2");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_roadbike_pro, R.string.roadbike_pro, "roadbike", true), "com.dradatro.android.roadbike.pro");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_mountain_bike_pro, R.string.mountainbike_pro, "mountainbike", true), "com.dradatro.android.mountainbike.pro");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_squats_lite, R.string.squats_lite, "squats", false), "com.dradatro.android.squats.lite", "com.dradatro.android.squats.pro");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_pullups_lite, R.string.pullups_lite, "pullups", false), "com.dradatro.android.pullup.lite", "com.dradatro.android.pullup.pro");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_altimeter_lite, R.string.altimeter_lite, "altimeter", false), "com.dradatro.android.altimeter", "com.dradatro.android.altimeter.pro");

		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_pushups_pro, R.string.pushups_pro, "pushups", true), "com.dradatro.android.pushup.pro");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_situps_pro, R.string.situps_pro, "situps", true), "com.dradatro.android.situp.pro");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_heartrate_pro, R.string.heart_rate_pro, "heartrate", true), "com.dradatro.android.heartrate.pro");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_squats_pro, R.string.squats_pro, "squats", true), "com.dradatro.android.squats.pro");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_pullups_pro, R.string.pullups_pro, "pullups", true), "com.dradatro.android.pullup.pro");
		addItemIfInstalledCheckPassed(context, new CrossPromoItem(R.mipmap.ic_launcher_altimeter_pro, R.string.altimeter_pro, "altimeter", true), "com.dradatro.android.altimeter.pro");

		return items;
	}

	private static void addItemIfInstalledCheckPassed(Context context, CrossPromoItem itemToAdd, String packageName, String ... packageNameToCheck)
	{
		// The cap is checked first, so once maxItems are collected, later candidates are ignored
		// and currentProductKey is not updated from them.
		if (items.size() >= maxItems) return;
		if (containsProductKey(itemToAdd.productKey)) return;

		// Recorded before the install checks, so even when the running app's own entry is skipped,
		// a later entry with the same key, such as its pro edition, still goes to the front.
		if (packageName.equals(context.getPackageName()))
		{
			currentProductKey = itemToAdd.productKey;
		}

		if (ApplicationUtil.isPackageInstalled(context, packageName)) return;

		for (String current : packageNameToCheck)
		{
			if (ApplicationUtil.isPackageInstalled(context, current)) return;
		}

		// An item that shares the running app's product key, for example pushups when running
		// com.dradatro.android.pushup.lite, is inserted at index 0; all others are appended in
		// call order.
		if (itemToAdd.productKey.equals(currentProductKey))
		{
			items.add(0, itemToAdd);
		}
		else
		{
			items.add(itemToAdd);
		}
	}
}
