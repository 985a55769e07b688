/*
 * Turns the "links" member of a JSON object into a Links map keyed by link name, using a
 * LinksMetaChooser to pick each link's meta type.
 */
package com.dradatro.android.network.base.data.links

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.dradatro.android.network.base.data.Meta
import java.util.HashMap

object LinksDeserializer {
    const val JSON_TAG_LINKS = "links"

    @JvmStatic
    fun getLinksFromJson(jsonElement: JsonElement, context: JsonDeserializationContext, linksMetaChooser: LinksMetaChooser): Links? {
        val linksElement = jsonElement.asJsonObject[JSON_TAG_LINKS]
        // A missing or JSON-null "links" member yields null rather than an empty Links.
        if (linksElement == null || linksElement.isJsonNull) {
            return null
        }

        val linksSet = linksElement.asJsonObject.entrySet() ?: return null
        val links = Links()
        val linksMap = HashMap<String, Link>(linksSet.size)
        links.links = linksMap

        for (linkEntry in linksSet) {
            val key = linkEntry.key
            val value = linkEntry.value
            // A primitive value becomes a SimpleLink; array and JSON-null values are skipped and
            // never enter the map.
            if (value.isJsonPrimitive) {
                linksMap[key] = SimpleLink().apply {
                    url = value.asString
                }
            } else if (value.isJsonObject) {
                val link = value.asJsonObject
                // When the chooser returns null, meta stays null and the "meta" member is not
                // read.
                val metaClass = linksMetaChooser.getMetaClassForLink(key)
                val linkObject = LinkObject()
                linkObject.meta = metaClass?.let { context.deserialize<Meta>(link["meta"], it) }
                linkObject.href = link["href"]?.asString
                linksMap[key] = linkObject
            }
        }

        return links
    }
}
