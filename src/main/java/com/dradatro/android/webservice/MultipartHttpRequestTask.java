/*
 * Describes an upload of one content Uri as a multipart POST with extra form fields;
 * HttpRequestThread's worker recognises it by type and builds the request itself.
 */
package com.dradatro.android.webservice;

import android.net.Uri;

import com.dradatro.android.webservice.callbacks.HttpCallback;

import java.util.Hashtable;

public class MultipartHttpRequestTask extends HttpRequestTask {
    public final Hashtable<String, String> formFields;
    public final String mimeType;
    /**
     * The part name and media type are fixed, so every upload is sent as part asset with type
     * image/jpeg.
     */
    public final String fieldName = "asset";
    public final Uri uri;

    public MultipartHttpRequestTask(String url, Hashtable hashtable, Hashtable formFields, HttpCallback httpCallback, Uri uri) {
        super(url, "POST", hashtable, null, httpCallback);
        this.uri = uri;
        this.formFields = formFields;
        this.mimeType = "image/jpeg";
    }
}
