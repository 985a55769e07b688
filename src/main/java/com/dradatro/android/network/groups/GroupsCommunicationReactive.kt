/*
 * Supplies the base communication layer with what it needs to build a client for
 * GroupsEndpointReactive: a tag, cache settings and JSON handling. The serializers and the Gson
 * setup add no mapping of their own. Every resource, meta and relationship type lookup, and the
 * extra Gson configuration, is delegated to static members of GroupsCommunication.
 */
package com.dradatro.android.network.groups

import com.google.gson.GsonBuilder
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.serializer.RelationshipsSerializer
import com.dradatro.android.network.base.serializer.ResourceSerializer

class GroupsCommunicationReactive(configuration: RtNetworkConfiguration) :
    BaseCommunication<GroupsEndpointReactive>(GroupsEndpointReactive::class.java, configuration) {

    override fun getTag() = "GroupsCommunicationReactive"

    override fun getCacheSubFolder(): String? = null

    /**
     * 10 * 1024 * 1024 evaluates to 10,485,760; together with the null sub-folder above, it is
     * handed to BaseCommunication as is.
     */
    override fun getCacheSize(): Long = 10 * 1024 * 1024

    override fun getResourceSerializer(): ResourceSerializer {
        return object : ResourceSerializer() {
            override fun getAttributesType(resourceType: String): Class<out Attributes>? {
                return GroupsCommunication.attributesType(resourceType)
            }

            override fun getMetaType(type: String?): Class<out Meta>? {
                // The !! makes a null meta type fail with a NullPointerException before the lookup
                // runs. The relationship serializer below does the same for its type, while
                // passing id through unchanged, null included.
                return GroupsCommunication.metaType(type!!)
            }
        }
    }

    override fun getRelationshipsSerializer(): RelationshipsSerializer {
        return object : RelationshipsSerializer() {
            override fun getRelationshipMetaType(type: String?, id: String?): Class<out Meta>? {
                return GroupsCommunication.relationshipMetaType(type!!, id)
            }
        }
    }

    override fun setupGsonBuilder(builder: GsonBuilder) {
        super.setupGsonBuilder(builder)

        // Base setup runs first, so for any type both configure, the group registration is the
        // later one.
        GroupsCommunication.configureGson(builder!!)
    }
}
