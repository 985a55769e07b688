/*
 * When a connectivity broadcast arrives and the active network is connected, it reads the list
 * returned by z.d()'s a() and passes each item to the RequestManager's sendRequest with a callback
 * built by k.a from the storage and that item. The static a decides after a send whether
 * requestStorage.a receives request.a(). It returns early and sends nothing if the connectivity
 * service or the request manager is missing, if there is no connection, or if the list is empty.
 */
package com.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pushwoosh.function.Result;
import com.pushwoosh.internal.network.NetworkModule;
import com.pushwoosh.internal.network.RequestManager;
import com.pushwoosh.internal.network.a;
import com.pushwoosh.internal.network.b;
import com.pushwoosh.internal.network.f;
import com.pushwoosh.repository.z;

import java.util.List;

public class NetworkReceiver extends BroadcastReceiver {
    /**
     * requestStorage.a(request.a()) is called on success and on any failure whose exception is not
     * a b; only a failure with a b skips it and leaves storage untouched for that request.
     */
    public static void a(f requestStorage, a request, Result result) {
        if (result.isSuccess() || !(result.getException() instanceof b)) {
            requestStorage.a(request.a());
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // getSystemService can return null, so the receiver returns instead of throwing.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return;
        }
        android.net.NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as disconnected, just like one that exists but is not yet
        // connected.
        boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (!connected) {
            return;
        }
        f requestStorage = z.d();
        List<a> requests = requestStorage.a();
        if (requests.isEmpty()) {
            return;
        }
        RequestManager requestManager = NetworkModule.getRequestManager();
        if (requestManager == null) {
            return;
        }
        for (a request : requests) {
            // Each send is passed its own item, so the result handling applies to that item alone.
            requestManager.sendRequest(request, k.a(requestStorage, request));
        }
    }
}
