// Stand-in for the Zendesk Support SDK (com.zendesk:support), which no registry here serves.
package zendesk.support;

public class ProviderStore {
    private final RequestProvider requestProvider = new RequestProvider();

    public RequestProvider requestProvider() {
        return requestProvider;
    }
}
