/*
 * Contract for objects that hand out a RuleMapper instance.
 */
package com.dradatro.android.matrioska.rule;

public interface RuleDataProvider {

    RuleMapper getRuleMapper();

}
