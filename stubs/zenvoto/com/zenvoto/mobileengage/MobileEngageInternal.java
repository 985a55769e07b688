// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.mobileengage;

import com.zenvoto.core.api.result.CompletionListener;

/** Holds the contact that the app sets; no server is told. */
public final class MobileEngageInternal implements MobileEngageApi {
    private Integer contactFieldId;
    private String contactFieldValue;

    @Override
    public synchronized void a(int contactFieldId, String contactFieldValue, CompletionListener completionListener) {
        this.contactFieldId = contactFieldId;
        this.contactFieldValue = contactFieldValue;
        if (completionListener != null) {
            completionListener.onCompleted(null);
        }
    }

    @Override
    public synchronized void b(CompletionListener completionListener) {
        contactFieldId = null;
        contactFieldValue = null;
        if (completionListener != null) {
            completionListener.onCompleted(null);
        }
    }

    public synchronized String getContactFieldValue() {
        return contactFieldValue;
    }
}
