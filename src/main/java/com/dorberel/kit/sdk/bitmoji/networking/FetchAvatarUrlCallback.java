/*
 * Narrows the client callback to String results; redeclaring both methods adds no behaviour.
 */
package com.dorberel.kit.sdk.bitmoji.networking;

public interface FetchAvatarUrlCallback extends BitmojiClientCallback<String> {
    @Override
    void onFailure(boolean z, int i);

    void onSuccess(String str);
}
