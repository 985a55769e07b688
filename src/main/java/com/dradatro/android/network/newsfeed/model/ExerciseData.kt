package com.dradatro.android.network.newsfeed.model

/**
 * Every field defaults to null, so an unset value stays distinct from zero. Repetition and
 * duration fields pair a current value with a target.
 */
data class ExerciseData(
  /**
   * Exercise type name.
   */
  val exerciseType: String? = null,

  /**
   * When user has started exercise / piece of exercise.
   */
  val startedAt: Long? = null,

  /**
   * Unique id of the exercise.
   */
  val exerciseId: String? = null,

  /**
   * In case of repetitions exercise contains number of repetitions.
   */
  val repetitions: Int? = null,

  /**
   * Contains the goal of repetions for the current exercise
   */
  val targetRepetitions: Int? = null,

  /**
   * In case of duration based exercise: the duration.
   */
  val duration: Int? = null,

  /**
   * In case of duration based exercise: the targeted duration.
   */
  val targetDuration: Int? = null,

  /**
   * The current round of sequence.
   */
  val currentRound: Int? = null,

  /**
   * Index in round.
   */
  val indexInRound: Int? = null
)
