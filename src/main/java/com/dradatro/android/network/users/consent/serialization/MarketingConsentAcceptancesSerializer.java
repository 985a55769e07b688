/*
 * Turns a marketing consent acceptances request into a JSON-API element for Gson. The output holds
 * one resource of type marketing_consent_acceptance, with the request's consents as attributes and
 * one "user" relationship that points at the request's user id. The resource goes into a
 * MarketingConsentAcceptancesStructure, and the shared CommunicationSerializer produces the JSON.
 * A null source yields null.
 */
package com.dradatro.android.network.users.consent.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.CommunicationError;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Meta;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.base.serializer.CommunicationSerializer;
import com.dradatro.android.network.users.consent.data.domain.MarketingConsentAcceptancesRequest;
import com.dradatro.android.network.users.consent.data.network.MarketingConsentAcceptancesAttributes;
import com.dradatro.android.network.users.consent.data.network.MarketingConsentAcceptancesStructure;

import java.lang.reflect.Type;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class MarketingConsentAcceptancesSerializer implements JsonSerializer {

    public final CommunicationSerializer communicationSerializer = new CommunicationSerializer();

    @Override
    public final JsonElement serialize(Object source, Type type, JsonSerializationContext jsonSerializationContext) {
        // The cast expects this serializer to be registered only for
        // MarketingConsentAcceptancesRequest; any other non-null source throws ClassCastException.
        MarketingConsentAcceptancesRequest acceptancesRequest = (MarketingConsentAcceptancesRequest) source;
        JsonElement jsonElement = null;
        if (acceptancesRequest != null) {
            CommunicationStructure<MarketingConsentAcceptancesAttributes, Attributes, Meta, CommunicationError> communicationStructure = new MarketingConsentAcceptancesStructure();
            Resource resource = new Resource();
            resource.setType("marketing_consent_acceptance");
            resource.setAttributes(new MarketingConsentAcceptancesAttributes(acceptancesRequest.getMarketingConsents()));
            Relationships relationships = new Relationships();
            // The name "user" is used both here and as the map key below; the relationship's data
            // is a one-element list holding only the user's id and type.
            Relationship relationship = new Relationship("user", false);
            Data data = new Data();
            data.setId(acceptancesRequest.getUserId());
            data.setType("user");
            relationship.setData(CollectionsKt.listOf(data));
            Unit unit = Unit.INSTANCE;
            relationships.setRelationship(MapsKt.mapOf(new Pair("user", relationship)));
            resource.setRelationships(relationships);
            // The data list has exactly one element, so each payload carries this single resource.
            communicationStructure.setData(CollectionsKt.listOf(resource));
            // The structure's encoding is left to CommunicationSerializer, using Gson's context
            // for nested values.
            return this.communicationSerializer.serializeStructure(communicationStructure, jsonSerializationContext);
        }
        // Reached only when source is null, so Gson receives null for a null request.
        return jsonElement;
    }
}
