/*
 * Two static wrappers: one opens image content from a content provider, and the other turns on TLS
 * session tickets for a socket.
 */
package app.net.helpers;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.net.ssl.SSLSockets;
import android.os.Bundle;

import java.io.FileNotFoundException;

import javax.net.ssl.SSLSocket;

public final class ImageSslHelper {

    public static AssetFileDescriptor openImageAsset(ContentResolver resolver,
                                                     Uri uri,
                                                     Bundle opts) throws FileNotFoundException {
        return resolver.openTypedAssetFile(uri, "image/*", opts, null);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        // SSLSockets accepts only platform-provided sockets and throws IllegalArgumentException
        // for any other SSLSocket.
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
