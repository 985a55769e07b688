/*
 * Gson serializer that turns a MarketingConsentAcceptancesRequest into a resource document. The
 * document holds one resource of type marketing_consent_acceptance whose attributes carry the
 * consents and whose user relationship points at the request's user id. The structure is assembled
 * from the shared network data classes and then passed to a CommunicationSerializer, which
 * produces the JSON.
 */
package com.dradatro.android.network.users.data.consent.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.base.serializer.CommunicationSerializer;
import com.dradatro.android.network.users.data.consent.MarketingConsentAcceptancesAttributes;
import com.dradatro.android.network.users.data.consent.MarketingConsentAcceptancesStructure;
import com.dradatro.android.network.users.data.consent.domain.MarketingConsentAcceptancesRequest;

import java.lang.reflect.Type;
import java.util.Collections;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MarketingConsentAcceptancesSerializer implements JsonSerializer<MarketingConsentAcceptancesRequest> {

    /**
     * The typeOfSrc argument is ignored; only the context is passed on to the delegate serializer.
     */
    @Override
    public JsonElement serialize(MarketingConsentAcceptancesRequest src, Type typeOfSrc, JsonSerializationContext context) {

        // check source
        if (src == null) {
            // A null request yields a Java null, not a JsonNull element.
            return null;
        }

        // create new communication structure
        CommunicationStructure communicationStructure = new MarketingConsentAcceptancesStructure();

        // create new resource
        Resource<MarketingConsentAcceptancesAttributes> resource = new Resource<>();

        // set relation type
        resource.setType("marketing_consent_acceptance");

        // set attributes
        resource.setAttributes(new MarketingConsentAcceptancesAttributes(src.getMarketingConsents()));

        // create new relation
        Relationship userToMarketingConsentAcceptanceRelation = new Relationship("user", false);
        // The resource itself gets no id, so the user is identified only through this relationship
        // entry.
        Data user = new Data();
        user.setId(src.getUserId());
        user.setType("user");
        // The relationship data is a list even for one target, so the user is wrapped in a
        // one-element list.
        userToMarketingConsentAcceptanceRelation.setData(Collections.singletonList(user));

        // add relation to relations
        Relationships relation = new Relationships();
        // A one-entry map whose key, user, matches the relationship's own name.
        relation.setRelationship(MapsKt.mapOf(new Pair<>("user", userToMarketingConsentAcceptanceRelation)));
        resource.setRelationships(relation);

        // set resource
        communicationStructure.setData(Collections.singletonList(resource));

        // return serialized communication structure
        return parentSerializer.serializeStructure(communicationStructure, context);
    }

    /**
     * One delegate is created per serializer instance and reused on every call.
     */
    private final CommunicationSerializer parentSerializer = new CommunicationSerializer();
}
