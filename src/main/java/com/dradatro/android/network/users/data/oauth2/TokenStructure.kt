package com.dradatro.android.network.users.data.oauth2

import com.dradatro.android.network.users.data.oauth2.domain.Token

/**
 * Body and answer of the token refresh: the OAuth2 fields, written in snake case by the
 * communication's Gson ("refresh_token", "grant_type", ...).
 */
class TokenStructure(
    var accessToken: String? = null,
    var refreshToken: String? = null,
    var expiresIn: Long? = null,
    var tokenType: String? = null,
    var grantType: String? = null
)

/**
 * A refresh request for the token's refresh token.
 */
fun toNetworkObject(token: Token): TokenStructure =
    TokenStructure(token.accessToken, token.refreshToken, token.expiresIn, token.tokenType, "refresh_token")

fun toDomainObject(structure: TokenStructure): Token =
    Token(structure.accessToken, structure.refreshToken, structure.expiresIn, structure.tokenType)
