/*
 * Immutable holder for one post's text, exposed by field and getter.
 */
package com.dradatro.android.socialfeed.model;

public class Post {
    public final String text;

    public Post(final String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
