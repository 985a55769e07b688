/*
 * Keeps the user's ability names in memory and persists them as one '#'-joined string in a
 * setting. The constructor reloads that string, and updateAbilities merges a server response into
 * the list and saves it. It then pushes this object on changeSubject so observers can check
 * hasAbility again.
 */
package com.dradatro.android.user.model;

import android.text.TextUtils;

import at.dradatro.server.comm.resources.data.user.MeResponse;

import com.dradatro.android.common.util.binding.SettingObservable;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbilityUtil {
    public static AbilityUtil instance;
    public List<String> abilities;
    public SettingObservable<String> abilitiesSetting = new SettingObservable<>(String.class, "abilities", "", null);
    /**
     * A BehaviorSubject replays the latest update to new subscribers; toSerialized makes onNext
     * callable from several threads.
     */
    public Subject<AbilityUtil> changeSubject = BehaviorSubject.<AbilityUtil>create().toSerialized();

    public AbilityUtil() {
        String saved = this.abilitiesSetting.get();
        if (!TextUtils.isEmpty(saved)) {
            // A saved "a#b" becomes the list [a, b].
            this.abilities = new ArrayList<>(Arrays.asList(saved.split("#")));
        } else {
            this.abilities = new ArrayList<>();
        }
    }

    /**
     * Creates the shared instance lazily on the first call and returns that same instance
     * afterwards.
     */
    public static AbilityUtil getInstance() {
        if (instance == null) {
            instance = new AbilityUtil();
        }
        return instance;
    }

    public boolean hasAbility(String ability) {
        return this.abilities.contains(ability);
    }

    public final void saveAbilities(List<String> list) {
        String joined = TextUtils.join("#", list.toArray(new String[0]));
        this.abilitiesSetting.set(joined);
    }

    public void updateAbilities(MeResponse meResponse) {
        HashMap<String, Boolean> abilities = meResponse.getAbilities();
        if (abilities == null) {
            return;
        }
        // On an empty list every returned key is added, whatever its Boolean value.
        if (this.abilities.isEmpty()) {
            for (Map.Entry<String, Boolean> entry : abilities.entrySet()) {
                this.abilities.add(entry.getKey());
            }
            saveAbilities(this.abilities);
        } else {
            for (Map.Entry<String, Boolean> entry : abilities.entrySet()) {
                if (hasAbility(entry.getKey())) {
                    // Known abilities are removed only when the response maps them to
                    // Boolean.FALSE; unknown keys are added regardless of value.
                    if (entry.getValue() == Boolean.FALSE) {
                        this.abilities.remove(entry.getKey());
                    }
                } else {
                    this.abilities.add(entry.getKey());
                }
            }
            saveAbilities(this.abilities);
        }
        this.changeSubject.onNext(this);
    }
}
