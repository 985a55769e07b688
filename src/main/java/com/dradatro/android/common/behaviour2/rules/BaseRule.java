package com.dradatro.android.common.behaviour2.rules;

public abstract class BaseRule {

	/**
	 * Executes the rule.
	 */
	public abstract void execute();

	/**
	 * @return allowed or not
	 */
	public abstract boolean canExecute();
	public abstract Long getBehaviourId();
}
