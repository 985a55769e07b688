/*
 * Receives the outcome of creating a short link: the link, or a URI and an exception.
 */
package com.dradatro.android.deeplinking.vanityurl.domain;

import android.net.Uri;

import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLink;

public interface VanityUrlCreateShortLinkCallback {
    void onFailure(Uri uri, Exception exc);

    void onSuccess(VanityUrlShortLink vanityUrlShortLink);
}
