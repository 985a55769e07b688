/*
 * Serializable type with no fields or methods of its own.
 */
package com.dradatro.android.matrioska.rule;

import java.io.Serializable;

public class Rule implements Serializable {

}
