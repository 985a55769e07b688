/*
 * Loads two native libraries, the shared C++ runtime first and then the client library.
 */
package com.dorberel.client.bitmoji;

public final class LoadAllLibraries
{

    public static void run() {
        System.loadLibrary("c++_shared");
        System.loadLibrary("bitmoji_client");
    }
}
