/*
 * Rx consumer that reacts to each new access token string by logging the update and emitting a
 * userAccessTokenChanged event to React Native. The token goes in a Bundle under the accessToken
 * key. The event emitter is read from the DradatroReactManager singleton on every call, and the
 * single shared INSTANCE holds no state.
 */
package com.dradatro.android.content.react.managers;

import android.os.Bundle;

import com.dradatro.android.common.util.debug.Log;

import com.dradatro.android.content.react.DradatroReactManager;
import com.dradatro.android.content.react.modules.ContentModule;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class AccessTokenListener$subscribe$1<T> implements Consumer<String> {

    public static final AccessTokenListener$subscribe$1 INSTANCE = new AccessTokenListener$subscribe$1();

     @Override
     public void accept(String accessToken) {
         Log.d("AccessTokenListener", "subscribe, accessToken updated"
         );
         Objects.requireNonNull(ContentModule.Companion);
         EventEmitter eventEmitter = DradatroReactManager.getInstance().eventEmitter;
         Bundle bundle = new Bundle();
         bundle.putString("accessToken", accessToken);
         eventEmitter.emit("userAccessTokenChanged", bundle);
     }


}
