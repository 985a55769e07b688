package com.dradatro.android.latte

import com.lorvidex.latte.additions.storage.StorageRepository

class RtStorageRepository : StorageRepository {

    /**
     * This always returns an empty map whatever type holds, and save keeps nothing.
     */
    override fun load(type: ArrayList<*>): Map<*, *> {
        type.joinToString()
        return mapOf<Any, Any>()
    }

    override fun save(data: Map<*, *>) {
        data.entries.joinToString()
    }

}
