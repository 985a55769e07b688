package com.dradatro.android.globalevents

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import com.lorvidex.events.data.EventDataFormatter
import com.lorvidex.events.model.EventLocationModel
import com.dradatro.android.formatter.addressformatter.AddressData
import com.dradatro.android.formatter.addressformatter.AddressField
import com.dradatro.android.formatter.addressformatter.AddressFormatter
import com.dradatro.android.formatter.addressformatter.RegionData
import com.dradatro.android.formatter.addressformatter.RegionDataConstants
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RtEventDataFormatter : EventDataFormatter {

    /**
     * Medium date followed by the device's time format, joined by one space.
     */
    override fun formatDate(date: Date, context: Context): String =
        DateFormat.getMediumDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date)

    override fun formatDateRange2(startDate: Date, endDate: Date, context: Context): String {
        return DateUtils.formatDateRange(
            context,
            startDate.time, endDate.time, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE
        )
    }

    override fun formatTime(date: Date, context: Context): String =
        DateFormat.getDateFormat(context).format(date)

    override fun formatLocation(location: EventLocationModel): String {
        val ad = AddressData(
            name = location.name,
            address = location.address,
            city = location.city,
            state = location.state,
            countryCode = location.country,
            sortingCode = location.zip
        )
        // Combines the device language with the event's country; a null country code gives an
        // empty region, and that empty key is what the format lookup uses.
        val locale = Locale(Locale.getDefault().language, ad.countryCode ?: "")
        // Fills a missing country name from the country code, shown in the device language.
        val adfixed = if (ad.country == null) {
            val countryCode = ad.countryCode
            if (countryCode != null) {
                ad.copy(country = Locale(locale.language, countryCode).getDisplayCountry(locale))
            } else ad
        } else ad
        // find the address format for the country of the locale
        val addressFormatJson = RegionDataConstants.regionDataJson[locale.country]
        // if there is no address format available for the locale, use the standard format.
        val regionData: RegionData? = RegionDataConstants.gson.fromJson(addressFormatJson, RegionData::class.java)
        // Fallback used when no region entry exists or the entry has no fmt.
        val rfmt: String = regionData?.fmt ?: "%N%n%O%n%A%n%Z %C"

        // split the format string into escape sequences ("%X") and literals
        val tokens: MutableList<String> = ArrayList()
        val currentToken = StringBuilder()
        var isEscaping = false
        // Appending "%n%R" always puts the country on its own last line, e.g. "%N%n%A" is scanned
        // as "%N%n%A%n%R".
        for (element in rfmt + "%n" + "%R") {
            // The character after '%' always forms a two-character token, even '%' itself.
            if (isEscaping) {
                // unrecognized escape sequences are also passed through
                tokens.add("%$element")
                isEscaping = false
            } else if (element == '%') {
                if (currentToken.isNotEmpty()) tokens.add(currentToken.toString())
                currentToken.setLength(0)
                isEscaping = true
            } else {
                currentToken.append(element)
            }
        }

        if (currentToken.isNotEmpty()) tokens.add(currentToken.toString())

        // now that we have tokens to be rendered, we have to handle missing data v. formatting:
        // - newlines are always kept
        // - a field token is only rendered if the address has data for it
        // - a literal isn't rendered if the datum referenced by the following token is null or blank,
        //   or if it follows a field token that wasn't rendered
        val reducedTokens: MutableList<String> = ArrayList()
        tokens.forEachIndexed { tokensread, token ->
            if ("%n" == token) {
                reducedTokens.add(token)
            } else if (AddressFormatter.hasPlaceholder(token)) {
                // escaped value; need to test value of field
                val thisUnitRequested = AddressField.fromCode(token)
                if (thisUnitRequested != null) {
                    val dataForThisUnit: String? = adfixed.getFieldValue(thisUnitRequested)
                    if (!dataForThisUnit.isNullOrEmpty()) {
                        reducedTokens.add(token)
                    }
                }
            } else { // non-escaped value or space
                val nextIndex: Int = tokensread + 1
                // A literal at the end or right before a newline is kept; otherwise it survives
                // only if the next field has non-blank data.
                val nextHasData = if (tokensread != tokens.size - 1 && "%n" != tokens[nextIndex]) {
                    !adfixed.getFieldValue(AddressField.fromCode(tokens[nextIndex])).isNullOrBlank()
                } else {
                    true
                }
                if (nextHasData) {
                    // Example with "%Z %C" and no zip: "%Z" is dropped, so the space after it is
                    // dropped too and the line starts with the city.
                    val previousSkipped = tokensread != 0 &&
                        AddressFormatter.hasPlaceholder(tokens[tokensread - 1]) &&
                        (reducedTokens.isEmpty() ||
                            !AddressFormatter.hasPlaceholder(reducedTokens[reducedTokens.size - 1]))
                    if (!previousSkipped) {
                        reducedTokens.add(token)
                    }
                }
            }
        }

        // now that we have a sequence of tokens/separators, resolve them against the provided
        // addressData, compile and return;
        val currentLine = StringBuilder()
        val addressText = StringBuilder()
        for (token in reducedTokens) {
            // newlines put the accumulated currentLine into addressText and 'clear' currentLine
            if ("%n" == token) {
                // Lines that end up empty are skipped, so missing fields leave no blank lines.
                if (currentLine.isNotEmpty()) {
                    currentLine.append(System.lineSeparator())
                    addressText.append(currentLine.toString())
                    currentLine.setLength(0)
                }
            } else if (AddressFormatter.hasPlaceholder(token)) {
                // escaped value; add field data
                val thisUnitRequested = AddressField.fromCode(token)
                if (thisUnitRequested != null) {
                    currentLine.append(adfixed.getFieldValue(thisUnitRequested))
                }
            } else {
                // append the token to currentLine
                currentLine.append(token)
            }
        }

        if (currentLine.isNotEmpty()) {
            addressText.append(currentLine.toString())
        }

        // Trimming removes any leading or trailing whitespace, such as a line separator left when
        // the last line is empty.
        return addressText.toString().trim()
    }

    /**
     * Abbreviated weekday name in the first configured locale, e.g. "Mon" in English.
     */
    override fun formatShortDate(date: Date, context: Context) = SimpleDateFormat("EEE", context.resources.configuration.locales.get(0)).format(date.time)
    override fun formatFullDate(date: Date, context: Context): String {
        return DateFormat.getTimeFormat(context).format(date)
    }


}
