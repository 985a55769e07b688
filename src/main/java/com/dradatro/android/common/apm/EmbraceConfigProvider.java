/*
 * Supplies a config object; the interface constant initialValue is always 0.
 */
package com.dradatro.android.common.apm;

public interface EmbraceConfigProvider {
    int initialValue = beginInitialValue();

    static int beginInitialValue() {
        return 0;
    }

    EmbraceConfig getEmbraceConfig();
}
