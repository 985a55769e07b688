/*
 * Bundles an HDCFormatter with a fixed help-article address.
 */
package com.dradatro.android.hdc.view

import com.dradatro.android.hdc.model.HDCFormatter

class HDCStateMapper(val hdcFormatter: HDCFormatter) {

    val helpUrl: String = "https://help.example/hc/articles/7407314072210"
}
