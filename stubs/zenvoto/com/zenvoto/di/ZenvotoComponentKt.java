// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.di;

/** The SDK's one component; a() throws IllegalStateException before Zenvoto.c set it up. */
public final class ZenvotoComponentKt {
    private static volatile ZenvotoComponent component;

    private ZenvotoComponentKt() {
    }

    public static ZenvotoComponent a() {
        ZenvotoComponent current = component;
        if (current == null) {
            throw new IllegalStateException("Zenvoto is not set up");
        }
        return current;
    }

    public static void setUp(ZenvotoComponent newComponent) {
        component = newComponent;
    }

    static boolean isSetUp() {
        return component != null;
    }
}
