/*
 * Fixes the type parameters of CommunicationStructure to consent attributes plus plain Attributes,
 * Meta and CommunicationError, and always passes false to the base constructor.
 */
package com.dradatro.android.network.users.consent.data.network;

import androidx.annotation.Keep;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.CommunicationError;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Meta;

/**
 * A JSON-API communication structure for marketing consent, whose resources carry
 * {@link MarketingConsentAttributes}.
 */
@Keep
public final class MarketingConsentStructure extends CommunicationStructure<MarketingConsentAttributes, Attributes, Meta, CommunicationError> {
    public MarketingConsentStructure() {
        super(false);
    }
}
