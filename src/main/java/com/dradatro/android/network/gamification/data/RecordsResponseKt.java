/*
 * Holds no fields or methods of its own, only a public no-argument constructor.
 */
package com.dradatro.android.network.gamification.data;

public final class RecordsResponseKt {
    public RecordsResponseKt() {
    }
}
