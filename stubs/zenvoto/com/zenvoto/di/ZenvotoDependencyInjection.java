// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.di;

import com.zenvoto.mobileengage.MobileEngageApi;

/** a: whether the SDK is set up; b: its Mobile Engage API. */
public final class ZenvotoDependencyInjection {
    private ZenvotoDependencyInjection() {
    }

    public static boolean a() {
        return ZenvotoComponentKt.isSetUp();
    }

    public static MobileEngageApi b() {
        return ZenvotoComponentKt.a().getMobileEngageApi();
    }
}
