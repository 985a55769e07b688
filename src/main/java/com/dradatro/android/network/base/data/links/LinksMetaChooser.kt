package com.dradatro.android.network.base.data.links

import com.dradatro.android.network.base.data.Meta

/**
 * a generic method to choose the meta class based on the link name
 */
abstract class LinksMetaChooser {
    /**
     * Return null to leave a link's meta undeserialized.
     */
    abstract fun getMetaClassForLink(linkName: String): Class<out Meta>?
}
