package com.lorvidex.latte.views

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Provides a storage for the ids allocated to views.
 *
 * This class can serialize/deserialize the stored ids.
 */
@Parcelize
class LatteViewIdStorage(
    val storage: HashMap<String, Int> = hashMapOf(),
) : Parcelable
