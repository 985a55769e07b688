package com.dorberel.kit.sdk.core.security;

import androidx.annotation.Nullable;

/**
 * A reversible string cipher of the kit's key storage: the stored secret key is kept encrypted
 * with it and read back through decrypt. Either call gives null when it cannot do its work.
 */
public interface EncryptDecryptAlgorithm {
    @Nullable
    String encrypt(String value);

    @Nullable
    String decrypt(String value);
}
