package com.dradatro.android.results.features.friends;

import com.dradatro.android.results.settings.ResultsSettings;

public class FriendsHelper
{
	/**
	 * Stores the current time in milliseconds as the friends update timestamp.
	 */
	public static void updateFriendsTimestamp()
	{
		// This is wall-clock time, so it follows changes to the device clock.
		ResultsSettings.getInstance().friendsUpdatedAt.set(Long.valueOf(System.currentTimeMillis()));
	}
}
