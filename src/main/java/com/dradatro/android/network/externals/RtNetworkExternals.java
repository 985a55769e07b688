/*
 * Network wrapper that serves the user-connections lookup through the ExternalsCommunication
 * endpoint. The constructor passes that communication class and the configuration up to
 * RtNetworkWrapper. getUserConnectionsShow gets the communication through getCommunication() and
 * hands back the endpoint's Single unchanged. A shared instance is obtained from RtNetworkManager
 * when the class initialises.
 */
package com.dradatro.android.network.externals;

import com.dradatro.android.network.base.RtNetworkConfiguration;
import com.dradatro.android.network.base.RtNetworkManager;
import com.dradatro.android.network.base.RtNetworkWrapper;
import com.dradatro.android.network.externals.data.connections.UserConnectionStructure;

import io.reactivex.Single;

public final class RtNetworkExternals extends RtNetworkWrapper<ExternalsCommunication> implements ExternalsEndpoint {
    public static final RtNetworkExternals placeholder = null;
    /**
     * Set once, when the class initialises, by asking RtNetworkManager for the wrapper registered
     * for this class.
     */
    public static final RtNetworkExternals instance = RtNetworkManager.getWrapper(RtNetworkExternals.class);

    public RtNetworkExternals(RtNetworkConfiguration rtNetworkConfiguration) {
        super(ExternalsCommunication.class, rtNetworkConfiguration);
    }

    @Override // com.dradatro.android.network.externals.ExternalsEndpoint
    public Single<UserConnectionStructure> getUserConnectionsShow(String userId, String provider) {
        // Both arguments go to the endpoint as given, with no checks or defaults applied here.
        return getCommunication().endpoint.getUserConnectionsShow(userId, provider);
    }
}
