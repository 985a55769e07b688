// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.inbox;

import java.util.List;

/** The messages (a) of the user's message inbox. */
public final class InboxResult {
    public final List<Message> a;

    public InboxResult(List<Message> messages) {
        this.a = messages;
    }
}
