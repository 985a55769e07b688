/*
 * Combines per-module load states into one screen-level state exposed as a read-only StateFlow.
 * Callers put module states into moduleStates and then call updateState to recompute the combined
 * value.
 */
package com.dradatro.android.activitydetails.ui;

import com.dradatro.android.activitydetails.core.ActivityDetailsModule;

import java.util.LinkedHashMap;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ModuleCollectionStateMachine {
    /**
     * Holds Initial until the first updateState call, so observers can tell "not yet computed"
     * apart from Loading.
     */
    public final MutableStateFlow<State> stateFlow = StateFlowKt.MutableStateFlow(ModuleCollectionStateMachine.State.Initial);
    public final StateFlow<State> state;

    /**
     * Public and raw-typed. Only its values are read, and they are compared against
     * ActivityDetailsModule.State.
     */
    public LinkedHashMap moduleStates;

    public ModuleCollectionStateMachine() {
        // Read-only view of stateFlow, so collectors cannot set the value.
        this.state = FlowKt.asStateFlow(this.stateFlow);
        this.moduleStates = new LinkedHashMap();
    }

    /**
     * Loading takes precedence over Error, which takes precedence over Ready. For example, values
     * {Error, Loading} give Loading, {Error, Ready} give ReadyWithError, and an empty map gives
     * Ready.
     */
    public final void updateState() {
        if (this.moduleStates.containsValue(ActivityDetailsModule.State.Loading)) {
            this.stateFlow.setValue(ModuleCollectionStateMachine.State.Loading);
        } else if (this.moduleStates.containsValue(ActivityDetailsModule.State.Error)) {
            this.stateFlow.setValue(ModuleCollectionStateMachine.State.ReadyWithError);
        } else {
            this.stateFlow.setValue(ModuleCollectionStateMachine.State.Ready);
        }
    }

    public static enum State {
        Initial,
        Loading,
        ReadyWithError,
        Ready;

        private State() {
        }
    }
}
