package com.dradatro.android.sharing.screen;

/**
 * The empty marker class javac makes for the synthetic constructor argument of
 * SharingContract$ViewViewProxy's view actions; it has no members and is never instantiated.
 */
class SharingContract$ViewViewProxy$1 {
}
