// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.inbox;

import com.zenvoto.mobileengage.api.action.ActionModel;

import java.util.List;
import java.util.Map;

/**
 * A message of the user's message inbox: a id, b title, c_3 body, e image url, g start of its
 * lifetime, h sent at, i end of its lifetime (epoch seconds), j tags, k custom properties, l action
 * buttons.
 */
public final class Message {
    public final String a;
    public final String b;
    public final String c_3;
    public final String e;
    public final long g;
    public final Long h;
    public final Long i;
    public final List<String> j;
    public final Map<String, String> k;
    public final List<ActionModel> l;

    public Message(String id, String title, String body, String imageUrl,
                   long lifetimeStart, Long sentAt, Long lifetimeEnd, List<String> tags,
                   Map<String, String> properties, List<ActionModel> actions) {
        this.a = id;
        this.b = title;
        this.c_3 = body;
        this.e = imageUrl;
        this.g = lifetimeStart;
        this.h = sentAt;
        this.i = lifetimeEnd;
        this.j = tags;
        this.k = properties;
        this.l = actions;
    }
}
