/*
 * Lowercases a word, then uppercases its first character using the default locale.
 */
package com.dradatro.android.challenges.mapper

import com.dradatro.android.util.StringUtil
import java.util.Locale

private object CapitalizeWordsLambda : (String) -> String {
    override fun invoke(word: String): String {
        return StringUtil.toLowerCase(word).capitalize(Locale.getDefault())
    }
}
