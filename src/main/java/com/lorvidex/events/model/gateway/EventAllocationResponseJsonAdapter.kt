/*
 * Reads and writes EventAllocationResponse as a JSON object by delegating each property to a Moshi
 * adapter obtained once per type at construction. Reading walks the object key by key and keeps
 * every value in a nullable local. It records in a bit mask which of the two defaulted properties
 * were seen, then builds the result. When both were seen it calls the primary constructor
 * directly. Otherwise it calls the Kotlin default-arguments constructor through reflection, so the
 * missing ones take their declared defaults. Writing emits all twenty keys in a fixed order.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

/**
 * Only the Moshi instance passed in is used, and only to look up the delegate adapters. After
 * construction the sole mutable state is the cached reflective constructor.
 */
internal class EventAllocationResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventAllocationResponse>() {
    /**
     * selectName returns the position of a key in this list, so the order here must stay in step
     * with the numbered branches in fromJson and with the bit positions used in the mask.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "_links",
            "_embedded",
            "id",
            "title",
            "status",
            "eventId",
            "isFull",
            "timezone",
            "startCountdownDate",
            "signUpDeadlineDate",
            "signUpStartDate",
            "raffleDate",
            "reservationCloseDate",
            "eventStartDate",
            "eventEndDate",
            "eligibilityBeacons",
            "numberOfInvites",
            "entryFee",
            "participationCount",
            "slots",
        )

    private val nullableEventAllocationLinksAdapter: JsonAdapter<EventAllocationLinks?> =
        moshi.adapter(EventAllocationLinks::class.java, emptySet(), "links")

    private val halAllocationEmbeddedAdapter: JsonAdapter<HalAllocationEmbedded> =
        moshi.adapter(HalAllocationEmbedded::class.java, emptySet(), "embedded")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(java.lang.Long.TYPE, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * One nullable Int adapter is shared by status, numberOfInvites, entryFee, participationCount
     * and slots, since all five have the same type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isFull")

    /**
     * Used only for timezone. fromJson still checks its result for null and reports any null
     * through unexpectedNull.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Integer.TYPE, emptySet(), "timezone")

    /**
     * Shared by all seven date properties. How a date string becomes a Date depends on the Date
     * adapter registered with the Moshi instance, because Moshi has no built-in one.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "startCountdownDate")

    /**
     * Decodes the whole array, handing each element to the EventBeaconResponse adapter resolved by
     * Moshi.
     */
    private val eligibilityBeaconResponseListAtAdapter: JsonAdapter<List<EventBeaconResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EventBeaconResponse::class.java), emptySet(), "eligibilityBeacons")
    /**
     * Filled lazily by the first read that lacks a defaulted key, then reused. Volatile makes the
     * write visible across threads. A race can at worst look the constructor up twice and store
     * equivalent values.
     */
    @Volatile
    private var constructorRef: Constructor<EventAllocationResponse>? = null

    /**
     * The capacity 45 is the exact length of the text: 21 characters for the prefix and open
     * bracket, 23 for the class name and 1 for the closing bracket.
     */
    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(EventAllocationResponse)") }

    /**
     * Reads one JSON object. If a key repeats, the later value overwrites the earlier one. A
     * required key holding an explicit JSON null fails right away. A required key that is absent
     * fails only after the whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): EventAllocationResponse {
        // Every local starts null, even for non-null properties, so that "never seen" can be told
        // apart from a value once the loop ends.
        var id: Long? = null
        var links: EventAllocationLinks? = null
        var embedded: HalAllocationEmbedded? = null
        var eventId: Long? = null
        var status: Int? = null
        var title: String? = null
        var isFull: Boolean? = null
        var timezone: Int? = null
        var startCountdownDate: Date? = null
        var signUpDeadlineDate: Date? = null
        var signUpStartDate: Date? = null
        var raffleDate: Date? = null
        var reservationCloseDate: Date? = null
        var eventStartDate: Date? = null
        var eventEndDate: Date? = null
        var eligibilityBeacons: List<EventBeaconResponse>? = null
        var numberOfInvites: Int? = null
        var entryFee: Int? = null
        var participationCount: Int? = null
        var slots: Int? = null

        reader.beginObject()
        // All 32 bits start set. A bit is cleared when its property's key is read, using the
        // property's position in the constructor: bit 0 for links and bit 15 for
        // eligibilityBeacons.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    links = nullableEventAllocationLinksAdapter.fromJson(reader)
                    // An explicit "_links": null also clears the bit, which gives the same result
                    // as the default, since that default is null.
                    mask = mask and 0xfffffffe.toInt() // 1.inv()
                }

                1 -> {
                    embedded = halAllocationEmbeddedAdapter.fromJson(reader)
                    // An explicit JSON null here is rejected with both the Kotlin name and the
                    // JSON key, unlike an absent key, which is reported later by missingProperty.
                    if (embedded == null) {
                        throw Util
                            .unexpectedNull(
                                "embedded",
                                "_embedded",
                                reader,
                            )
                    }
                }

                2 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util
                            .unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                    }
                }

                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util
                            .unexpectedNull(
                                "title",
                                "title",
                                reader,
                            )
                    }
                }

                4 -> {
                    // Nullable properties without a default take no null check and need no mask
                    // bit: absent and explicit null both leave the local null.
                    status = nullableIntAdapter.fromJson(reader)
                }

                5 -> {
                    eventId = longAdapter.fromJson(reader)
                    if (eventId == null) {
                        throw Util
                            .unexpectedNull(
                                "eventId",
                                "eventId",
                                reader,
                            )
                    }
                }

                6 -> {
                    isFull = nullableBooleanAdapter.fromJson(reader)
                }

                7 -> {
                    timezone = intAdapter.fromJson(reader)
                    if (timezone == null) {
                        throw Util
                            .unexpectedNull(
                                "timezone",
                                "timezone",
                                reader,
                            )
                    }
                }

                8 -> {
                    startCountdownDate = nullableDateAdapter.fromJson(reader)
                }

                9 -> {
                    signUpDeadlineDate = nullableDateAdapter.fromJson(reader)
                }

                10 -> {
                    signUpStartDate = nullableDateAdapter.fromJson(reader)
                }

                11 -> {
                    raffleDate = nullableDateAdapter.fromJson(reader)
                }

                12 -> {
                    reservationCloseDate = nullableDateAdapter.fromJson(reader)
                }

                13 -> {
                    eventStartDate = nullableDateAdapter.fromJson(reader)
                }

                14 -> {
                    eventEndDate = nullableDateAdapter.fromJson(reader)
                }

                15 -> {
                    eligibilityBeacons = eligibilityBeaconResponseListAtAdapter.fromJson(reader)
                    // The list defaults only when the key is absent. An explicit null is an error,
                    // not an empty list.
                    if (eligibilityBeacons == null) {
                        throw Util
                            .unexpectedNull(
                                "eligibilityBeacons",
                                "eligibilityBeacons",
                                reader,
                            )
                    }
                    // Clears bit 15 (0x8000), marking eligibilityBeacons as supplied, so the
                    // constructor does not substitute its empty-list default.
                    mask = mask and 0xffff7fff.toInt()
                }

                16 -> {
                    numberOfInvites = nullableIntAdapter.fromJson(reader)
                }

                17 -> {
                    entryFee = nullableIntAdapter.fromJson(reader)
                }

                18 -> {
                    participationCount = nullableIntAdapter.fromJson(reader)
                }

                19 -> {
                    slots = nullableIntAdapter.fromJson(reader)
                }

                -1 -> {
                    // Keys not in options come back as -1. Both the name and its value are
                    // skipped, so unknown fields never cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The mask test that follows needs exactly bits 0 and 15 cleared. For example, if only
        // _links is missing, the mask is 0xffff7fff, which does not match, so the reflective path
        // fills in the null default.
        reader.endObject()
        // Both defaulted parameters were present, so the primary constructor can be used
        return if (mask == 0xffff7ffe.toInt()) {
            // On this path bit 15 is clear, which happens only after a non-null list was read, so
            // the cast of eligibilityBeacons cannot fail. The required properties still use ?:
            // missingProperty to reject absent keys.
            EventAllocationResponse(
                links = links,
                embedded = embedded ?: throw Util.missingProperty(
                    "embedded",
                    "_embedded",
                    reader,
                ),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                status = status,
                eventId = eventId ?: throw Util.missingProperty(
                    "eventId",
                    "eventId",
                    reader,
                ),
                isFull = isFull,
                timezone = timezone ?: throw Util.missingProperty(
                    "timezone",
                    "timezone",
                    reader,
                ),
                startCountdownDate = startCountdownDate,
                signUpDeadlineDate = signUpDeadlineDate,
                signUpStartDate = signUpStartDate,
                raffleDate = raffleDate,
                reservationCloseDate = reservationCloseDate,
                eventStartDate = eventStartDate,
                eventEndDate = eventEndDate,
                eligibilityBeacons = eligibilityBeacons as List<EventBeaconResponse>,
                numberOfInvites = numberOfInvites,
                entryFee = entryFee,
                participationCount = participationCount,
                slots = slots,
            )
        } else {
            // The parameter list mirrors the primary constructor, then adds an Int for the default
            // mask and the DefaultConstructorMarker, matching the signature Kotlin generates for
            // constructors with default arguments.
            val localConstructor =
                this.constructorRef ?: EventAllocationResponse::class.java
                    .getDeclaredConstructor(
                        EventAllocationLinks::class.java,
                        HalAllocationEmbedded::class.java,
                        java.lang.Long.TYPE,
                        String::class.java,
                        Int::class.javaObjectType,
                        java.lang.Long.TYPE,
                        Boolean::class.javaObjectType,
                        Integer.TYPE,
                        Date::class.java,
                        Date::class.java,
                        Date::class.java,
                        Date::class.java,
                        Date::class.java,
                        Date::class.java,
                        Date::class.java,
                        List::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The mask tells the constructor which parameters to replace with defaults. Bits still
            // set for properties without defaults have no effect. Required values are still
            // checked first, so a missing id fails here rather than inside the constructor.
            localConstructor
                .newInstance(
                    links,
                    embedded ?: throw Util.missingProperty(
                        "embedded",
                        "_embedded",
                        reader,
                    ),
                    id ?: throw Util.missingProperty("id", "id", reader),
                    title
                        ?: throw Util.missingProperty("title", "title", reader),
                    status,
                    eventId ?: throw Util.missingProperty(
                        "eventId",
                        "eventId",
                        reader,
                    ),
                    isFull,
                    timezone ?: throw Util.missingProperty(
                        "timezone",
                        "timezone",
                        reader,
                    ),
                    startCountdownDate,
                    signUpDeadlineDate,
                    signUpStartDate,
                    raffleDate,
                    reservationCloseDate,
                    eventStartDate,
                    eventEndDate,
                    eligibilityBeacons,
                    numberOfInvites,
                    entryFee,
                    participationCount,
                    slots,
                    mask,
                    null,
                )
        }
    }

    /**
     * Writes the keys in the same order as options. Null-valued properties are still passed to
     * their adapters, and whether their names appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value: EventAllocationResponse?,
    ) {
        // The non-null value type forces callers to wrap this adapter with nullSafe() before they
        // can write a null allocation.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_links")
        nullableEventAllocationLinksAdapter.toJson(writer, value.links)
        writer.name("_embedded")
        halAllocationEmbeddedAdapter.toJson(writer, value.embedded)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.name("eventId")
        longAdapter.toJson(writer, value.eventId)
        writer.name("isFull")
        nullableBooleanAdapter.toJson(writer, value.isFull)
        writer.name("timezone")
        intAdapter.toJson(writer, value.timezone)
        writer.name("startCountdownDate")
        nullableDateAdapter.toJson(writer, value.startCountdownDate)
        writer.name("signUpDeadlineDate")
        nullableDateAdapter.toJson(writer, value.signUpDeadlineDate)
        writer.name("signUpStartDate")
        nullableDateAdapter.toJson(writer, value.signUpStartDate)
        writer.name("raffleDate")
        nullableDateAdapter.toJson(writer, value.raffleDate)
        writer.name("reservationCloseDate")
        nullableDateAdapter.toJson(writer, value.reservationCloseDate)
        writer.name("eventStartDate")
        nullableDateAdapter.toJson(writer, value.eventStartDate)
        writer.name("eventEndDate")
        nullableDateAdapter.toJson(writer, value.eventEndDate)
        writer.name("eligibilityBeacons")
        // An empty list is written as an empty array, which reads back as an empty list just as
        // the default would.
        eligibilityBeaconResponseListAtAdapter.toJson(writer, value.eligibilityBeacons)
        writer.name("numberOfInvites")
        nullableIntAdapter.toJson(writer, value.numberOfInvites)
        writer.name("entryFee")
        nullableIntAdapter.toJson(writer, value.entryFee)
        writer.name("participationCount")
        nullableIntAdapter.toJson(writer, value.participationCount)
        writer.name("slots")
        nullableIntAdapter.toJson(writer, value.slots)
        writer.endObject()
    }
}
