/*
 * Builds CRM attributes holding one immutable entry that maps rna_content_version to the given
 * content version.
 */
package com.dradatro.android.crm.attributes;

import com.dradatro.android.crm.CrmAttributes;

import java.util.Collections;

public final class CrmRnaContentVersionAttributes extends CrmAttributes {
    public CrmRnaContentVersionAttributes(String contentVersion) {
        super(Collections.singletonMap("rna_content_version", contentVersion));
    }
}
