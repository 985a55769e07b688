package com.dradatro.android.crm.attributes;

import com.dradatro.android.crm.CrmAttributes;
import com.dradatro.android.crm.utils.CrmDateUtil;

import java.util.Collections;

/**
 * Saves the timestamp of when the user switched to the current user.
 *
 */
public final class LastUserSwitchAttributes extends CrmAttributes {
    /**
     * The timestamp is taken when the object is built, not when it is sent, and it is formatted by
     * CrmDateUtil as UTC.
     */
    public LastUserSwitchAttributes() {
        super(Collections.singletonMap("last_user_switch_at", CrmDateUtil.formatUtcTimestamp(System.currentTimeMillis())));
    }
}
