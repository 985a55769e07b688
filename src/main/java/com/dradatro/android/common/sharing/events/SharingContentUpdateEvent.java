package com.dradatro.android.common.sharing.events;

import com.dradatro.android.common.sharing.util.SharingContentUpdater;

/**
 * Posted sticky when the content of a running share changes (e.g. a workout's sample was uploaded);
 * the updater applies the new content to the share.
 */
public class SharingContentUpdateEvent {
    public final SharingContentUpdater updater;

    public SharingContentUpdateEvent(SharingContentUpdater updater) {
        this.updater = updater;
    }
}
