// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.mobileengage;

import com.zenvoto.core.api.result.CompletionListener;

/** The contact of the Mobile Engage feature: a sets it (contact field id, value), b clears it. */
public interface MobileEngageApi {
    void a(int contactFieldId, String contactFieldValue, CompletionListener completionListener);

    void b(CompletionListener completionListener);
}
