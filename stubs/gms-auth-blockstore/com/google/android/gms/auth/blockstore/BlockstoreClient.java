// Stand-in for Google Block Store (com.google.android.gms:play-services-auth-blockstore), which no
// registry here serves.
package com.google.android.gms.auth.blockstore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Holds the last stored bytes in memory. There is no cloud backup here, so end-to-end encryption is
 * never available.
 */
public class BlockstoreClient {
    private byte[] bytes = new byte[0];

    public synchronized Task<Integer> storeBytes(StoreBytesData data) {
        bytes = data.getBytes();
        return Tasks.forResult(bytes.length);
    }

    public synchronized Task<byte[]> retrieveBytes() {
        return Tasks.forResult(bytes);
    }

    public Task<Boolean> isEndToEndEncryptionAvailable() {
        return Tasks.forResult(false);
    }
}
