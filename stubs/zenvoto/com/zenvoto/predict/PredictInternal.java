// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.predict;

/** Holds the contact that the app sets; no server is told. */
public final class PredictInternal implements PredictRestrictedApi {
    private String contactFieldValue;

    @Override
    public synchronized void b(int contactFieldId, String contactFieldValue) {
        this.contactFieldValue = contactFieldValue;
    }

    @Override
    public synchronized void a() {
        contactFieldValue = null;
    }
}
