package com.dradatro.android.network.appendix.data

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Relationship

/**
 * A document of the appendix service (comments and likes of a post).
 */
open class AppendixStructure<D : Attributes, I : Attributes, M : Meta, E : CommunicationError>(hasManyData: Boolean) :
    CommunicationStructure<D, I, M, E>(hasManyData) {

    /**
     * The "user" relationship to the user [userId].
     */
    fun getUserRelation(userId: String?): Relationship =
        Relationship("user", false).apply { data = listOf(Data(userId, "user")) }
}

/**
 * Attributes of a "user" as the appendix service includes it.
 */
class UserAttributes : Attributes() {
    var guid: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var isPremium: Boolean = false
}

/**
 * Attributes of the "avatar" of an included user.
 */
class AvatarAttributes : Attributes() {
    var url: String = ""
}
