/*
 * Keeps the set of abilities that a MeResponse reports, persisted as one '#'-joined string in the
 * "abilities" setting. The lazily made singleton loads that string on first use, and
 * updateFromResponse folds in the response's map. Every change is written back right away, so
 * hasAbility answers from memory and the set survives restarts.
 */
package com.dradatro.android.common.util;

import android.text.TextUtils;

import at.dradatro.server.comm.resources.data.user.MeResponse;

import com.dradatro.android.common.util.binding.SettingObservable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbilityUtil {
  private static AbilityUtil instance = null;
  private List<String> abilities;
  private SettingObservable<String> abilitiesSetting = new SettingObservable<>(String.class, "abilities", "");

  public static AbilityUtil getInstance() {
    if (instance == null) {
      instance = new AbilityUtil();
    }
    return instance;
  }

  private AbilityUtil() {
    String abilitiesString = this.abilitiesSetting.get();
    if (!TextUtils.isEmpty(abilitiesString)) {
      // Example: the stored value "a#b" loads as [a, b]; an ability name containing '#' would come
      // back split in two.
      this.abilities = new ArrayList<>(Arrays.asList(abilitiesString.split("#")));
    } else {
      this.abilities = new ArrayList<>();
    }
  }

  /**
   * First fill: only keys mapped to true are added; the list is empty here and map keys are
   * unique, so no duplicates arise.
   */
  private void addAbilities(HashMap<String, Boolean> abilitiesMap) {
    for (Map.Entry<String, Boolean> abilityEntry : abilitiesMap.entrySet()) {
      if (abilityEntry.getValue() == Boolean.TRUE) {
        this.abilities.add(abilityEntry.getKey());
      }
    }
    saveAbilities(this.abilities);
  }

  private void saveAbilities(List<String> abilityList) {
    String[] abilitiesArray = new String[0];
    this.abilitiesSetting.set(TextUtils.join("#", abilityList.toArray(abilitiesArray)));
  }

  /**
   * Later updates: true adds a missing ability, false removes a held one, and abilities absent
   * from the map keep their state.
   */
  private void mergeAbilities(HashMap<String, Boolean> abilitiesMap) {
    for (Map.Entry<String, Boolean> abilityEntry : abilitiesMap.entrySet()) {
      if (hasAbility((String) abilityEntry.getKey())) {
        if (abilityEntry.getValue() == Boolean.FALSE) {
          this.abilities.remove(abilityEntry.getKey());
        }
      } else if (abilityEntry.getValue() == Boolean.TRUE) {
        this.abilities.add(abilityEntry.getKey());
      }
    }
    saveAbilities(this.abilities);
  }

  public void updateFromResponse(MeResponse meResponse) {
    HashMap<String, Boolean> abilitiesMap = meResponse.getAbilities();
    // A null map leaves the stored abilities unchanged.
    if (abilitiesMap != null) {
      if (this.abilities.isEmpty()) {
        addAbilities(abilitiesMap);
      } else {
        mergeAbilities(abilitiesMap);
      }
    }
  }

  public boolean hasAbility(String ability) {
    return this.abilities.contains(ability);
  }

  public void clearAbilities() {
    this.abilities.clear();
    saveAbilities(this.abilities);
  }
}
