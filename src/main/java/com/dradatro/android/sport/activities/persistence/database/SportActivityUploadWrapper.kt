/*
 * Pairs a SportActivity with the kind of upload change to apply to it. Equality uses both the
 * entity and the method, so the same activity wrapped for Create and for Delete gives two
 * distinct, unequal values.
 */
package com.dradatro.android.sport.activities.persistence.database

import com.dradatro.android.sport.activities.domain.SportActivity

class SportActivityUploadWrapper(
        val entity: SportActivity,
        val method: UploadMethod
) {
    enum class UploadMethod {
        Create,
        Update,
        Delete
    }

    override fun toString(): String {
        return "SportActivityUploadWrapper(entity=$entity, method=$method)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SportActivityUploadWrapper) return false

        if (entity != other.entity) return false
        if (method != other.method) return false

        return true
    }

    /**
     * Multiplies the entity hash by 31 and adds the method hash, which keeps it consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = entity.hashCode()
        result = 31 * result + method.hashCode()
        return result
    }
}
