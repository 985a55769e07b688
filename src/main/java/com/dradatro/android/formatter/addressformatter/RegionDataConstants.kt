package com.dradatro.android.formatter.addressformatter

import com.google.gson.Gson

/**
 * Address format data by country code (ISO 3166-1 alpha-2), as JSON read into [RegionData]. `fmt` uses the
 * address tokens of [AddressField] (%N name, %O organization, %A address lines, %D district, %C city,
 * %S state, %Z postal code, %X sorting code, %n new line). Countries without an entry use the caller's
 * standard format.
 */
object RegionDataConstants {

    val gson = Gson()

    val regionDataJson: Map<String, String> = mapOf(
        "AE" to region("AE", "UNITED ARAB EMIRATES", "%N%n%O%n%A%n%S"),
        "AR" to region("AR", "ARGENTINA", "%N%n%O%n%A%n%Z %C%n%S"),
        "AT" to region("AT", "AUSTRIA", "%O%n%N%n%A%n%Z %C"),
        "AU" to region("AU", "AUSTRALIA", "%O%n%N%n%A%n%C %S %Z"),
        "BE" to region("BE", "BELGIUM", "%O%n%N%n%A%n%Z %C"),
        "BR" to region("BR", "BRAZIL", "%O%n%N%n%A%n%D%n%C-%S%n%Z"),
        "CA" to region("CA", "CANADA", "%N%n%O%n%A%n%C %S %Z"),
        "CH" to region("CH", "SWITZERLAND", "%O%n%N%n%A%nCH-%Z %C"),
        "CN" to region("CN", "CHINA", "%Z%n%S%C%D%n%A%n%O%n%N"),
        "CZ" to region("CZ", "CZECH REP.", "%N%n%O%n%A%n%Z %C"),
        "DE" to region("DE", "GERMANY", "%N%n%O%n%A%n%Z %C"),
        "DK" to region("DK", "DENMARK", "%N%n%O%n%A%n%Z %C"),
        "ES" to region("ES", "SPAIN", "%N%n%O%n%A%n%Z %C %S"),
        "FI" to region("FI", "FINLAND", "%O%n%N%n%A%nFI-%Z %C"),
        "FR" to region("FR", "FRANCE", "%O%n%N%n%A%n%Z %C"),
        "GB" to region("GB", "UNITED KINGDOM", "%N%n%O%n%A%n%C%n%Z"),
        "GR" to region("GR", "GREECE", "%N%n%O%n%A%n%Z %C"),
        "HK" to region("HK", "HONG KONG", "%S%n%C%n%A%n%O%n%N"),
        "HU" to region("HU", "HUNGARY", "%N%n%O%n%C%n%A%n%Z"),
        "IE" to region("IE", "IRELAND", "%N%n%O%n%A%n%D%n%C%n%S%n%Z"),
        "IN" to region("IN", "INDIA", "%N%n%O%n%A%n%C %Z%n%S"),
        "IT" to region("IT", "ITALY", "%N%n%O%n%A%n%Z %C %S"),
        "JP" to region("JP", "JAPAN", "〒%Z%n%S%n%A%n%O%n%N"),
        "KR" to region("KR", "SOUTH KOREA", "%S %C%D%n%A%n%O%n%N%n%Z"),
        "LU" to region("LU", "LUXEMBOURG", "%O%n%N%n%A%nL-%Z %C"),
        "MX" to region("MX", "MEXICO", "%N%n%O%n%A%n%D%n%Z %C, %S"),
        "NL" to region("NL", "NETHERLANDS", "%O%n%N%n%A%n%Z %C"),
        "NO" to region("NO", "NORWAY", "%N%n%O%n%A%n%Z %C"),
        "NZ" to region("NZ", "NEW ZEALAND", "%N%n%O%n%A%n%D%n%C %Z"),
        "PL" to region("PL", "POLAND", "%N%n%O%n%A%n%Z %C"),
        "PT" to region("PT", "PORTUGAL", "%N%n%O%n%A%n%Z %C"),
        "RU" to region("RU", "RUSSIAN FEDERATION", "%N%n%O%n%A%n%C%n%S%n%Z"),
        "SE" to region("SE", "SWEDEN", "%O%n%N%n%A%nSE-%Z %C"),
        "SG" to region("SG", "REP. OF SINGAPORE", "%N%n%O%n%A%nSINGAPORE %Z"),
        "TR" to region("TR", "TURKEY", "%N%n%O%n%A%n%Z %C/%S"),
        "US" to region("US", "UNITED STATES", "%N%n%O%n%A%n%C, %S %Z"),
        "ZA" to region("ZA", "SOUTH AFRICA", "%N%n%O%n%A%n%D%n%C%n%Z")
    )

    private fun region(countryCode: String, name: String, fmt: String): String =
        gson.toJson(RegionData(fmt = fmt, name = name, countryCode = countryCode))
}
