// Stand-in for the Apptimize A/B-testing SDK (com.apptimize), written for this project: no
// experiment runs, so every variable answers its default and events and attributes are dropped.
package com.apptimize;

public final class Apptimize {

    private Apptimize() {
    }

    public static void track(String eventName) {
    }

    public static void setUserAttribute(String name, String value) {
    }

    public static void setUserAttribute(String name, int value) {
    }
}
