/*
 * Fixes the type parameters of CommunicationStructure to acceptance attributes plus plain
 * Attributes, Meta and CommunicationError, and passes false to the base constructor;
 * MarketingConsentAcceptancesSerializer fills in its data and encodes it.
 */
package com.dradatro.android.network.users.consent.data.network;

import androidx.annotation.Keep;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.CommunicationError;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Meta;

/**
 * A JSON-API communication structure for marketing consent acceptances, whose resources carry
 * {@link MarketingConsentAcceptancesAttributes}.
 */
@Keep
public final class MarketingConsentAcceptancesStructure extends CommunicationStructure<MarketingConsentAcceptancesAttributes, Attributes, Meta, CommunicationError> {
    public MarketingConsentAcceptancesStructure() {
        super(false);
    }
}
