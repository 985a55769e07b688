/*
 * Holds an RxWear instance in a public field readable from Java.
 */
package com.dradatro.android.results.features.wear

import com.patloew.rxwear.RxWear

class WearCommandReceiver(@JvmField val rxWear: RxWear)
