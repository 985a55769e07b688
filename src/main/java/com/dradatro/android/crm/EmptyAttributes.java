/*
 * CrmAttributes backed by a new empty map. EMPTY offers one shared instance, but the public
 * constructor still allows others to be made.
 */
package com.dradatro.android.crm;

import java.util.LinkedHashMap;

/**
 * Empty CRM attributes
 *
 */
public final class EmptyAttributes extends CrmAttributes {
    public static final EmptyAttributes EMPTY = new EmptyAttributes();

    public EmptyAttributes() {
        super(new LinkedHashMap());
    }
}
