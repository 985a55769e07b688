// Stand-in for the Zendesk Support SDK (com.zendesk:support), which no registry here serves.
package zendesk.support;

import zendesk.core.Zendesk;

/** Hands out its providers once it has been initialised with an initialised Zendesk. */
public enum Support {
    INSTANCE;

    private ProviderStore providerStore;

    public void init(Zendesk zendesk) {
        providerStore = zendesk.isInitialized() ? new ProviderStore() : null;
    }

    public ProviderStore provider() {
        return providerStore;
    }
}
