/*
 * Emits the React AvatarChanged event through the shared React manager, with the new URL stored
 * under the key avatarUrl.
 */
package com.dradatro.android.content.react.events;

import android.os.Bundle;

import com.dradatro.android.content.react.DradatroReactManager;

public abstract class ContentEventHelper {
    public static void sendAvatarChangedEvent(String avatarUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("avatarUrl", avatarUrl);
        DradatroReactManager.getInstance().emitEvent(ContentEvent.AvatarChanged.toString(), bundle);
    }
}
