// Stand-in for Adjust's OAID plugin (com.adjust.sdk.oaid, adjust-android-oaid), which no registry here
// serves. The plugin reads the OAID (an advertising id of devices with the MSA/HMS id services) for
// the Adjust SDK; this device has no such service, so no OAID is ever read.
package com.adjust.sdk.oaid;

import android.content.Context;

public final class AdjustOaid {

    private AdjustOaid() {
    }

    /** Reads the OAID for the next Adjust session: there is no OAID service here, so nothing is read. */
    public static void readOaid(Context context) {
    }
}
