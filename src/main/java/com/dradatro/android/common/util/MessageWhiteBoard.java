/*
 * Keeps a single, lazily created board holding a list of message objects in the order they were
 * added. Each add method appends one message only when its text arguments are non-null and
 * non-empty, and adds nothing otherwise.
 */
package com.dradatro.android.common.util;

import java.util.LinkedList;

public class MessageWhiteBoard {
    public static MessageWhiteBoard instance;
    public final LinkedList<AbstractMessage> messages = new LinkedList<>();

    public static MessageWhiteBoard getInstance() {
        // The board is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new MessageWhiteBoard();
        }
        return instance;
    }

    public final void addHtmlMessage(String htmlText) {
        if (!StringUtil.isNullOrEmpty(htmlText)) {
            this.messages.add(new HtmlMessage());
        }
    }

    public final void addPlainTextMessage(String plainText) {
        // This is the same test as StringUtil.isNullOrEmpty, written out.
        if (plainText != null && !plainText.equals("")) {
            this.messages.add(new PlainTextMessage());
        }
    }

    public final void addTitledPlainTextMessage(String headline, String plainText) {
        // Both the headline and the text must be non-empty.
        if (!StringUtil.isNullOrEmpty(headline) && !StringUtil.isNullOrEmpty(plainText)) {
            this.messages.add(new PlainTextMessage(0));
        }
    }

    /**
     * These are inner classes, so each message holds a reference to the board that created it.
     */
    public abstract class AbstractMessage {
        AbstractMessage() {
        }
    }

    public class HtmlMessage extends AbstractMessage {
        HtmlMessage() {
            super();
        }
    }

    public class PlainTextMessage extends AbstractMessage {
        PlainTextMessage() {
            super();
        }

        public PlainTextMessage(int type) {
            super();
        }
    }
}
