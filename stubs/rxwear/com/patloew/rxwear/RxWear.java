// Stand-in for the RxWear library (com.patloew.rxwear), the Rx wrapper of the Wearable API, written for
// this project: no wearable is ever connected here, so lookups find no node and sends fail.
package com.patloew.rxwear;

import android.content.Context;

import androidx.annotation.NonNull;

/** Entry point: the capability, data, message and node parts of the Wearable API. */
public class RxWear {

    final Context context;
    private final Capability capability = new Capability(this);
    private final Data data = new Data(this);
    private final Message message = new Message(this);
    private final Node node = new Node(this);

    public RxWear(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Capability capability() {
        return capability;
    }

    public Data data() {
        return data;
    }

    public Message message() {
        return message;
    }

    public Node node() {
        return node;
    }

    /** The error of every send: there is no wearable to reach. */
    static Exception noWearable() {
        return new IllegalStateException("No wearable is connected");
    }
}
