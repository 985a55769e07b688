/*
 * Query map under the key "filter" holding list criteria for language, preferred language, numeric
 * exercise id, resolution and topic. Each field stays null until set, and each getter returns the
 * same list instance that was passed in, so changes the caller makes to that list later are seen
 * here.
 */
package com.dradatro.android.network.sample.legacy.data.communication;

import com.dradatro.android.network.base.data.QueryMap;

import java.util.List;

public class VideoFilterParameters extends QueryMap {

  private static final String KEY = "filter";

  private List<String> language;
  /**
   * These two fields use snake-case names while their accessors use camel case, so the getter and
   * setter names do not match the field names.
   */
  private List<Integer> numeric_exercise_id;
  private List<String> preferred_language;
  private List<String> resolution;
  private List<String> topic;

  @Override
  public String getKey() {
    return KEY;
  }

  public List<String> getLanguage() {
    return language;
  }

  public List<Integer> getNumericExerciseId() {
    return numeric_exercise_id;
  }

  public List<String> getPreferredLanguage() {
    return preferred_language;
  }

  public List<String> getResolution() {
    return resolution;
  }

  public List<String> getTopic() {
    return topic;
  }

  public void setLanguage(List<String> language) {
    this.language = language;
  }

  public void setNumericExerciseId(List<Integer> numericExerciseId) {
    this.numeric_exercise_id = numericExerciseId;
  }

  public void setPreferredLanguage(List<String> preferredLanguage) {
    this.preferred_language = preferredLanguage;
  }

  public void setResolution(List<String> resolution) {
    this.resolution = resolution;
  }

  public void setTopic(List<String> topic) {
    this.topic = topic;
  }
}
