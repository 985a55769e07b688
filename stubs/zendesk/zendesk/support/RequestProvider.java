// Stand-in for the Zendesk Support SDK (com.zendesk:support), which no registry here serves.
package zendesk.support;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

/** No Zendesk server is reached from this build: every ticket is refused through the callback. */
public class RequestProvider {
    public void createRequest(CreateRequest request, ZendeskCallback<Request> callback) {
        if (callback != null) {
            callback.onError(new ErrorResponse("Zendesk support is not available in this build", null));
        }
    }
}
