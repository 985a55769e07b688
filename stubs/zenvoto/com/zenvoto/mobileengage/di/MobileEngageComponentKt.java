// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.mobileengage.di;

import com.zenvoto.di.ZenvotoComponent;
import com.zenvoto.di.ZenvotoComponentKt;

/** The Mobile Engage view of the SDK's component. */
public final class MobileEngageComponentKt {
    private MobileEngageComponentKt() {
    }

    public static ZenvotoComponent a() {
        return ZenvotoComponentKt.a();
    }
}
