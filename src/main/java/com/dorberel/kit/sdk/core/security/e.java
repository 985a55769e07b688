package com.dorberel.kit.sdk.core.security;

import javax.crypto.SecretKey;

/**
 * A secret key of the kit's key storage, with whether it was generated just now (true) or read
 * back from the store (false).
 */
public final class e {
    public final SecretKey secretKey;
    public final boolean generated;

    public e(SecretKey secretKey, boolean generated) {
        this.secretKey = secretKey;
        this.generated = generated;
    }
}
