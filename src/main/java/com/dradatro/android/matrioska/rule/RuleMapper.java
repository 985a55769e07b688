/*
 * Class with no members, so its instances hold no state.
 */
package com.dradatro.android.matrioska.rule;

public class RuleMapper {
}
