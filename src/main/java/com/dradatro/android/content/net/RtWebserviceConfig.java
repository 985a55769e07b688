/*
 * Serializable holder for five untyped string settings; the private constructor means instances
 * come only from create, which copies its arguments into the public fields.
 */
package com.dradatro.android.content.net;

import java.io.Serializable;

public class RtWebserviceConfig implements Serializable {
    public String value1;
    public String value2;
    public String value3;
    public String value4;
    public String value5;

    private RtWebserviceConfig() {}

    /**
     * Arguments map by position, first to value1 through fifth to value5, and nulls are stored as
     * given.
     */
    public static RtWebserviceConfig create(String value1, String value2, String value3, String value4, String value5) {
        RtWebserviceConfig rtWebserviceConfig = new RtWebserviceConfig();
        rtWebserviceConfig.value1 = value1;
        rtWebserviceConfig.value2 = value2;
        rtWebserviceConfig.value3 = value3;
        rtWebserviceConfig.value4 = value4;
        rtWebserviceConfig.value5 = value5;
        return rtWebserviceConfig;
    }
}
