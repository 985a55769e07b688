/*
 * Mutable attributes payload for an external account connection, with equality written by hand.
 * Kotlin's generated equals and hashCode would compare the scopes array by reference. Both
 * overrides instead compare and hash it by contents through java.util.Arrays, which also counts
 * two null arrays as equal. The other fields are compared one by one in the same order they are
 * hashed.
 */
package com.dradatro.android.network.externals.data.connections

import com.dradatro.android.network.base.data.Attributes
import java.util.Arrays

data class UserConnectionAdidasAttributes(
        var externalAccountId: String,
        var provider: String,
        var createdAt: Long,
        var disconnectedAt: Long?,
        var scopes: Array<String>?
) : Attributes() {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The match must be on the exact class, so an instance of any subclass never equals this
        // one.
        if (javaClass != other?.javaClass) return false

        other as UserConnectionAdidasAttributes

        if (externalAccountId != other.externalAccountId) return false
        if (provider != other.provider) return false
        if (createdAt != other.createdAt) return false
        if (disconnectedAt != other.disconnectedAt) return false
        if (!Arrays.equals(scopes, other.scopes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = externalAccountId.hashCode()
        result = 31 * result + provider.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (disconnectedAt?.hashCode() ?: 0)
        result = 31 * result + Arrays.hashCode(scopes)
        return result
    }
}
