/*
 * Serializable contract whose single method reports a boolean outcome.
 */
package com.dradatro.android.matrioska.rule.operator;

import java.io.Serializable;

public interface Operator extends Serializable {

    boolean evaluate();
}
