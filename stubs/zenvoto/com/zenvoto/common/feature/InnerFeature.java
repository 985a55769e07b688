// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.common.feature;

/** The SDK's features that the app asks about. */
public enum InnerFeature {
    MOBILE_ENGAGE,
    PREDICT
}
