/*
 * Implements Latte storage without keeping anything: load returns an empty map for any keys, and
 * save retains none of its data.
 */
package com.dradatro.android.latte

import com.lorvidex.latte.additions.storage.StorageRepository

class RtStorageRepository : StorageRepository {

    override suspend fun load(type: ArrayList<String>): Map<String, Any> {
        type.joinToString()
        return mapOf<String, Any>()
    }

    override suspend fun save(data: LinkedHashMap<String, Any>) {
        data.entries.joinToString()
    }

}
