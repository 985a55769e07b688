/*
 * Supplies the general content of a challenge about page: a list of titled sections and a header
 * string.
 */
package com.dradatro.android.challenges.about.model;

import com.dradatro.android.events.data.challenge.Section;

import java.util.List;

public interface AboutModel {
    List<Section> getChallengeGeneralAboutInformation();

    String getChallengeGeneralHeader();
}
