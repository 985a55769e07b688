/*
 * Stateless singleton that turns a server resource into a sync wrapper: it maps the resource to a
 * domain sport activity through ResourceToDomainMapper and wraps the result unchanged.
 */
package com.dradatro.android.sport.activities.sync

import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.entitysync.data.BaseEntityConverter
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.sport.activities.network.mapper.ResourceToDomainMapper

internal object SportActivityEntityConverter : BaseEntityConverter<SportActivitySyncEntityWrapper> {
    override fun convert(resource: Resource<out EntityAttributes>): SportActivitySyncEntityWrapper {
        return SportActivitySyncEntityWrapper(sportActivity = ResourceToDomainMapper.toSportActivity(resource))
    }
}
