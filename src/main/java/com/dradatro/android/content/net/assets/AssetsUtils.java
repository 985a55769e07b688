/*
 * Builds a Retrofit proxy for AssetsInterface, wiring in the OkHttp-backed client, the signing
 * request interceptor and a Gson converter. The config overload only unpacks the fields of
 * RtWebserviceConfig into the string overload. Every call creates a new client, interceptor and
 * adapter.
 */
package com.dradatro.android.content.net.assets;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.dradatro.android.content.net.RtOkHttpClient;
import com.dradatro.android.content.net.RtRequestInterceptor;
import com.dradatro.android.content.net.RtWebserviceConfig;

import retrofit.RestAdapter;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

public abstract class AssetsUtils {

    public static AssetsInterface createAssetsInterface(final RtWebserviceConfig config) {
        return createAssetsInterface(config.endpoint, config.appKey, config.appVersion, config.secret, config.accessToken);
    }

    public static AssetsInterface createAssetsInterface(final String endpoint, final String appKey, final String appVersion, final String secret,
            final String accessToken) {
        RestAdapter.Builder builder = new RestAdapter.Builder();

        builder.setEndpoint(endpoint);
        builder.setClient(new RtOkHttpClient());
        builder.setRequestInterceptor(new RtRequestInterceptor(appKey, appVersion, secret, accessToken));
        // serializeNulls writes null fields explicitly, and the naming policy maps field names to
        // snake case in both directions, for example downloadUrl and download_url.
        final GsonBuilder gsonBuilder = new GsonBuilder().serializeNulls().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Converter converter = new GsonConverter(gsonBuilder.create());
        builder.setConverter(converter);
        return builder.build().create(AssetsInterface.class);
    }

}
