/*
 * Implements the Firebase ComponentFactory interface with one class that covers ten factory calls,
 * chosen by an integer fixed at construction. When the component container asks for an instance,
 * create passes the container to one static registrar method and returns that result unchanged.
 */
package app.firebase.components;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

public final class FirebaseComponentFactory implements ComponentFactory {
    /**
     * Selects the branch in create; it is final, so each instance always builds the same kind of
     * component.
     */
    public final int variant;

    public FirebaseComponentFactory(int i) {
        this.variant = i;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        // Variants 1 to 4 all go to ExecutorsRegistrar, each to a different method. For example,
        // variant 3 calls ExecutorsRegistrar.f.
        switch (this.variant) {
            case 0:
                return AbtRegistrar.a(componentContainer);
            case 1:
                return ExecutorsRegistrar.h(componentContainer);
            case 2:
                return ExecutorsRegistrar.a(componentContainer);
            case 3:
                return ExecutorsRegistrar.f(componentContainer);
            case 4:
                return ExecutorsRegistrar.e(componentContainer);
            case 5:
                return TransportRegistrar.a(componentContainer);
            case 6:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            case 7:
                return FirebaseMessagingRegistrar.a(componentContainer);
            case 8:
                return DefaultUserAgentPublisher.a(componentContainer);
            // Any variant not matched above, such as 9, -1 or 42, lands here, so an unexpected
            // value yields the RemoteConfigRegistrar result rather than an exception.
            default:
                return RemoteConfigRegistrar.a(componentContainer);
        }
    }
}
