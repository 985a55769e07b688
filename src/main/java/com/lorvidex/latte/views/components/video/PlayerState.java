/*
 * Video player states, each paired with a lowercase string value.
 */
package com.lorvidex.latte.views.components.video;

enum PlayerState {
    LOADING("loading"),
    PLAYING("playing"),
    ERROR("error"),
    IDLE("idle");

    public final String value;

    PlayerState(String value) {
        this.value = value;
    }
}
