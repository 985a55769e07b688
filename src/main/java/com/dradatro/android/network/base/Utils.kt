package com.dradatro.android.network.base

import android.content.Context
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Resource
import java.net.URLEncoder
import java.util.Locale
import java.util.regex.Pattern

/**
 * Helpers of the network layer: finding the resources that a jsonapi relationship names, turning
 * camelCase keys into the snake case keys of the server, and applying the network configuration
 * (its base url) to the urls that the app loads or shares.
 */
@Suppress("TooManyFunctions", "UNCHECKED_CAST")
object Utils {

    /** Matches a lower case letter or digit followed by an upper case letter, as in "startTime". */
    @JvmField
    val jsonKeyPattern: Pattern = Pattern.compile("([a-z0-9])([A-Z])")

    /** "startTime.within" -> "start_time.within". */
    @JvmStatic
    fun toSnakeCase(key: String): String = jsonKeyPattern.matcher(key).replaceAll("$1_$2").lowercase(Locale.US)

    /** The identifiers of the relationship [name] of [resource], or null when it has none. */
    @JvmStatic
    fun getRelationshipData(name: String, resource: Resource<*>?): List<Data>? =
        resource?.relationships?.relationship?.get(name)?.data

    @JvmStatic
    fun getRelationshipData(resource: Resource<*>?, name: String): List<Data>? = getRelationshipData(name, resource)

    @JvmStatic
    fun getRelData(name: String, resource: Resource<*>?): List<Data>? = getRelationshipData(name, resource)

    /** The resource of [structure] (included first, then primary data) that [data] identifies. */
    @JvmStatic
    fun findResource(structure: CommunicationStructure<*, *, *, *>?, data: Data?): Resource<Attributes>? {
        if (structure == null || data == null) {
            return null
        }
        val candidates = (structure.included.orEmpty() as List<Resource<Attributes>?>) +
            (structure.data.orEmpty() as List<Resource<Attributes>?>)
        return candidates.firstOrNull { it != null && it.id == data.id && it.type == data.type }
    }

    /**
     * All resources of [structure] that the relationship [name] of [resource] names, in the order of
     * the relationship; null when the relationship is missing.
     */
    @JvmStatic
    fun findRelatedResources(
        name: String,
        resource: Resource<*>?,
        structure: CommunicationStructure<*, *, *, *>?
    ): List<Resource<Attributes>>? =
        getRelationshipData(name, resource)?.mapNotNull { findResource(structure, it) }

    /** The first resource of [structure] that the relationship [name] of [resource] names. */
    @JvmStatic
    fun findIncludedResource(
        name: String,
        resource: Resource<*>?,
        structure: CommunicationStructure<*, *, *, *>?
    ): Resource<Attributes>? = findRelatedResources(name, resource, structure)?.firstOrNull()

    @JvmStatic
    fun getIncludedResource(
        structure: CommunicationStructure<*, *, *, *>?,
        name: String,
        resource: Resource<*>?
    ): Resource<Attributes>? = findIncludedResource(name, resource, structure)

    @JvmStatic
    @JvmName("getIncludedResourceOfType")
    fun <T : Attributes> getIncludedResource(
        structure: CommunicationStructure<*, *, *, *>?,
        name: String,
        resource: Resource<*>?
    ): Resource<T>? = findIncludedResource(name, resource, structure) as Resource<T>?

    @JvmStatic
    fun getIncludedResource(
        name: String,
        resource: Resource<*>?,
        structure: CommunicationStructure<*, *, *, *>?
    ): Resource<Attributes>? = findIncludedResource(name, resource, structure)

    @JvmStatic
    fun <T : Attributes> getIncludedResources(
        structure: CommunicationStructure<*, *, *, *>?,
        name: String,
        resource: Resource<*>?
    ): List<Resource<T>>? = findRelatedResources(name, resource, structure) as List<Resource<T>>?

    @JvmStatic
    fun <T : Attributes> getRelatedResource(
        name: String,
        resource: Resource<T>?,
        structure: CommunicationStructure<*, *, *, *>?
    ): Resource<Attributes>? = findIncludedResource(name, resource, structure)

    @JvmStatic
    fun getRelatedObject(
        name: String,
        resource: Resource<*>?,
        structure: CommunicationStructure<*, *, *, *>?
    ): Resource<Attributes>? = findIncludedResource(name, resource, structure)

    @JvmStatic
    fun getRelatedObjects(
        name: String,
        resource: Resource<*>?,
        structure: CommunicationStructure<*, *, *, *>?
    ): List<Resource<Attributes>>? = findRelatedResources(name, resource, structure)

    @JvmStatic
    fun getRelationshipResource(
        name: String,
        resource: Resource<*>?,
        structure: CommunicationStructure<*, *, *, *>?
    ): Resource<Attributes>? = findIncludedResource(name, resource, structure)

    @JvmStatic
    fun getRelation(
        name: String,
        resource: Resource<*>?,
        structure: CommunicationStructure<*, *, *, *>?
    ): Resource<Attributes>? = findIncludedResource(name, resource, structure)

    @JvmStatic
    fun getRelations(
        name: String,
        resource: Resource<*>?,
        structure: CommunicationStructure<*, *, *, *>?
    ): ArrayList<Resource<Attributes>>? = findRelatedResources(name, resource, structure)?.let { ArrayList(it) }

    /** Like [findRelatedResources], but an empty list when the relationship is missing. */
    @JvmStatic
    fun findRelatedResourcesOrEmpty(
        name: String,
        resource: Resource<*>?,
        structure: CommunicationStructure<*, *, *, *>?
    ): List<Resource<Attributes>> = findRelatedResources(name, resource, structure).orEmpty()

    /**
     * Applies the configuration to [url]: an absolute url stays as it is, a protocol relative one
     * ("//host/path") gets https, and a path is resolved against the configuration's base url.
     */
    @JvmStatic
    fun applyConfiguration(configuration: RtNetworkConfiguration?, url: String): String {
        if (url.isEmpty() || url.contains("://")) {
            return url
        }
        if (url.startsWith("//")) {
            return "https:$url"
        }
        val baseUrl = configuration?.url ?: return url
        return baseUrl.trimEnd('/') + "/" + url.trimStart('/')
    }

    /** [applyConfiguration] with the configuration of the application of [context]. */
    @JvmStatic
    fun getConfiguredUrl(context: Context?, url: String): String {
        val provider = context?.applicationContext as? RtNetworkConfigurationProvider
        return applyConfiguration(provider?.rtNetworkConfiguration, url)
    }

    @JvmStatic
    fun resolveUrl(context: Context?, url: String): String = getConfiguredUrl(context, url)

    @JvmStatic
    fun resolveImageUrl(context: Context?, url: String): String = getConfiguredUrl(context, url)

    @JvmStatic
    fun buildImageUrl(context: Context?, path: String): String = getConfiguredUrl(context, path)

    @JvmStatic
    fun runtimeResize(context: Context?, url: String): String = getConfiguredUrl(context, url)

    @JvmStatic
    fun sanitizeUrl(context: Context?, url: String): String = getConfiguredUrl(context, url)

    @JvmStatic
    fun decorateUrl(context: Context?, url: String): String = getConfiguredUrl(context, url)

    @JvmStatic
    fun rewriteUrl(context: Context?, url: String): String = getConfiguredUrl(context, url)

    @JvmStatic
    fun buildShareUrl(context: Context?, url: String): String = getConfiguredUrl(context, url)

    @JvmStatic
    fun createShortLink(context: Context?, url: String): String = getConfiguredUrl(context, url)

    /**
     * A header value as OkHttp accepts it: null becomes "", and characters other than tab and
     * printable ASCII are left out.
     */
    @JvmStatic
    fun sanitize(value: String?): String = value?.filter { it == '\t' || it in ' '..'~' } ?: ""

    @JvmStatic
    fun nullSafe(value: String?): String = sanitize(value)

    @JvmStatic
    fun fixHeaderValueIfNecessary(value: String?): String = sanitize(value)

    /** URL encoding (UTF-8) of [value]. */
    @JvmStatic
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
