package com.dradatro.android.challenges.config

/**
 * Implemented by the Application, which hands the challenges feature its configuration (RtChallenges reads it).
 */
interface ChallengesConfigurationProvider {
    val challengesConfig: ChallengesConfig
}
