package com.dradatro.android.crm.attributes;

/**
 * An abstract base class for all Crm attributes, which can be sent to various providers.
 */
public abstract class CrmAttributes {

}
