// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.predict;

/** The contact of the Predict feature: b sets it (contact field id, value), a clears it. */
public interface PredictRestrictedApi {
    void b(int contactFieldId, String contactFieldValue);

    void a();
}
