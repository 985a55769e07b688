// Stand-in for Google Block Store (com.google.android.gms:play-services-auth-blockstore), which no
// registry here serves. Its client keeps the bytes on this device only, for the life of the process.
package com.google.android.gms.auth.blockstore;

import android.content.Context;

public final class Blockstore {
    private static BlockstoreClient client;

    private Blockstore() {
    }

    public static synchronized BlockstoreClient getClient(Context context) {
        if (client == null) {
            client = new BlockstoreClient();
        }
        return client;
    }
}
