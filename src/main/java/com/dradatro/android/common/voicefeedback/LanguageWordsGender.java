/*
 * Looks up a word's grammatical gender from two word lists given at construction.
 */
package com.dradatro.android.common.voicefeedback;

import com.dradatro.android.common.util.CommonUtils;

class LanguageWordsGender {
    String[] femaleWords;
    String[] maleWords;

    public LanguageWordsGender(String[] femaleWords, String[] maleWords) {
        this.femaleWords = femaleWords;
        this.maleWords = maleWords;
    }

    /**
     * The female list is checked first, so a word in both lists is female; a word in neither is
     * object.
     */
    public TTSEngine.Gender getGender(String word) {
        TTSEngine.Gender gender;
        if(CommonUtils.contains(this.femaleWords, word)) {
            gender = TTSEngine.Gender.female;
        }
        else if(CommonUtils.contains(this.maleWords, word)) {
            gender = TTSEngine.Gender.male;
        }
        else {
            gender = TTSEngine.Gender.object;
        }

        return gender;
    }
}
