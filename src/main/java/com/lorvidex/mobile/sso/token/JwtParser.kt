package com.lorvidex.mobile.sso.token

// Splits the JSON Web Token at its dots, dropping empty parts.
internal fun splitToken(jwt: String): List<String> = jwt.split(".").filter { it.isNotEmpty() }
