// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.inbox;

import com.zenvoto.core.api.result.ResultListener;
import com.zenvoto.core.api.result.Try;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.LinkedHashSet;

/**
 * The user's message inbox: a adds a tag to a message, b removes it, c fetches the messages. No
 * server fills it, so it holds no messages; the tags that are set are kept per message id.
 */
public final class MessageInboxApi {
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Set<String>> tagsByMessageId = new HashMap<>();

    public synchronized void a(String tag, String messageId) {
        Set<String> tags = tagsByMessageId.get(messageId);
        if (tags == null) {
            tags = new LinkedHashSet<>();
            tagsByMessageId.put(messageId, tags);
        }
        tags.add(tag);
    }

    public synchronized void b(String tag, String messageId) {
        Set<String> tags = tagsByMessageId.get(messageId);
        if (tags != null) {
            tags.remove(tag);
        }
    }

    public void c(ResultListener<Try<InboxResult>> resultListener) {
        InboxResult result;
        synchronized (this) {
            result = new InboxResult(new ArrayList<>(messages));
        }
        resultListener.onResult(new Try<>(result, null));
    }
}
