/*
 * Tracker for the pending-connections screen. Accept and decline clicks each send one
 * trackInteraction call with a fixed element name, the "connection_management" value, the caller's
 * source and an empty last argument. The connId and trigger arguments are ignored.
 */
package com.dradatro.android.followers.connectionstate;

import android.content.Context;

public final class ConnectionStatePendingTracker extends ConnectionStateTracker {
	public ConnectionStatePendingTracker(Context context) {
		super(context, null, 2);
	}

	@Override
	public void onAcceptClicked(String connId, String source, String trigger) {
		trackInteraction("accept_button", "connection_management", source, "");
	}

	@Override
	public void onDeclineClicked(String connId, String source, String trigger) {
		trackInteraction("decline_button", "connection_management", source, "");
	}
}
