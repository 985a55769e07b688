package com.dradatro.android.common.behaviour;

public abstract class BaseRule {
}
