package com.dradatro.android.crm.attributes;

import com.dradatro.android.crm.CrmAttributes;

import java.util.Collections;
import java.util.TimeZone;

/**
 * Attributes representing a change of the current user time zone.
 */
public final class CrmUserTimeZoneChangeAttributes extends CrmAttributes {

    /**
     * Dividing by 60000 turns milliseconds into minutes, so 7200000 becomes 120. The zone is read
     * at construction, so build a new instance after it changes.
     */
    public CrmUserTimeZoneChangeAttributes() {
        super(Collections.singletonMap("timezone_offset", Integer.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000)));
    }
}
