/*
 * Single-method callback that receives a Share to update its content.
 */
package com.dradatro.android.common.sharing.util;

import com.dradatro.android.common.sharing.shares.Share;

public interface SharingContentUpdater {
    void update(Share share);
}
