// Stand-in for the Google+ client (com.google.android.gms.plus): see Plus.java.
package com.google.android.gms.plus.model.people;

/** A Google+ profile, as far as the app reads it. */
public interface Person {
    String getId();

    boolean hasBirthday();

    String getBirthday();

    boolean hasImage();

    Image getImage();

    interface Image {
        String getUrl();
    }
}
