/*
 * Chooses a LabelState for a local and remote connection pair. The outer switch works on
 * AllowedStates ordinals: ordinal 2 reads only the stored connection statuses, ordinal 4 also
 * compares the passed localState and remoteState with them, and every other ordinal returns NONE.
 * Both branches start from NONE and can only raise it to FOLLOW_REQUEST_SENT or
 * FOLLOW_REQUEST_ACCEPTED.
 */
package com.dradatro.android.followers.connectionstate;

import com.dradatro.android.followers.data.SocialConnection;
import com.dradatro.android.followers.data.SocialConnectionStatus;

import kotlin.NoWhenBranchMatchedException;

public final class ConnectionLabelsState {
	public static final LabelState getLabelState(SocialConnection localConnection,
												 SocialConnection remoteConnection,
												 AllowedStates allowedSettingState,
												 SocialConnectionStatus localState,
												 SocialConnectionStatus remoteState) {
		SocialConnectionStatus connStatus;
		// Default result, kept whenever no branch below overrides it.
		LabelState answer = LabelState.NONE;

		// The allowed states are matched by their position in the enum.
		switch (allowedSettingState.ordinal()) {
			case 2:
				SocialConnectionStatus status = null;

				connStatus = remoteConnection != null ? remoteConnection.getStatus() : null;
				// With no remote connection or no remote status, NONE is returned at once.
				if (connStatus == null) {
					return answer;
				}

				// Connection statuses are matched by position; any other position is unexpected.
				switch (connStatus.ordinal()) {
					// Remote ordinal 0 leaves the result at NONE.
					case 0:
						break;

					case 1:
						answer = LabelState.FOLLOW_REQUEST_ACCEPTED;
						status = localConnection != null ? localConnection.getStatus() : null;

						// A missing local connection or status keeps FOLLOW_REQUEST_ACCEPTED.
						if (status != null) {
							switch (status.ordinal()) {
								case 0:
									// Example: remote ordinal 1 with local ordinal 0 ends as
									// FOLLOW_REQUEST_SENT. With local ordinal 1, it stays
									// FOLLOW_REQUEST_ACCEPTED.
									answer = LabelState.FOLLOW_REQUEST_SENT;
									break;

								case 1:
									break;

								default:
									throw new NoWhenBranchMatchedException();
							}
						}
						break;

					default:
						throw new NoWhenBranchMatchedException();
				}
				break;

			case 4:
				final SocialConnectionStatus PENDING = SocialConnectionStatus.PENDING;
				final SocialConnectionStatus FOLLOWING = SocialConnectionStatus.FOLLOWING;

				// Example: remoteState PENDING, remote status FOLLOWING, localState null and no
				// local connection gives null == null, so the result is FOLLOW_REQUEST_ACCEPTED.
				boolean requestConfirmed = remoteState == PENDING && (remoteConnection != null ? remoteConnection.getStatus() : null) == FOLLOWING && localState == (localConnection != null ? localConnection.getStatus() : null);
				// Needs localState null with a local status of PENDING. Because null != PENDING,
				// requestConfirmed is then false, so at most one flag is true.
				boolean requestUnconfirmed = remoteState == PENDING && (remoteConnection != null ? remoteConnection.getStatus() : null) == FOLLOWING && localState == null && (localConnection != null ? localConnection.getStatus() : null) == PENDING;

				if (requestConfirmed) {
					answer = LabelState.FOLLOW_REQUEST_ACCEPTED;
				} else if (requestUnconfirmed) {
					answer = LabelState.FOLLOW_REQUEST_SENT;
				}
				break;
		}

		return answer;
	}

	public enum LabelState {
		FOLLOW_REQUEST_SENT, FOLLOW_REQUEST_ACCEPTED, NONE
	}
}
