/*
 * Enum that maps each constant to a handler method name; its single constant maps to
 * onVoiceFeedbackEvent.
 */
package com.dradatro.android.results.events;

public enum EventMethod {
  VOICE_COMMAND("onVoiceFeedbackEvent");
  private String methodName;

  EventMethod(String methodName) {
    this.methodName = methodName;
  }

  public String getMethodName() {
    return methodName;
  }
}
