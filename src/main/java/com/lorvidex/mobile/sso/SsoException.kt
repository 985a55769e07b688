package com.lorvidex.mobile.sso

import okhttp3.ResponseBody

/**
 * Defines the SSO error hierarchy. Every case is an unchecked RuntimeException that carries either
 * a fixed message or one supplied by the caller, plus an optional cause. Because the class is
 * sealed, a `when` over SsoException can list every subclass exhaustively.
 */
@Suppress("MemberVisibilityCanBePrivate")
public sealed class SsoException(message: String, cause: Throwable? = null) : RuntimeException(message, cause) {
    public class UserIdDifferentToToken : SsoException("Passed userId is different to the userId inside the AccessToken")

    public class BundleParseException(message: String) : SsoException(message)

    public class PermissionAccountModificationException(message: String) : SsoException(message)

    public class AccountVersionException(message: String) :  SsoException(message)

    /**
     * The message is built from the claim key, for example "JWT claims parsing exception: sub
     * can't be null".
     */
    public class JWTClaimParseException(fieldKey: String) :
        SsoException("JWT claims parsing exception: $fieldKey can't be null")

    public class JWTParseException(cause: Throwable) :
        SsoException("AccessToken is not a JWT Token!", cause)

    public class ConfigurationException : SsoException("Application MUST implement SsoConfigurationProvider")

    public class NotSupportedException(message: String) : SsoException(message)

    public class CrudException(message: String, cause: Throwable) : SsoException(message, cause)

    public class TokenException(
        message: String,
        exception: Throwable? = null,
        body: ResponseBody? = null,
    ) : SsoException(message, exception)

    public class LogoutException(message: String, cause: Throwable) : SsoException(message, cause)
}
