/*
 * Loads the theme's bold and regular font families from packaged font resources. Each family wraps
 * a single Font, so Compose uses that one file whatever weight is requested. Three families come
 * from the R class imported at the top, and the rest come from a fully qualified R in another
 * package. Each resource must therefore exist in the module that owns that R.
 */
package com.dradatro.android.themes.compose.values

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.dradatro.android.zendesk.R

internal object RtFont {
    internal val AdiNeueProBold = FontFamily(Font(R.font.adineue_pro_bold))
    internal val AdiNeueTextBold = FontFamily(Font(R.font.adineue_text_bold))
    internal val adihausDinBold = FontFamily(Font(R.font.adihaus_din_bold))

    internal val adihausDinExpBold = FontFamily(Font(com.dradatro.android.results.lite.R.font.adihaus_din_exp_bold))
    internal val adihausDinCondMediItalic = FontFamily(Font(com.dradatro.android.results.lite.R.font.adihaus_din_cond_medi_ita))
    internal val adihausDinExpMediItalic = FontFamily(Font(com.dradatro.android.results.lite.R.font.adihaus_din_exp_medi_ita))
    internal val adihausDinExpRegular = FontFamily(Font(com.dradatro.android.results.lite.R.font.adihaus_din_exp_regular))
    internal val adihausDinRegular = FontFamily(Font(com.dradatro.android.results.lite.R.font.adihaus_din_regular))
    internal val adihausDinSemiExpBold = FontFamily(Font(com.dradatro.android.results.lite.R.font.adihaus_din_semi_exp_bold))
    internal val adineueProCondExpBold = FontFamily(Font(com.dradatro.android.results.lite.R.font.adineue_pro_cond_exp_bold))
    internal val adineueProExpBold = FontFamily(Font(com.dradatro.android.results.lite.R.font.adineue_pro_exp_bold))

    /**
     * The bold value font. No Proxima Nova file ships in res/font, so both names read the
     * adihaus DIN bold family.
     */
    internal val PROXIMA_NOVA_BOLD get() = adihausDinBold
    /**
     * A getter rather than a stored value, so each access returns whatever adihausDinBold holds
     * and both names stay in step.
     */
    internal val bold get() = adihausDinBold
}
