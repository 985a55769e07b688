/*
 * Only holds the RxWear instance passed to its constructor.
 */
package com.dradatro.android.results.modules.wear

import com.patloew.rxwear.RxWear

class WearCommandReceiver(val rxWear: RxWear)
