/*
 * Reads and writes EventLinksResponse as a JSON object without reflection. Three adapters are
 * fetched from the Moshi instance once, at construction. fromJson collects each field into a local
 * and then builds the object, enforcing that self was present. toJson writes all ten keys in a
 * fixed order.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class EventLinksResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EventLinksResponse>() {
    /**
     * A name's position in this list is the index selectName returns, so the when branches in
     * fromJson must keep the same order as these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("self", "img", "share", "generalTemplate", "eligibilityGeofence", "gallery", "voucher", "termsAndConditions", "privacyPolicy", "communityEvents")

    private val selfAdapter: JsonAdapter<EventLink> = moshi.adapter(EventLink::class.java, emptySet(), "self")

    /**
     * One instance is reused for all eight nullable single-link fields, since they share the same
     * type.
     */
    private val eventLinkAdapter: JsonAdapter<EventLink?> = moshi.adapter(EventLink::class.java, emptySet(), "img")

    private val galleryAdapter: JsonAdapter<List<EventLink>?> = moshi.adapter(Types.newParameterizedType(List::class.java, EventLink::class.java), emptySet(), "gallery")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): EventLinksResponse {
        // Locals start null, so a key never seen stays null; if a key repeats, the later value
        // overwrites the earlier one.
        var self: EventLink? = null
        var img: EventLink? = null
        var share: EventLink? = null
        var generalTemplate: EventLink? = null
        var eligibilityGeofence: EventLink? = null
        var gallery: List<EventLink>? = null
        var voucher: EventLink? = null
        var termsAndConditions: EventLink? = null
        var privacyPolicy: EventLink? = null
        var communityEvents: EventLink? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for self is rejected here. A self key that is absent
                // altogether is caught after the loop instead.
                0 -> self = selfAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self",
                    "self", reader)

                1 -> img = eventLinkAdapter.fromJson(reader)
                2 -> share = eventLinkAdapter.fromJson(reader)
                3 -> generalTemplate = eventLinkAdapter.fromJson(reader)
                4 -> eligibilityGeofence = eventLinkAdapter.fromJson(reader)
                5 -> gallery = galleryAdapter.fromJson(reader)
                6 -> voucher = eventLinkAdapter.fromJson(reader)
                7 -> termsAndConditions = eventLinkAdapter.fromJson(reader)
                8 -> privacyPolicy = eventLinkAdapter.fromJson(reader)
                9 -> communityEvents = eventLinkAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only self is checked here; for example, an object with just an img key throws
        // missingProperty for self.
        return EventLinksResponse(self
            ?: throw Util.missingProperty("self", "self", reader),
            img,
            share,
            generalTemplate,
            eligibilityGeofence,
            gallery, voucher,
            termsAndConditions,
            privacyPolicy,
            communityEvents)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: EventLinksResponse?) {
        // Null input is refused; callers needing null support wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        writer.name("self")
        selfAdapter.toJson(writer, value_.self)
        writer.name("img")
        eventLinkAdapter.toJson(writer, value_.img)
        writer.name("share")
        eventLinkAdapter.toJson(writer, value_.shareUrl)
        writer.name("generalTemplate")
        eventLinkAdapter.toJson(writer, value_.generalTemplate)
        writer.name("eligibilityGeofence")
        eventLinkAdapter.toJson(writer, value_.eligibilityGeofence)
        writer.name("gallery")
        galleryAdapter.toJson(writer, value_.gallery)
        writer.name("voucher")
        eventLinkAdapter.toJson(writer, value_.voucher)
        writer.name("termsAndConditions")
        eventLinkAdapter.toJson(writer, value_.termsAndConditions)
        writer.name("privacyPolicy")
        eventLinkAdapter.toJson(writer, value_.privacyPolicy)
        writer.name("communityEvents")
        eventLinkAdapter.toJson(writer, value_.communityEvents)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 40 is the exact length of the result: 21 characters for
        // GeneratedJsonAdapter(, 18 for EventLinksResponse and 1 for the closing parenthesis.
        return buildString(40) { append("GeneratedJsonAdapter(").append("EventLinksResponse").append(')') }
    }
}
