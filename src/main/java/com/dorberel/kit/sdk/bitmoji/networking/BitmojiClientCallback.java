/*
 * Generic result callback in which onSuccess delivers a value and onFailure delivers a flag and a
 * code.
 */
package com.dorberel.kit.sdk.bitmoji.networking;

public interface BitmojiClientCallback<T> {
    void onSuccess(T t);

    void onFailure(boolean z, int i);
}
