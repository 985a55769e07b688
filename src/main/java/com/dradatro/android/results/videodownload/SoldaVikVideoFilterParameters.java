package com.dradatro.android.results.videodownload;

import com.dradatro.android.network.base.data.QueryMap;

import java.util.List;

/**
 * The filter of a video request for video (guided) workouts: the workouts (by id), the languages
 * and the resolutions wanted. Sent as filter[exercise_id]=..., filter[resolution]=... and so on.
 */
public class SoldaVikVideoFilterParameters extends QueryMap {

  private static final String KEY = "filter";

  private List<String> exercise_id;
  private List<String> language;
  private List<String> preferred_language;
  private List<String> resolution;
  private List<String> topic;

  @Override
  public String getKey() {
    return KEY;
  }

  public List<String> getExerciseId() {
    return exercise_id;
  }

  public List<String> getLanguage() {
    return language;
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

  public void setExerciseId(List<String> exerciseId) {
    this.exercise_id = exerciseId;
  }

  public void setLanguage(List<String> language) {
    this.language = language;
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
