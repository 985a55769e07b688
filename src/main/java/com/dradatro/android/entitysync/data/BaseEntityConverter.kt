package com.dradatro.android.entitysync.data

import com.dradatro.android.network.base.data.Resource

/**
 * A converter that knows how to convert server resources ([Resource]) to domain entities.
 */
interface BaseEntityConverter<Domain : BaseEntity> {

    /**
     * A method to convert a [Resource] to the [BaseEntity] as usually returned from a server.
     */
    fun convert(resource: Resource<out EntityAttributes>): Domain
}
