/*
 * Converts BlockStoreData to a byte array and back.
 */
package com.dradatro.android.login.blockstore;

public interface BlockStoreSerializer {
   BlockStoreData toUserToken(byte[] bytes);

   byte[] toByteArray(BlockStoreData data);
}
