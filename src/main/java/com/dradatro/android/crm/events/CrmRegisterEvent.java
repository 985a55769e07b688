/*
 * Extends CrmEvent with a fixed action string and a null parameter map, so code reading
 * getParameters must handle null.
 */
package com.dradatro.android.crm.events;

import com.dradatro.android.crm.CrmEvent;

import java.util.Map;

public class CrmRegisterEvent extends CrmEvent {
    @Override // com.dradatro.android.crm.CrmEvent
    public final String getAction() {
        return "register";
    }

    @Override // com.dradatro.android.crm.CrmEvent
    public final Map<String, Object> getParameters() {
        return null;
    }
}
