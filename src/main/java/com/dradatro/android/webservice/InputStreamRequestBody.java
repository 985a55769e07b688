/*
 * Wraps an already open InputStream as an OkHttp request body that streams its bytes under the
 * given media type. writeTo copies the stream to the sink and then closes it, so the body can be
 * written only once. No length is given, so RequestBody's default of an unknown length applies.
 */
package com.dradatro.android.webservice;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

class InputStreamRequestBody extends RequestBody {
    public final MediaType mediaType;
    public final InputStream stream;

    public InputStreamRequestBody(MediaType mediaType, InputStream inputStream) {
        this.mediaType = mediaType;
        this.stream = inputStream;
    }

    @Override // okhttp3.RequestBody
    public final MediaType contentType() {
        return this.mediaType;
    }

    @Override // okhttp3.RequestBody
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(this.stream);
            bufferedSink.writeAll(source);
        } finally {
            Util.closeQuietly(source);
        }
    }
}
