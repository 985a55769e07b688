package com.dradatro.android.network.users.data.loginstate.domain

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type
import java.util.Locale

/**
 * The login state of an email: not blocked, or blocked for a reason. The server answers with a
 * "reason" when the user is blocked; an answer without one means not blocked.
 */
@JsonAdapter(UserBlockedState.Deserializer::class)
sealed class UserBlockedState {

    object UserNotBlocked : UserBlockedState()

    data class UserBlocked(val reason: BlockReason) : UserBlockedState() {
        enum class BlockReason { OTHER, UNKNOWN }
    }

    class Deserializer : JsonDeserializer<UserBlockedState> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): UserBlockedState {
            val reason = json?.takeIf { it.isJsonObject }?.asJsonObject?.get("reason")
                ?.takeIf { it.isJsonPrimitive }?.asString
                ?: return UserNotBlocked
            val blockReason = UserBlocked.BlockReason.values()
                .firstOrNull { it.name == reason.uppercase(Locale.US) } ?: UserBlocked.BlockReason.UNKNOWN
            return UserBlocked(blockReason)
        }
    }
}
