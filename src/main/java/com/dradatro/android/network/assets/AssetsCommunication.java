/*
 * Configures the network client for the assets service. It ties the client to the AssetsEndpoint
 * interface and supplies the cache size, log tag, JSON setup and resource-type mapping that the
 * base communication class asks for. Gson is taught to parse the three response structures through
 * the shared deserializer. The resource serializer then maps each resource's type string to the
 * attributes class its payload is read into.
 */
package com.dradatro.android.network.assets;

import com.google.gson.GsonBuilder;
import com.dradatro.android.network.assets.data.bundles.BundlesStructure;
import com.dradatro.android.network.assets.data.bundles.ReactNativeArchiveAttributes;
import com.dradatro.android.network.assets.data.marketingconsent.MarketingConsentAttributes;
import com.dradatro.android.network.assets.data.marketingconsent.MarketingConsentStructure;
import com.dradatro.android.network.assets.data.videos.VideoAttributes;
import com.dradatro.android.network.assets.data.videos.VideoStructure;
import com.dradatro.android.network.base.BaseCommunication;
import com.dradatro.android.network.base.RtNetworkConfiguration;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.serializer.CommunicationDeserializer;
import com.dradatro.android.network.base.serializer.ResourceSerializer;

public class AssetsCommunication extends BaseCommunication<AssetsEndpoint> {

    public AssetsCommunication(RtNetworkConfiguration configuration) {
        super(AssetsEndpoint.class, configuration);
    }

    @Override
    public final long getCacheSize() {
        // 10 * 1024 * 1024 = 10,485,760 bytes; the L suffix makes the multiplication run in long
        // arithmetic.
        return 10L * 1024 * 1024; // 10MB
    }

    @Override
    public final void setupGsonBuilder(GsonBuilder gsonBuilder) {
        // Calling the base setup first keeps whatever adapters it registers alongside these three.
        super.setupGsonBuilder(gsonBuilder);
        gsonBuilder.registerTypeAdapter(BundlesStructure.class, new CommunicationDeserializer<>(BundlesStructure.class));
        gsonBuilder.registerTypeAdapter(MarketingConsentStructure.class, new CommunicationDeserializer<>(MarketingConsentStructure.class));
        gsonBuilder.registerTypeAdapter(VideoStructure.class, new CommunicationDeserializer<>(VideoStructure.class));
    }

    @Override
    public final String getTag() {
        return "AssetsCommunication";
    }

    @Override
    public final ResourceSerializer getResourceSerializer() {
        return new ResourceSerializer() {
            @Override
            public final Class<? extends Attributes> getAttributesType(String type) {
                // A switch on a null type string throws NullPointerException; any other
                // unrecognised type falls to default and gets null.
                switch (type) {
                    case "marketing_consent_definition":
                        return MarketingConsentAttributes.class;
                    case "react_native_archive":
                        return ReactNativeArchiveAttributes.class;
                    case "results_exercise_video":
                        return VideoAttributes.class;
                    default:
                        return null;
                }
            }
        };
    }

    @Override
    public final String getCacheSubFolder() {
        return null;
    }
}
