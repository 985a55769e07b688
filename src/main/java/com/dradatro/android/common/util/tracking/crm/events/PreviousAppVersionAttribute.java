/*
 * Carries a single previous_app_version entry, holding the given version string, as CRM
 * attributes.
 */
package com.dradatro.android.common.util.tracking.crm.events;

import com.dradatro.android.crm.CrmAttributes;

import java.util.Collections;

public final class PreviousAppVersionAttribute extends CrmAttributes {
    public PreviousAppVersionAttribute(String previousAppVersion) {
        // The singleton map cannot be changed after creation and accepts a null version.
        super(Collections.singletonMap("previous_app_version", previousAppVersion));
    }
}
