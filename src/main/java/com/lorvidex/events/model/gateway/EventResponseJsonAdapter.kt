/*
 * Converts EventResponse to and from a JSON object, handing each property to an adapter that the
 * Moshi instance supplies once at construction. fromJson walks the object's keys and maps each one
 * through options to a branch index. It stores the value in a local and clears a bit in mask0 for
 * each parameter the constructor can default. The final mask picks either the plain constructor or
 * a reflective constructor that fills in defaults, which is looked up once and cached in
 * constructorRef. toJson writes all 27 keys back under the same JSON names that fromJson accepts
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
 * All nested adapters are resolved eagerly in the property initializers, so a type the Moshi
 * instance cannot adapt fails when this adapter is created, not on the first read
 */
class EventResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventResponse>() {
  /**
   * Each name's position is the index selectName returns, and the when in fromJson switches on
   * those indexes, so adding, removing or reordering a name must be mirrored there. Here the index
   * also equals the constructor parameter position used for mask bits: for example, meta is index
   * 17 and metadata is parameter 17
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_links", "_embedded", "id",
      "status", "type", "title", "subtitle", "description", "startCountdownDate", "raffleDate",
      "signUpDeadlineDate", "signUpStartDate", "reservationCloseDate", "eventStartDate",
      "eventEndDate", "publishedFromDate", "reservation", "meta", "favorite", "sourceId",
      "isFull", "participationMetadataKeys", "category", "communityPartners",
      "communityMemberStatus", "communityId", "slug")

  /**
   * Several JSON keys differ from the property names they fill: _links fills links, _embedded
   * fills embedded, meta fills metadata, favorite fills isFavorite and communityPartners fills
   * partners
   */
  private val linksAdapter: JsonAdapter<EventLinksResponse?> = moshi.adapter<EventLinksResponse>(EventLinksResponse::class.java,
      emptySet(), "links")

  private val embeddedAdapter: JsonAdapter<EmbeddedInEventResponse?> =
      moshi.adapter<EmbeddedInEventResponse>(EmbeddedInEventResponse::class.java, emptySet(),
      "embedded")

  /**
   * Requested for the primitive long class, matching the primitive slot in the reflective
   * constructor lookup; fromJson keeps id in a nullable local only to detect whether it was absent
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "id")

  /**
   * Requested with the boxed Double class so status may be null
   */
  private val doubleAdapter: JsonAdapter<Double?> =
      moshi.adapter<Double>(Double::class.javaObjectType, emptySet(), "status")

  private val eventTypeAdapter: JsonAdapter<EventType?> =
      moshi.adapter<EventType>(EventType::class.java, emptySet(), "type")

  /**
   * stringAdapter backs only the required title, whose null is rejected in fromJson, while
   * optionalStringAdapter serves subtitle, description, sourceId, communityId and slug, which all
   * accept null
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "subtitle")

  /**
   * One Date adapter serves all eight date keys, from startCountdownDate through
   * publishedFromDate, in whatever format the Moshi instance's Date adapter uses
   */
  private val dateAdapter: JsonAdapter<Date?> =
      moshi.adapter<Date>(Date::class.java, emptySet(), "startCountdownDate")

  private val reservationAdapter: JsonAdapter<EventReservationResponse?> =
      moshi.adapter<EventReservationResponse>(EventReservationResponse::class.java, emptySet(),
      "reservation")

  /**
   * For metadata, participationMetadataKeys, category and partners, an explicit JSON null is
   * rejected, while a missing key falls back to the constructor default
   */
  private val metadataAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter<Map<String, Any>>(
      Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java),
      emptySet(), "metadata")

  /**
   * Boxed Boolean adapter shared by favorite and isFull, both of which accept null
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "isFavorite")

  private val participationMetaDataKeysAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>>(
      Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "participationMetaDataKeys")

  private val categoryAdapter: JsonAdapter<EventCategory?> =
      moshi.adapter<EventCategory>(EventCategory::class.java, emptySet(), "category")

  private val partnersAdapter: JsonAdapter<List<EventCommunityPartnerResponse>?> =
      moshi.adapter<List<EventCommunityPartnerResponse>>(
          Types.newParameterizedType(List::class.java, EventCommunityPartnerResponse::class.java),
      emptySet(), "partners")

  private val communityMemberStatusAdapter: JsonAdapter<EventCommunityMemberStatus?> =
      moshi.adapter<EventCommunityMemberStatus>(EventCommunityMemberStatus::class.java, emptySet(),
      "communityMemberStatus")

  /**
   * Caches the reflective constructor that fills in defaults; it is filled on the first read that
   * lacks a defaulted key. Concurrent first reads may each look it up, and whichever stores last
   * wins with an equivalent constructor
   */
  @Volatile
  private var constructorRef: Constructor<EventResponse>? = null

  /**
   * Properties fall into groups. links, id and title must be present and non-null. metadata,
   * participationMetadataKeys, category and partners may be absent but not null. isFull,
   * communityMemberStatus and communityId may be absent or null, and a null that is present
   * overrides the default. All others are just null when absent
   */
  override fun fromJson(reader: JsonReader): EventResponse {
    // A cleared bit marks a parameter with a default value that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    var links: EventLinksResponse? = null
    var embedded: EmbeddedInEventResponse? = null
    // Nullable locals let the code tell absent from present; required values are checked only
    // after endObject, so a missing key surfaces as missingProperty instead of failing during the
    // loop
    var id: Long? = null
    var status: Double? = null
    var type: EventType? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var startCountdownDate: Date? = null
    var raffleDate: Date? = null
    var signUpDeadlineDate: Date? = null
    var signUpStartDate: Date? = null
    var reservationCloseDate: Date? = null
    var eventStartDate: Date? = null
    var eventEndDate: Date? = null
    var publishedFromDate: Date? = null
    var reservation: EventReservationResponse? = null
    var metadata: Map<String, Any>? = null
    var isFavorite: Boolean? = null
    var sourceId: String? = null
    var isFull: Boolean? = null
    var participationMetadataKeys: List<String>? = null
    var category: EventCategory? = null
    var partners: List<EventCommunityPartnerResponse>? = null
    var communityMemberStatus: EventCommunityMemberStatus? = null
    var communityId: String? = null
    var slug: String? = null
    // Keys may arrive in any order; a duplicated key just overwrites the earlier value, and its
    // mask bit stays cleared
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present but null fails here with unexpectedNull, which is reported
        // separately from an absent key, caught later by missingProperty
        0 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links",
            reader)
        1 -> embedded = embeddedAdapter.fromJson(reader)
        2 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> status = doubleAdapter.fromJson(reader)
        4 -> type = eventTypeAdapter.fromJson(reader)
        5 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        6 -> subtitle = optionalStringAdapter.fromJson(reader)
        7 -> description = optionalStringAdapter.fromJson(reader)
        8 -> startCountdownDate = dateAdapter.fromJson(reader)
        9 -> raffleDate = dateAdapter.fromJson(reader)
        10 -> signUpDeadlineDate = dateAdapter.fromJson(reader)
        11 -> signUpStartDate = dateAdapter.fromJson(reader)
        12 -> reservationCloseDate = dateAdapter.fromJson(reader)
        13 -> eventStartDate = dateAdapter.fromJson(reader)
        14 -> eventEndDate = dateAdapter.fromJson(reader)
        15 -> publishedFromDate = dateAdapter.fromJson(reader)
        16 -> reservation = reservationAdapter.fromJson(reader)
        17 -> {
          metadata = metadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metadata",
              "meta", reader)
          // (1 shl 17).inv() is all ones except bit 17, so the and clears only metadata's bit and
          // leaves every other bit alone
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> isFavorite = booleanAdapter.fromJson(reader)
        19 -> sourceId = optionalStringAdapter.fromJson(reader)
        20 -> {
          isFull = booleanAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null replaces the
          // constructor default for isFull
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          participationMetadataKeys =
              participationMetaDataKeysAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("participationMetaDataKeys", "participationMetadataKeys",
              reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          category = categoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          partners = partnersAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("partners", "communityPartners", reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          communityMemberStatus = communityMemberStatusAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 24).inv()
        }
        25 -> {
          communityId = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 25).inv()
        }
        // slug, like isFavorite and sourceId, has no mask bit, so when absent it is passed as null
        // on either path
        26 -> slug = optionalStringAdapter.fromJson(reader)
        else -> {
          // The name and value are consumed together so the reader stays aligned on the next key;
          // unrecognized data is dropped
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -66191361 is -1 with bits 17 and 20 to 25 cleared, since those powers of two sum to
    // 66191360. Leaving out any defaulted key keeps its bit set: for example, omitting category
    // adds 4194304 and gives -61997057, which sends the read to the reflective branch. The casts
    // below only drop nullability, because a cleared bit means that branch's non-null check
    // already ran
    if (mask0 == -66191361) {
      // Every parameter with a default value was present, so the primary constructor is enough
      return EventResponse(
          links = links ?: throw Util.missingProperty("links", "_links", reader),
          embedded = embedded,
          id = id ?: throw Util.missingProperty("id", "id", reader),
          status = status,
          type = type,
          title = title ?: throw Util.missingProperty("title", "title", reader),
          subtitle = subtitle,
          description = description,
          startCountdownDate = startCountdownDate,
          raffleDate = raffleDate,
          signUpDeadlineDate = signUpDeadlineDate,
          signUpStartDate = signUpStartDate,
          reservationCloseDate = reservationCloseDate,
          eventStartDate = eventStartDate,
          eventEndDate = eventEndDate,
          publishedFromDate = publishedFromDate,
          reservation = reservation,
          metadata = metadata as Map<String, Any>,
          isFavorite = isFavorite,
          sourceId = sourceId,
          isFull = isFull,
          participationMetadataKeys = participationMetadataKeys as List<String>,
          category = category as EventCategory,
          partners = partners as List<EventCommunityPartnerResponse>,
          communityMemberStatus = communityMemberStatus,
          communityId = communityId,
          slug = slug
      )
    } else {
      // The synthetic constructor fills in defaults for the parameters whose mask bit is still set
      val localConstructor: Constructor<EventResponse> = this.constructorRef ?:
          EventResponse::class.java.getDeclaredConstructor(EventLinksResponse::class.java,
          EmbeddedInEventResponse::class.java, Long::class.javaPrimitiveType,
          Double::class.javaObjectType, EventType::class.java, String::class.java,
          String::class.java, String::class.java, Date::class.java, Date::class.java,
          Date::class.java, Date::class.java, Date::class.java, Date::class.java, Date::class.java,
          Date::class.java, EventReservationResponse::class.java, MutableMap::class.java,
          Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
          List::class.java, EventCategory::class.java, List::class.java,
          EventCommunityMemberStatus::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The lookup lists the 27 property types followed by an Int mask and the marker type; it
          // must match EventResponse's declared parameters exactly, or getDeclaredConstructor
          // throws
          this.constructorRef = it }
      // Arguments go in parameter order, then mask0 and a null marker; the constructor uses the
      // default for each parameter whose bit is still set and the passed value otherwise, and
      // reflection unboxes id into the long slot
      return localConstructor.newInstance(
          links ?: throw Util.missingProperty("links", "_links", reader),
          embedded,
          id ?: throw Util.missingProperty("id", "id", reader),
          status,
          type,
          title ?: throw Util.missingProperty("title", "title", reader),
          subtitle,
          description,
          startCountdownDate,
          raffleDate,
          signUpDeadlineDate,
          signUpStartDate,
          reservationCloseDate,
          eventStartDate,
          eventEndDate,
          publishedFromDate,
          reservation,
          metadata,
          isFavorite,
          sourceId,
          isFull,
          participationMetadataKeys,
          category,
          partners,
          communityMemberStatus,
          communityId,
          slug,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property in one fixed order; null properties are written or dropped according to
   * the writer's serializeNulls setting
   */
  override fun toJson(writer: JsonWriter, value: EventResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_links")
    linksAdapter.toJson(writer, value.links)
    writer.name("_embedded")
    embeddedAdapter.toJson(writer, value.embedded)
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("status")
    doubleAdapter.toJson(writer, value.status)
    writer.name("type")
    eventTypeAdapter.toJson(writer, value.type)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    optionalStringAdapter.toJson(writer, value.subtitle)
    writer.name("description")
    optionalStringAdapter.toJson(writer, value.description)
    writer.name("startCountdownDate")
    dateAdapter.toJson(writer, value.startCountdownDate)
    writer.name("raffleDate")
    dateAdapter.toJson(writer, value.raffleDate)
    writer.name("signUpDeadlineDate")
    dateAdapter.toJson(writer, value.signUpDeadlineDate)
    writer.name("signUpStartDate")
    dateAdapter.toJson(writer, value.signUpStartDate)
    writer.name("reservationCloseDate")
    dateAdapter.toJson(writer, value.reservationCloseDate)
    writer.name("eventStartDate")
    dateAdapter.toJson(writer, value.eventStartDate)
    writer.name("eventEndDate")
    dateAdapter.toJson(writer, value.eventEndDate)
    writer.name("publishedFromDate")
    dateAdapter.toJson(writer, value.publishedFromDate)
    writer.name("reservation")
    reservationAdapter.toJson(writer, value.reservation)
    writer.name("meta")
    metadataAdapter.toJson(writer, value.metadata)
    writer.name("favorite")
    booleanAdapter.toJson(writer, value.isFavorite)
    writer.name("sourceId")
    optionalStringAdapter.toJson(writer, value.sourceId)
    writer.name("isFull")
    booleanAdapter.toJson(writer, value.isFull)
    writer.name("participationMetadataKeys")
    participationMetaDataKeysAdapter.toJson(writer, value.participationMetadataKeys)
    writer.name("category")
    categoryAdapter.toJson(writer, value.category)
    writer.name("communityPartners")
    partnersAdapter.toJson(writer, value.partners)
    writer.name("communityMemberStatus")
    communityMemberStatusAdapter.toJson(writer, value.communityMemberStatus)
    writer.name("communityId")
    optionalStringAdapter.toJson(writer, value.communityId)
    writer.name("slug")
    optionalStringAdapter.toJson(writer, value.slug)
    writer.endObject()
  }

  /**
   * Label returned when the adapter is printed, for example in logs
   */
  override fun toString(): String = "GeneratedJsonAdapter(EventResponse)"
}
