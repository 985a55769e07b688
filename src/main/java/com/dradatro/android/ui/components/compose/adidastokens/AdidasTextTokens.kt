/*
 * Defines the text tokens as composables. Each one turns a CharSequence into an AnnotatedString,
 * sometimes upper-cases its first character, and passes it to Material Text with a token TextStyle
 * merged over the caller's style. Most tokens fix the font size and family themselves, and the
 * color defaults to the theme's primary text color. Body and Caption build their style through two
 * private helpers that differ only in size. LabelBold and LabelItalic delegate to AdidasTextLabel
 * with a chosen font, and ValueM and ValueXS delegate to AdidasValue with a chosen size. Each
 * default onTextLayout is a single no-op object, so the default argument is the same instance on
 * every call.
 */
package com.dradatro.android.ui.components.compose.adidastokens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.RtFont
import com.dradatro.android.ui.components.compose.text.toAnnotatedString

/**
 * Hero token at 40sp in adineueProCondExpBold, with the first character capitalized. Because the
 * token style is merged over style and wins, the caller's style can add weight, letter spacing or
 * line height. It cannot change the size or family.
 */
@Composable
fun AdidasHero(
        text: CharSequence,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = TextStyle.Default,
        maxLines: Int = Int.MAX_VALUE,
        onTextLayout: (TextLayoutResult) -> Unit = AdidasHeroOnTextLayout,
        color: Color = DradatroTheme.colors.textPrimary) {
// capitalize changes only the first character, using the current locale, so "new record" becomes
// "New record" and the rest keeps its case.
val annotatedString = text.toAnnotatedString().capitalize(LocaleList.current)
// In merge, every specified value in the token TextStyle overrides style. A null textAlign becomes
// TextAlign.Unspecified, which keeps the caller's style.textAlign. The color argument yields to
// style.color only when Color.Unspecified is passed.
Text(text= annotatedString,
        modifier= modifier,
        overflow= overflow,
        maxLines= maxLines,
        onTextLayout= onTextLayout,
        style= style.merge(
                TextStyle(
                        color= color,
                        fontSize= 40.sp,
                        fontFamily= RtFont.adineueProCondExpBold,
                        textAlign= textAlign ?: TextAlign.Unspecified
                )
        )
)
}

/**
 * Body token at 14sp in the regular face. Unlike Hero it does not capitalize, and it forwards
 * minLines to Text.
 */
@Composable
fun AdidasTextBody(
        text: CharSequence,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = TextStyle.Default,
        minLines: Int = 1,
        maxLines: Int = Int.MAX_VALUE,
        onTextLayout: (TextLayoutResult) -> Unit = AdidasTextBodyOnTextLayout,
        color: Color = DradatroTheme.colors.textPrimary) {
// The text is used as given, so "iOS" stays "iOS".
val annotatedString = text.toAnnotatedString()
Text(text= annotatedString,
        modifier= modifier,
        overflow= overflow,
        minLines= minLines,
        maxLines= maxLines,
        onTextLayout= onTextLayout,
        style= style.merge(bodyTextStyle(color, textAlign))
)
}

/**
 * Same as AdidasTextBody, except that bold = true makes bodyTextStyle pick adihausDinBold.
 */
@Composable
fun AdidasTextBodyBold(
        text: CharSequence,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = TextStyle.Default,
        minLines: Int = 1,
        maxLines: Int = Int.MAX_VALUE,
        onTextLayout: (TextLayoutResult) -> Unit = AdidasTextBodyBoldOnTextLayout,
        color: Color = DradatroTheme.colors.textPrimary) {
val annotatedString = text.toAnnotatedString()
Text(text= annotatedString,
        modifier= modifier,
        overflow= overflow,
        minLines= minLines,
        maxLines= maxLines,
        onTextLayout= onTextLayout,
        style= style.merge(bodyTextStyle(color, textAlign, true))
)
}

/**
 * Caption token at 12sp in the regular face, built through captionTextStyle, with minLines
 * forwarded to Text.
 */
@Composable
fun AdidasTextCaption(
        text: CharSequence,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = TextStyle.Default,
        minLines: Int = 1,
        maxLines: Int = Int.MAX_VALUE,
        onTextLayout: (TextLayoutResult) -> Unit = AdidasTextCaptionOnTextLayout,
        color: Color = DradatroTheme.colors.textPrimary) {
val annotatedString = text.toAnnotatedString()
Text(text= annotatedString,
        modifier= modifier,
        overflow= overflow,
        minLines= minLines,
        maxLines= maxLines,
        onTextLayout= onTextLayout,
        style= style.merge(captionTextStyle(color, textAlign))
)
}

/**
 * Bold caption. It takes no minLines parameter, so Text falls back to its own default for that
 * value.
 */
@Composable
fun AdidasTextCaptionBold(
        text: CharSequence,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = TextStyle.Default,
        maxLines: Int = Int.MAX_VALUE,
        onTextLayout: (TextLayoutResult) -> Unit = AdidasTextCaptionBoldOnTextLayout,
        color: Color = DradatroTheme.colors.textPrimary) {
val annotatedString = text.toAnnotatedString()
Text(text= annotatedString,
        modifier= modifier,
        overflow= overflow,
        maxLines= maxLines,
        onTextLayout= onTextLayout,
        style= style.merge(captionTextStyle(color, textAlign, true))
)
}

/**
 * Label text at 12sp.
 * @param fontFamily the font family to use
 */
@Composable
fun AdidasTextLabel(
        text: CharSequence,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = TextStyle.Default,
        maxLines: Int = Int.MAX_VALUE,
        onTextLayout: (TextLayoutResult) -> Unit = AdidasTextLabelOnTextLayout,
        color: Color = DradatroTheme.colors.textPrimary,
        fontFamily: FontFamily) {
// Label capitalizes like Hero. fontFamily has no default, so every caller chooses the face,
// including the Bold and Italic wrappers below.
val annotatedString = text.toAnnotatedString().capitalize(LocaleList.current)
Text(text= annotatedString,
        modifier= modifier,
        overflow= overflow,
        maxLines= maxLines,
        onTextLayout= onTextLayout,
        style= style.merge(
                TextStyle(
                        color= color,
                        fontSize= 12.sp,
                        fontFamily= fontFamily,
                        textAlign= textAlign ?: TextAlign.Unspecified
                )
        )
)
}

/**
 * Forwards every argument by position to AdidasTextLabel, adding adihausDinExpBold as the last
 * one. The order must match AdidasTextLabel's parameter list, with fontFamily last.
 */
@Composable
fun AdidasTextLabelBold(
        text: CharSequence,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = TextStyle.Default,
        maxLines: Int = Int.MAX_VALUE,
        onTextLayout: (TextLayoutResult) -> Unit = AdidasTextLabelBoldOnTextLayout,
        color: Color = DradatroTheme.colors.textPrimary) =
    AdidasTextLabel(text, modifier, textAlign, overflow, style, maxLines, onTextLayout, color, RtFont.adihausDinExpBold)

/**
 * Italic label: the same forwarding with adihausDinExpMediItalic, so it is also 12sp and
 * capitalized.
 */
@Composable
fun AdidasTextLabelItalic(
        text: CharSequence,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = TextStyle.Default,
        maxLines: Int = Int.MAX_VALUE,
        onTextLayout: (TextLayoutResult) -> Unit = AdidasTextLabelItalicOnTextLayout,
        color: Color = DradatroTheme.colors.textPrimary) =
    AdidasTextLabel(text, modifier, textAlign, overflow, style, maxLines, onTextLayout, color, RtFont.adihausDinExpMediItalic)

/**
 * Subtitle token at 24sp in adihausDinCondMediItalic, capitalized, with the same merge rules as
 * Hero.
 */
@Composable
fun AdidasTextSubtitle(
        text: CharSequence,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = TextStyle.Default,
        maxLines: Int = Int.MAX_VALUE,
        onTextLayout: (TextLayoutResult) -> Unit = AdidasTextSubtitleOnTextLayout,
        color: Color = DradatroTheme.colors.textPrimary) {
val annotatedString = text.toAnnotatedString().capitalize(LocaleList.current)
Text(text= annotatedString,
        modifier= modifier,
        overflow= overflow,
        maxLines= maxLines,
        onTextLayout= onTextLayout,
        style= style.merge(
                TextStyle(
                        color= color,
                        fontSize= 24.sp,
                        fontFamily= RtFont.adihausDinCondMediItalic,
                        textAlign= textAlign ?: TextAlign.Unspecified
                )
        )
)
}

/**
 * Title token at the same 24sp as Subtitle, but in adineueProExpBold. It is also capitalized.
 */
@Composable
fun AdidasTitle(
        text: CharSequence,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = TextStyle.Default,
        maxLines: Int = Int.MAX_VALUE,
        onTextLayout: (TextLayoutResult) -> Unit = AdidasTitleOnTextLayout,
        color: Color = DradatroTheme.colors.textPrimary) {
val annotatedString = text.toAnnotatedString().capitalize(LocaleList.current)
Text(text= annotatedString,
        modifier= modifier,
        overflow= overflow,
        maxLines= maxLines,
        onTextLayout= onTextLayout,
        style= style.merge(TextStyle(
                color= color,
                fontSize= 24.sp,
                fontFamily= RtFont.adineueProExpBold,
                textAlign= textAlign ?: TextAlign.Unspecified
        ))
)
}

/**
 * Small title at 18sp in adihausDinSemiExpBold, capitalized.
 */
@Composable
fun AdidasTitleSmall(
        text: CharSequence,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = TextStyle.Default,
        maxLines: Int = Int.MAX_VALUE,
        onTextLayout: (TextLayoutResult) -> Unit = AdidasTitleSmallOnTextLayout,
        color: Color = DradatroTheme.colors.textPrimary) {
val annotatedString = text.toAnnotatedString().capitalize(LocaleList.current)
Text(text= annotatedString,
        modifier= modifier,
        overflow= overflow,
        maxLines= maxLines,
        onTextLayout= onTextLayout,
        style= style.merge(TextStyle(
                color= color,
                fontSize= 18.sp,
                fontFamily= RtFont.adihausDinSemiExpBold,
                textAlign= textAlign ?: TextAlign.Unspecified
        ))
)
}

/**
 * Numeric value token whose size the caller gives in whole sp, so fontSize = 28 gives 28.sp. It
 * does not capitalize.
 */
@Composable
fun AdidasValue(
        text: CharSequence,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = TextStyle.Default,
        maxLines: Int = Int.MAX_VALUE,
        onTextLayout: (TextLayoutResult) -> Unit = AdidasValueOnTextLayout,
        color: Color = DradatroTheme.colors.textPrimary,
        fontSize: Int) {
val annotatedString = text.toAnnotatedString()
// Color, size and alignment go through Text's own parameters, and only fontFamily is merged over
// style. A fontSize inside style is therefore replaced by fontSize.sp.
Text(text= annotatedString,
        modifier= modifier,
        color= color,
        fontSize= fontSize.sp,
        textAlign= textAlign,
        overflow= overflow,
        maxLines= maxLines,
        onTextLayout= onTextLayout,
        style= style.merge(TextStyle(
                fontFamily= RtFont.adineueProCondExpBold
        ))
)
}

/**
 * Medium value: converts the text to an AnnotatedString and delegates to AdidasValue with 28,
 * which renders at 28.sp.
 */
@Composable
fun AdidasValueM(
        text: CharSequence,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = TextStyle.Default,
        maxLines: Int = Int.MAX_VALUE,
        onTextLayout: (TextLayoutResult) -> Unit = AdidasValueMOnTextLayout,
        color: Color = DradatroTheme.colors.textPrimary) =
    AdidasValue(text.toAnnotatedString(), modifier, textAlign, overflow, style, maxLines, onTextLayout, color, 28)

/**
 * Extra-small value: the same delegation with 16, which renders at 16.sp.
 */
@Composable
fun AdidasValueXS(
        text: CharSequence,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = TextStyle.Default,
        maxLines: Int = Int.MAX_VALUE,
        onTextLayout: (TextLayoutResult) -> Unit = AdidasValueXSOnTextLayout,
        color: Color = DradatroTheme.colors.textPrimary) =
    AdidasValue(text.toAnnotatedString(), modifier, textAlign, overflow, style, maxLines, onTextLayout, color, 16)

/**
 * Base style for TextBody and TextBodyBold (14sp)
 * @param textColor : The color to use when drawing the text
 * @param textAlign : The textAlign to use when drawing the text
 * @param bold : Whether to use the bold font variant or not
 * @param lineHeight : The line height to use when drawing the text
 */
private fun bodyTextStyle(textColor: Color,
                          textAlign: TextAlign?,
                          bold: Boolean = false,
                          lineHeight: TextUnit = TextStyle.Default.lineHeight): TextStyle {
// The bold flag is the only difference between Body and BodyBold; size, color, alignment and line
// height are built the same way.
val fontFamily = if (bold) RtFont.adihausDinBold else RtFont.adihausDinRegular
// The size is fixed at 14sp, so merging always replaces any fontSize the caller put in style.
val fontSize = 14.sp
// lineHeight defaults to TextStyle.Default.lineHeight, which is unspecified, so merging keeps any
// lineHeight from the caller's style. No caller in this file passes one.
return TextStyle(
        color= textColor,
        fontSize= fontSize,
        fontFamily= fontFamily,
        textAlign= textAlign ?: TextAlign.Unspecified,
        lineHeight= lineHeight
)
}

/**
 * Base style for TextCaption and TextCaptionBold (12sp)
 */
private fun captionTextStyle(textColor: Color,
                             textAlign: TextAlign?,
                             bold: Boolean = false,
                             lineHeight: TextUnit = TextStyle.Default.lineHeight): TextStyle {
// Mirrors bodyTextStyle with 12sp instead of 14sp; bold switches to adihausDinBold the same way.
val fontFamily = if (bold) RtFont.adihausDinBold else RtFont.adihausDinRegular
val fontSize = 12.sp
// The fixed 12sp always overrides style's fontSize. The unspecified default lineHeight leaves the
// caller's value in place.
return TextStyle(
        color= textColor,
        fontSize= fontSize,
        fontFamily= fontFamily,
        textAlign= textAlign ?: TextAlign.Unspecified,
        lineHeight= lineHeight
)
}
